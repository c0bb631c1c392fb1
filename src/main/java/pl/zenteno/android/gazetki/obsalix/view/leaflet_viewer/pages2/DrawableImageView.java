/*
 * Image view showing a page bitmap, visible only while the zoom scale passed to
 * applyScaleVisibility is about 1.
 */
package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.pages2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class DrawableImageView extends AppCompatImageView {
    public DrawableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses the same exclusive band as ContainerVideoView.updateVideoVisibility: 1.0 shows the
     * image, 1.02 hides it.
     */
    public void applyScaleVisibility(float scale) {
        if (0.99d < scale && scale < 1.01d) {
            setVisibility(0);
        } else {
            setVisibility(8);
        }
    }

    public void setPageBitmap(Bitmap pageBitmap) {
        setImageBitmap(pageBitmap);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() != null) {
            canvas.save();
            canvas.restore();
        }
    }
}
