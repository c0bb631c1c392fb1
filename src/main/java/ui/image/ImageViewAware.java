package ui.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

/**
 * Wraps a view into which loaded images are displayed.
 */
public interface ImageViewAware {

    ViewScaleType getScaleType();
    int getId();
    /** Returns wrapped view */
    View getWrappedView();
    /**
     * A result of 0 or less means the size is not known yet; ImageViewWrapper relies on this.
     */
    int getWidth();
    int getHeight();
    boolean isCollected();
    boolean setBitmap(Bitmap bitmap);
    boolean setDrawable(Drawable drawable);
}
