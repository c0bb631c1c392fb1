/*
 * Adapts an ImageView for display by Universal Image Loader. While the view is still referenced,
 * the scale type comes from that view. Bitmaps and drawables are set on the view directly, and
 * animation drawables are started. When the base size lookup gives zero or less, width and height
 * fall back to the ImageView's max width or height, read by reflection.
 */
package ui.image;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

import java.lang.reflect.Field;

import com.nostra13.universalimageloader.core.imageaware.ViewAware;
import com.nostra13.universalimageloader.utils.L;

/**
 * {@link ImageViewAware} backed by an {@link ImageView}.
 */
public class ImageViewWrapper extends ViewAware {

    public ImageViewWrapper(ImageView view) {
        super(view);
    }

    public ImageViewWrapper(ImageView view, boolean checkRealSize) {
        super(view, checkRealSize);
    }

    @Override
    public ViewScaleType getScaleType() {
        // If the referenced view is no longer available, the base class supplies the scale type.
        ImageView imageView = (ImageView)viewRef.get();
        if (imageView != null) {
            return ViewScaleType.fromImageView(imageView);
        }
        return super.getScaleType();
    }

    @Override
    public void setImageBitmapInto(Bitmap bitmap, View view) {
        ImageView imageView = (ImageView)view;
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void setImageDrawableInto(Drawable drawable, View view) {
        ImageView imageView = (ImageView) view;
        imageView.setImageDrawable(drawable);
        // Without start() an AnimationDrawable stays on its first frame.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    @Override
    public int getHeight() {
        int height = super.getHeight();
        // Example: a view not yet laid out with a max height of 300 reports 300; with no max
        // height set it stays 0.
        if (height <= 0) {
            ImageView imageView = (ImageView)viewRef.get();
            if (imageView != null) {
                height = readMaxDimension(imageView, "mMaxHeight");
            }
        }
        return height;
    }

    @Override
    public int getWidth() {
        int width = super.getWidth();
        if (width <= 0) {
            ImageView imageView = (ImageView)viewRef.get();
            if (imageView != null) {
                width = readMaxDimension(imageView, "mMaxWidth");
            }
        }
        return width;
    }

    // Reads a private int field of ImageView by reflection; 0 if unset or unreadable.
    public static int readMaxDimension(Object object, String fieldName) {
        int value = 0;
        try {
            // The field is looked up on ImageView itself, not on the object's class, so it also
            // works for ImageView subclasses.
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            value = (Integer) field.get(object);
            // Integer.MAX_VALUE, the unbounded value, is treated as unset and mapped to 0, as are
            // negative values.
            if (value > 0 && value < Integer.MAX_VALUE) {
                return value;
            } else {
                return 0;
            }
        } catch (Exception e) {
          // On any reflection or unboxing failure the error is logged and value is still 0, so 0
          // is returned.
          L.e(e);
        }
        return value;
    }

    @Override
    public ImageView getWrappedView() {
        // The cast holds because both constructors only accept an ImageView.
        return (ImageView)super.getWrappedView();
    }
}
