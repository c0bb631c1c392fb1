package decoration;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

/**
 * Image view of one or two leaflet pages that the user can zoom (pinch, double tap) and pan. The
 * image is fitted into the view; {@link #matrix} maps image pixels to the view. Pinches are also
 * reported to the {@link OnScaleListener}; taps go to the double-tap listener and long presses to
 * the {@link LongClickListener}. While zoomed, the attached ViewPager does not take the swipe; a
 * page change resets the zoom.
 */
public class ScaleGestureHost extends AppCompatImageView {

    /**
     * Told of every pinch step: the factor and its focus point in view coordinates.
     */
    public interface OnScaleListener {
        void onScale(float factor, float focusX, float focusY);
    }

    /**
     * Told when a long press starts and when the finger that made it is lifted.
     */
    public abstract static class LongClickListener {
        public void onLongPressStart(MotionEvent e) {
        }

        public void onLongPressEnd(MotionEvent e) {
        }
    }

    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 3f;
    private static final float DOUBLE_TAP_ZOOM = 2f;

    /**
     * Image pixels to view coordinates.
     */
    protected final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private float currentZoom = 1f;
    private float fittedWidth;
    private float fittedHeight;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnScaleListener onScaleListener;
    private GestureDetector.OnDoubleTapListener doubleTapListener;
    private LongClickListener longClickListener;
    private boolean longPressing;
    private float lastX;
    private float lastY;
    private Object[] pages = new Object[0];
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public ScaleGestureHost(Context context) {
        this(context, null);
    }

    public ScaleGestureHost(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleGestureHost(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return doubleTapListener != null && doubleTapListener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapListener != null && doubleTapListener.onDoubleTap(e)) {
                    return true;
                }
                float target = currentZoom > MIN_ZOOM ? MIN_ZOOM : DOUBLE_TAP_ZOOM;
                zoomBy(target / currentZoom, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return doubleTapListener != null && doubleTapListener.onDoubleTapEvent(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null && !scaleDetector.isInProgress()) {
                    longPressing = true;
                    longClickListener.onLongPressStart(e);
                }
            }
        });
    }

    public void setOnScaleListener(OnScaleListener listener) {
        onScaleListener = listener;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        doubleTapListener = listener;
    }

    public void setLongClickActionListener(LongClickListener listener) {
        longClickListener = listener;
    }

    /**
     * Shows the bitmap of the given pages.
     */
    public void setBitmapPages(Bitmap bitmap, Object... pages) {
        this.pages = pages;
        setImageBitmap(bitmap);
    }

    /**
     * Shows a drawable holding the given pages side by side; the sizes are those of the left and
     * the right page.
     */
    public void setDrawableData(Drawable drawable, int leftWidth, int leftHeight, int rightWidth, int rightHeight, Object... pages) {
        this.pages = pages;
        setImageDrawable(drawable);
    }

    public Object[] getPages() {
        return pages;
    }

    /**
     * Resets the zoom when the pager moves to another page, and keeps the pager from taking the
     * swipes that pan a zoomed page.
     */
    public void attachViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                resetZoom();
                onPageChanged(position);
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Called after the attached pager has moved to the page at this position.
     */
    public void onPageChanged(int position) {
    }

    public float getCurrentZoom() {
        return currentZoom;
    }

    /**
     * Width of the image as drawn now, in view pixels.
     */
    public float getImageWidth() {
        return fittedWidth * currentZoom;
    }

    /**
     * Height of the image as drawn now, in view pixels.
     */
    public float getImageHeight() {
        return fittedHeight * currentZoom;
    }

    /**
     * The part of the image that is visible, as fractions of its width and height: (0, 0, 1, 1)
     * when not zoomed.
     */
    public RectF getZoomedRect() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return new RectF(0, 0, 1, 1);
        }
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] corners = {0, 0, getWidth(), getHeight()};
        inverse.mapPoints(corners);
        float w = drawable.getIntrinsicWidth();
        float h = drawable.getIntrinsicHeight();
        return new RectF(clamp(corners[0] / w), clamp(corners[1] / h), clamp(corners[2] / w), clamp(corners[3] / h));
    }

    public void resetZoom() {
        currentZoom = 1f;
        fitImage();
    }

    public boolean isZoomed() {
        return currentZoom > MIN_ZOOM;
    }

    /**
     * Zooms to this level, kept between the minimum and maximum zoom, about the view's centre; the
     * minimum level fits the whole image again.
     */
    public void setZoom(float zoom) {
        if (zoom <= MIN_ZOOM) {
            resetZoom();
        } else {
            zoomBy(zoom / currentZoom, getWidth() / 2f, getHeight() / 2f);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        resetZoom();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (scaleDetector != null) {
            resetZoom();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(currentZoom > MIN_ZOOM);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && currentZoom > MIN_ZOOM && !longPressing) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepInBounds();
                    setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (longPressing) {
                    longPressing = false;
                    longClickListener.onLongPressEnd(event);
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float target = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, currentZoom * factor));
        float applied = target / currentZoom;
        currentZoom = target;
        matrix.postScale(applied, applied, focusX, focusY);
        keepInBounds();
        setImageMatrix(matrix);
        if (onScaleListener != null) {
            onScaleListener.onScale(applied, focusX, focusY);
        }
    }

    /**
     * Fits the whole image into the view, centred.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        matrix.reset();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || getWidth() == 0 || getHeight() == 0) {
            fittedWidth = 0;
            fittedHeight = 0;
            setImageMatrix(matrix);
            return;
        }
        float scale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
        fittedWidth = drawable.getIntrinsicWidth() * scale;
        fittedHeight = drawable.getIntrinsicHeight() * scale;
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - fittedWidth) / 2f, (getHeight() - fittedHeight) / 2f);
        setImageMatrix(matrix);
    }

    /**
     * Keeps the image covering the view where it is larger than the view, and centred where it is
     * smaller.
     */
    private void keepInBounds() {
        matrix.getValues(values);
        float width = getImageWidth();
        float height = getImageHeight();
        float dx = fixTranslation(values[Matrix.MTRANS_X], getWidth(), width);
        float dy = fixTranslation(values[Matrix.MTRANS_Y], getHeight(), height);
        matrix.postTranslate(dx, dy);
    }

    private static float fixTranslation(float translation, float viewSize, float contentSize) {
        if (contentSize <= viewSize) {
            return (viewSize - contentSize) / 2f - translation;
        }
        if (translation > 0) {
            return -translation;
        }
        if (translation < viewSize - contentSize) {
            return viewSize - contentSize - translation;
        }
        return 0f;
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }
}
