/*
 * Shows one or two leaflet pages through a zoomable image host and draws tappable overlays on top
 * for the pages' active modules, their labels and a free-placement wrapper. setLeaflet or
 * setDrawablePages has to run first: it builds the overlay arrays and the wrapper and sets ready,
 * which gates the animations. Tap and long-press positions are turned into bitmap and 0..1 page
 * coordinates, matched against the overlays, and reported through the ModuleClickListener given to
 * setOnTapListener. A tap that places the wrapper or selects a module starts a short scale pulse,
 * and the end of that pulse starts a bounce that repeats while blinking is enabled.
 */
package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.pages2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.leaflet2.ModuleLabelOverlay;
import app.leaflet2.ModuleOverlay;
import app.leaflet2.PageWrapperOverlay;

import decoration.ScaleGestureHost;

import pl.zenteno.android.gazetki.obsalix.domain.entity.ActiveModule;
import pl.zenteno.android.gazetki.obsalix.domain.entity.ActiveRect;
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletPage;

/**
 * Selection state (selectedModule, pendingRect, leftPage, clickEnabled) is shared between the tap
 * handler, the long-press handler and the draw pass. All of these run on the main thread, and the
 * delayed long-press steps are posted there too.
 */
public class PagesImageView extends ScaleGestureHost {

    /**
     * Empty arrays let the draw pass and the loops over modules and labels run, doing nothing,
     * before any pages are set.
     */
    private static final ModuleOverlay[] EMPTY_MODULES = {};
    private static final ModuleLabelOverlay[] EMPTY_LABELS = {};

    /**
     * The wrapper is shown at a tap on empty page area. It is null until setLeaflet or
     * setDrawablePages runs, so taps, setModuleScale and the pulse need one of those first.
     */
    private PageWrapperOverlay overlay;
    private ModuleOverlay selectedModule;
    /**
     * Rect from the last tap that did not hit the wrapper's add button. That button sends it, so
     * the added area is the one where the wrapper was placed.
     */
    private ActiveRect pendingRect;

    private ModuleOverlay[] modules = EMPTY_MODULES;
    private ModuleLabelOverlay[] labels = EMPTY_LABELS;
    /**
     * Null until set-up. createRectAt and updateLeftPage read its length to tell a two-page spread
     * from a single page.
     */
    private LeafletPage[] pages;
    /**
     * Original bitmap from setLeaflet. It is kept so updateBitmapScale can hand the host either
     * this bitmap or a fresh transparent copy of it.
     */
    private Bitmap pageBitmap;

    private Animator blinkAnimator;
    private Animator scaleAnimator;
    private Animator bounceAnimator;
    /**
     * Set once pages are given. Before that, the blink, scale and bounce starters do nothing.
     */
    private boolean ready = false;
    private boolean blinkEnabled = true;
    private boolean clickEnabled = true;
    /**
     * Which page of a two-page landscape spread the last tap fell on; add and rect callbacks send
     * it. Only createRectAt and updateLeftPage change it, along with the resets to true that
     * callers make before updateLeftPage.
     */
    private Boolean leftPage = true;

    public PagesImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagesImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only an explicit Boolean.FALSE hands the page bitmap to the host as is. TRUE or null hands
     * the host a mutable ARGB_8888 copy of the same size filled with transparent pixels, while
     * pageBitmap keeps the original. Each call rebuilds the overlays from the new pages and
     * replaces the previous ones; blinking then starts if it is enabled and no blink exists yet.
     */
    public void setLeaflet(Bitmap page, Boolean copyBitmap, LeafletPage... pages) {
        this.pages = pages;
        modules = createModuleViews();
        labels = createLabelViews();
        overlay = new PageWrapperOverlay(getContext());

        pageBitmap = page;
        if (Boolean.FALSE.equals(copyBitmap)) {
            setBitmapPages(pageBitmap, this.pages);
        } else {
            Bitmap newBitmap = pageBitmap.copy(Bitmap.Config.ARGB_8888, true);
            newBitmap.setHasAlpha(true);
            newBitmap.eraseColor(Color.TRANSPARENT);
            setBitmapPages(newBitmap, this.pages);
        }
        ready = true;
        startBlink();
    }

    /**
     * Same set-up as setLeaflet, but for a Drawable; the four ints go to setDrawableData
     * unchanged. pageBitmap is not touched, so updateBitmapScale keeps using any bitmap from an
     * earlier setLeaflet call.
     */
    public void setDrawablePages(Drawable page, int x1, int y1, int x2, int y2, LeafletPage... pages) {
        this.pages = pages;
        modules = createModuleViews();
        labels = createLabelViews();
        overlay = new PageWrapperOverlay(getContext());

        setDrawableData(page, x1,y1, x2,y2, this.pages);
        ready = true;
        startBlink();
    }

    /**
     * Walks the pages and their modules in order, so the overlay order follows page and module
     * order. That order decides which module wins a tap, because the tap loops stop at the first
     * hit. Modules with a label go to createLabelViews instead, and modules with only a video link
     * get an overlay from neither method.
     */
    private ModuleOverlay[] createModuleViews() {
        // collect the modules that have neither a video link nor a label
        List<ActiveModule> moduleList = new ArrayList<>();
        for (LeafletPage page : pages) {
            for (ActiveModule m : page.getModules()) {
                if (m.getVideoLink() != null && !m.getVideoLink().isEmpty()) continue;
                if (m.getLabel() != null && !m.getLabel().isEmpty()) continue;
                moduleList.add(m);
            }
        }
        ModuleOverlay[] arr = new ModuleOverlay[moduleList.size()];
        int i = 0;
        for (ActiveModule m : moduleList) {
            arr[i++] = new ModuleOverlay(m, getContext());
        }
        return arr;
    }

    /**
     * Takes every module with a non-empty label, in page order, whether or not it also has a video
     * link.
     */
    private ModuleLabelOverlay[] createLabelViews() {
        List<ActiveModule> labelList = new ArrayList<>();
        for (LeafletPage page : pages) {
            for (ActiveModule m : page.getModules()) {
                if ((m.getLabel() != null) && !m.getLabel().isEmpty()) {
                    labelList.add(m);
                }
            }
        }
        ModuleLabelOverlay[] arr = new ModuleLabelOverlay[labelList.size()];
        int i = 0;
        for (ActiveModule m : labelList) {
            arr[i++] = new ModuleLabelOverlay(m, getContext());
        }
        return arr;
    }

    /**
     * Maps a view x to a 0..1 fraction of the image width. When the zoomed rect spans 0 to 1
     * horizontally, landscape subtracts the side gap of the centred image and portrait divides
     * directly. When zoomed, the view fraction is placed inside the visible window: with left
     * 0.25, right 0.75 and x at half the view width, the result is 0.5 * 0.5 + 0.25 = 0.5.
     */
    private float normalizeX(float x) {
        int orientation = getResources().getConfiguration().orientation;
        if (getZoomedRect().left == 0 && getZoomedRect().right == 1) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return (x - ((getWidth() - getImageWidth()) / 2)) / getImageWidth();
            }
            return x / getImageWidth();
        } else {
            float w = x / getWidth();
            float result = (w * (getImageWidth() * (getZoomedRect().right - getZoomedRect().left)) + (getZoomedRect().left * getImageWidth())) / getImageWidth();
            return result;
        }
    }

    /**
     * Same mapping for y against the image height. When the zoomed rect spans 0 to 1 vertically,
     * the centring gap is subtracted in portrait, not in landscape.
     */
    private float normalizeY(float y) {
        int orientation = getResources().getConfiguration().orientation;
        if (getZoomedRect().top == 0 && getZoomedRect().bottom == 1) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return y / getImageHeight();
            }
            return (y - ((getHeight() - getImageHeight()) / 2)) / getImageHeight();
        } else {
            float h = y / getHeight();
            return (h * (getImageHeight() * (getZoomedRect().bottom - getZoomedRect().top)) + (getZoomedRect().top * getImageHeight())) / getImageHeight();
        }
    }

    /**
     * Converts a view x to bitmap space for placing overlays. Unzoomed, portrait scales by bitmap
     * width over image width, and landscape only removes the side gap. Zoomed, the visible-window
     * fraction used in normalizeX is multiplied by the bitmap width in portrait, or by image width
     * over current zoom in landscape. The portrait paths read pageBitmap, so they need a bitmap
     * from setLeaflet.
     */
    private float toBitmapX(float x) {
        float X;
        int orientation = getResources().getConfiguration().orientation;
        if (getZoomedRect().left == 0 && getZoomedRect().right == 1) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                X = (x - ((getWidth() - getImageWidth()) / 2));
            } else {
                X = x * (pageBitmap.getWidth() / getImageWidth());
            }
        } else {
            float w = x / getWidth();
            X = (w * (getImageWidth() * (getZoomedRect().right - getZoomedRect().left)) + (getZoomedRect().left * getImageWidth()));
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                X = (X / getImageWidth()) * (getImageWidth() / getCurrentZoom());
            } else {
                X = (X / getImageWidth()) * pageBitmap.getWidth();
            }
        }
        return X;
    }

    /**
     * Vertical counterpart of toBitmapX. Unzoomed landscape returns y as is; unzoomed portrait
     * removes the top gap, then scales by bitmap height over image height.
     */
    private float toBitmapY(float y) {
        float Y;
        int orientation = getResources().getConfiguration().orientation;
        if (getZoomedRect().top == 0 && getZoomedRect().bottom == 1) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Y = y;
            } else {
                Y = (y - ((getHeight() - getImageHeight()) / 2)) * (pageBitmap.getHeight() / getImageHeight());
            }
        } else {
            float h = y / getHeight();
            Y = (h * (getImageHeight() * (getZoomedRect().bottom - getZoomedRect().top)) + (getZoomedRect().top * getImageHeight()));
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Y = (Y / getImageHeight()) * (getImageHeight() / getCurrentZoom());
            } else {
                Y = (Y / getImageHeight()) * pageBitmap.getHeight();
            }
        }
        return Y;
    }

    /**
     * Checks if x, y fall outside the page image boundaries
     */
    private Boolean isOutsideImage(float x, float y) {
        // The image is taken as centred in the view. A tap exactly on the left, right or bottom
        // edge counts as outside, but one on the top edge counts as inside. For example, a view
        // 1000 wide with an image 800 wide gives minX 100 and maxX 900.
        float minX = ((getWidth() - getImageWidth()) / 2);
        float maxX = (minX + getImageWidth());
        float minY = ((getHeight() - getImageHeight()) / 2);
        float maxY = (minY + getImageHeight());

        return x <= minX || x >= maxX || y < minY || y >= maxY;
    }

    /**
     * Collapses every module overlay and drops the selection; the wrapper overlay is left as it
     * is.
     */
    private void clearSelection() {
        for (ModuleOverlay m : modules) {
            m.toggleExpanded(false);
        }
        selectedModule = null;
        invalidate();
    }

    /**
     * Hides the wrapper, expands only the chosen overlay at the tap point and collapses the
     * others. The tap point is passed both in bitmap space and as 0..1 fractions. Matching is by
     * identity, so selected must be an element of modules. There is no invalidate here; the redraw
     * comes from the invalidate the caller made earlier in the same tap.
     */
    private void selectModule(ModuleOverlay selected, float x, float y) {
        overlay.setEnabled(false);
        for (ModuleOverlay m : modules) {
            if (selected == m) {
                float xBitmap = toBitmapX(x);
                float yBitmap = toBitmapY(y);
                m.setPosition(xBitmap, yBitmap, normalizeX(x), normalizeY(y));
                m.toggleExpanded(true);
            } else {
                m.toggleExpanded(false);
            }
        }
        selectedModule = selected;
    }

    /**
     * Sets the zoom flag on every module and redraws. The tap handlers switch it off before
     * selecting a module or placing the wrapper.
     */
    private void setShowingStartAnimateModules(boolean isStartPosition) {
        for (ModuleOverlay m : modules) {
            m.setZoomEnabled(isStartPosition);
        }
        invalidate();
    }

    /**
     * Starts at most one blink. The animator stays set after it finishes, so a new blink needs
     * stopBlink to clear it first.
     */
    private void startBlink() {
        if (ready && blinkEnabled && blinkAnimator == null) {
            blinkAnimator = getBlinkAnimation();
            blinkAnimator.start();
        }
    }

    private void stopBlink() {
        if (blinkAnimator != null) {
            blinkAnimator.cancel();
            blinkAnimator = null;
        }
    }

    /**
     * The restart listener is removed before cancel because Animator.cancel also calls
     * onAnimationEnd, which would otherwise start the bounce again.
     */
    private void stopBounce() {
        if (bounceAnimator != null) {
            bounceAnimator.removeListener(blinkListener);
            bounceAnimator.cancel();
            bounceAnimator = null;
        }
    }

    /**
     * Builds one blink. Showing (0 to 1.8 over 375 ms) starts at once, and hiding waits for both
     * showing and a 500 ms delay to end. Hiding therefore starts at 500 ms, and the whole set
     * takes about 875 ms.
     */
    private AnimatorSet getBlinkAnimation() {
        AnimatorSet animation = new AnimatorSet();
        ValueAnimator showing = getBlinkShowAnimation();

        Animator hiding = getBlinkHideAnimation();
        animation.play(hiding)
                .after(500).after(showing);
        return animation;
    }

    private ValueAnimator getBlinkShowAnimation() {
        ValueAnimator blinkShowAnimator = ValueAnimator.ofFloat(0.0f, 1.8f);
        blinkShowAnimator.setDuration(375);
        blinkShowAnimator.addUpdateListener(valueAnimator -> onBlinkShowUpdate(valueAnimator));
        return blinkShowAnimator;
    }

    private ValueAnimator getBlinkHideAnimation() {
        ValueAnimator blinkHideAnimator = ValueAnimator.ofFloat(1.8f, 0.0f);
        blinkHideAnimator.setDuration(375);
        blinkHideAnimator.addUpdateListener(valueAnimator -> onBlinkHideUpdate(valueAnimator));
        return blinkHideAnimator;
    }

    /**
     * Pulse for the module buttons and the wrapper. Over 187 ms the value rises from 0 past 1 up
     * to 1.3 and settles at 1, following an accelerating curve.
     */
    private AnimatorSet getScaleAnimation() {
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0f, 1f, 1.3f, 1f);
        scaleAnimator.addUpdateListener(valueAnimator -> onScaleUpdate(valueAnimator));
        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.play(scaleAnimator);
        scaleAnimatorSet.setDuration(187);
        scaleAnimatorSet.setInterpolator(new AccelerateInterpolator());
        return scaleAnimatorSet;
    }

    /**
     * On first use, creates the scale animation with scaleListener attached, so that its end
     * starts the bounce; later calls restart the existing animator. Nothing runs before ready.
     * After setBlinkEnabled(false) the animator has been cleared, so no pulse plays until blinking
     * is turned on again.
     */
    private void startScaleAnimation() {
        if (ready && blinkEnabled && scaleAnimator == null) {
            scaleAnimator = getScaleAnimation();
            scaleAnimator.addListener(scaleListener);
            scaleAnimator.start();
        } else {
            if (scaleAnimator != null)
                scaleAnimator.start();
        }
    }

    private void stopScale() {
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
            scaleAnimator = null;
        }
    }

    private void onBlinkShowUpdate(ValueAnimator valueAnimator) {
        setShowingAllModules((float) valueAnimator.getAnimatedValue());
    }

    /**
     * Passes each animated value to every module's marker and redraws once per frame.
     */
    private void setShowingAllModules(float value) {
        for (ModuleOverlay m : modules) {
            m.animateMarkerOut(value);
        }
        invalidate();
    }

    private void onBlinkHideUpdate(ValueAnimator valueAnimator) {
        setHidingAllModules((float) valueAnimator.getAnimatedValue());
    }

    /**
     * Mirror of setShowingAllModules for the hide half of the blink.
     */
    private void setHidingAllModules(float value) {
        for (ModuleOverlay m : modules) {
            m.animateMarkerIn(value);
        }
        invalidate();
    }

    private void onScaleUpdate(ValueAnimator valueAnimator) {
        setLinkScaleAllModules((float) valueAnimator.getAnimatedValue());
    }

    /**
     * Applies the pulse value to every module button and to the wrapper, so it needs the wrapper
     * from set-up.
     */
    private void setLinkScaleAllModules(float value) {
        for (ModuleOverlay m : modules) {
            m.setButtonScale(value);
        }
        overlay.setButtonScale(value);
        invalidate();
    }

    /**
     * Attached only to the bounce animator. When a bounce ends and blinking is still enabled, it
     * starts the same animator again after 1500 ms, so the bounce repeats until stopBounce or
     * setBlinkEnabled(false).
     */
    private final Animator.AnimatorListener blinkListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (blinkEnabled) {
                animation.setStartDelay(1500);
                animation.start();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    /**
     * Animator and its listeners for Scaling modules
     * */
    private final Animator.AnimatorListener scaleListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        // When the scale pulse ends, this starts the bounce. bounceAnimator stays set afterwards,
        // so later pulses do not create a second bounce while one is looping.
        @Override
        public void onAnimationEnd(Animator animation) {
            if (ready && blinkEnabled && bounceAnimator == null) {
                bounceAnimator = createBounceAnimator();
                bounceAnimator.addListener(blinkListener);
                bounceAnimator.start();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        // Bounce of the module links: over 375 ms the value goes from 1 up to 1.2, down to 0.9 and
        // back to 1.
        private AnimatorSet createBounceAnimator() {

            ValueAnimator bounceAnimator = ValueAnimator.ofFloat(1f, 1.2f, 0.9f, 1f);
            bounceAnimator.addUpdateListener(valueAnimator -> onBounceUpdate(valueAnimator));

            AnimatorSet bounceAnimatorSet = new AnimatorSet();
            bounceAnimatorSet.play(bounceAnimator);
            bounceAnimatorSet.setDuration(375);
            bounceAnimatorSet.setInterpolator(new AccelerateInterpolator());
            return bounceAnimatorSet;
        }

        private void onBounceUpdate(ValueAnimator valueAnimator) {
            applyBounceScale((float) valueAnimator.getAnimatedValue());
        }

        // Sets each module's link scale to the bounce value, then redraws.
        private void applyBounceScale(float value) {
            for (ModuleOverlay m : modules) {
                m.setLinkScale(value);
            }
            invalidate();
        }
    };

    /**
     * Builds the 0.2-sized rect for a free selection around a tap. The tap is first turned into
     * 0..1 image fractions: with a view 1000 wide and an image 800 wide, minX is 100 and x = 700
     * gives 0.75. In landscape with two pages the spread is split: 0.75 becomes (0.75 - 0.5) * 2 =
     * 0.5 on the right page and sets leftPage to false. A left-half tap is only doubled, and
     * leftPage stays as it was.
     */
    private ActiveRect createRectAt(float x, float y) {
        float minX = ((getWidth() - getImageWidth()) / 2);
        float maxX = (minX + getImageWidth());
        float minY = ((getHeight() - getImageHeight()) / 2);
        float maxY = (minY + getImageHeight());

        // Scaling by 100 and back leaves (x - minX) / (maxX - minX).
        float nX = (((x - minX) * (100f / (maxX - minX))) / 100f);
        float nY = (((y - minY) * (100f / (maxY - minY))) / 100f);

        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (pages.length > 1) {
                if(nX > 0.5f) {
                    nX -= 0.5f;
                    nX *= 2;
                    leftPage = false;
                } else {
                    nX *= 2;
                }
            }
        }
        // Clamps the centre into 0.1..0.9, so 0.05 becomes 0.1 and 0.95 becomes 0.9.
        if (nX- (0.1) < 0) nX = 0.1f;
        else if (nX+ (0.1) >1) nX = 0.9f;
        if (nY- (0.1) <0) nY = 0.1f;
        else if (nY+ (0.1) > 1) nY = 0.9f;

        // The last two arguments are the centre shifted back by 0.1, so after clamping they range
        // from 0 to 0.8.
        return new ActiveRect(0.2, 0.2, nX - (0.1), nY - (0.1));
    }

    /**
     * Sets leftPage only in landscape with more than one page: true for the left half, midpoint
     * included. Otherwise leftPage keeps its value, which is why callers reset it to true first.
     */
    private void updateLeftPage(float x) {
        float minX = ((getWidth() - getImageWidth()) / 2);
        float maxX = (minX + getImageWidth());

        float nX = (((x - minX) * (100f / (maxX - minX))) / 100f);
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (pages.length > 1) {
                leftPage = nX <= 0.5f;
            }
        }
    }

    public void setLVP(ViewPager viewPager) {
        attachViewPager(viewPager);
    }

    @Override
    public void onPageChanged(int position) {
    }

    /**
     * Enabling only starts a blink if the view is ready and no blink exists. Disabling cancels and
     * clears the blink, scale and bounce animators, so the next tap after re-enabling builds fresh
     * ones.
     */
    public void setBlinkEnabled(boolean isHide) {
        blinkEnabled = isHide;
        if (isHide) {
            startBlink();
        } else {
            stopBlink();
            stopScale();
            stopBounce();
        }
    }

    /**
     * Near scale 1, strictly between 0.99 and 1.01 (for example 1.005), the host gets a
     * transparent copy of the page bitmap, as in setLeaflet's copy case. At any other scale, such
     * as 1.5, it gets the original. Nothing happens while no bitmap has been given through
     * setLeaflet.
     */
    public void updateBitmapScale(float scale) {

        if (pageBitmap != null) {
            if (0.99 < scale && scale < 1.01) {
                Bitmap newBitmap = pageBitmap.copy(Bitmap.Config.ARGB_8888, true);
                newBitmap.setHasAlpha(true);
                newBitmap.eraseColor(Color.TRANSPARENT);
                setBitmapPages(newBitmap, this.pages);
            } else {
                setBitmapPages(pageBitmap, this.pages);
            }
        }
    }

    /**
     * Passes the scale to every module and to the wrapper without requesting a redraw; it needs
     * the wrapper from set-up.
     */
    public void setModuleScale(float scaleValue) {
        for (ModuleOverlay m : modules) {
            m.setScale(scaleValue);
        }
        overlay.setScale(scaleValue);
    }

    /**
     * Plain double-tap listeners are refused. setOnTapListener installs its own through super,
     * which bypasses this override.
     */
    @Override
    public void setOnDoubleTapListener(final GestureDetector.OnDoubleTapListener l) {
        throw new UnsupportedOperationException("Should use setTapListener(final OnTapListener l) instead");
    }

    /**
     * Installs both the long-press handler and the tap handler. Most paths call the listener
     * without a null check, so a non-null listener is needed.
     */
    public void setOnTapListener(final ModuleClickListener listener) {

        super.setLongClickActionListener(new LongClickListener() {

            // Setting clickEnabled false until the posted re-enable 600 ms later means that a
            // delayed action from an earlier press, still pending, is dropped when a new press
            // starts.
            @Override public void onLongPressStart(MotionEvent e) {
                listener.onPressStart();
                clickEnabled = false;
                new Handler(Looper.getMainLooper()).postDelayed(() -> enableClick(), 600);
            }

            // Finds the first module overlay whose resolveClick is not OVER. The listener is told
            // at once whether an add would follow: addSl is true when there is no module or the
            // module is not on the list. The action itself runs 600 ms later in
            // handleLongPressEnd.
            @Override public void onLongPressEnd(final MotionEvent e) {
                clearSelection();
                overlay.setEnabled(false);
                ModuleOverlay curModule = null;
                for (ModuleOverlay m : modules) {
                    WrappersClickAction action =
                            m.resolveClick(e.getX(), e.getY());
                    if (action != WrappersClickAction.OVER) {
                        curModule = m;
                        break;
                    }
                }
                listener.onPressEnd(curModule == null || !curModule.getModule().isAddedToShoppingList(), e.getX(), e.getY());

                setShowingStartAnimateModules(false);
                ModuleOverlay finalCurModule = curModule;
                new Handler(Looper.getMainLooper()).postDelayed(() -> handleLongPressEnd(listener, finalCurModule, e), 600);
            }

            private void enableClick() {
                clickEnabled = true;
            }

            // Skipped if another press started within the last 600 ms. Otherwise a module not on
            // the list is added as an offer when it has one, or else as a module with its page
            // side; a module already on the list is removed. With no module, a rect is made at the
            // press point. createRectAt runs before leftPage is read as the next argument, so the
            // side it sets is the one that gets sent.
            private void handleLongPressEnd(ModuleClickListener listener, ModuleOverlay finalCurModule, MotionEvent e) {
                if (clickEnabled) {
                    listener.onPressStart();
                    if (finalCurModule != null) {
                        if (!finalCurModule.getModule().isAddedToShoppingList()) {
                            if (finalCurModule.getModule().getOffer() != null) {
                                listener.onOfferAdd(finalCurModule.getModule());
                            } else {
                                listener.onModuleAdd(finalCurModule.getModule(), leftPage);
                            }
                        } else {
                            listener.onRemoveFromList(finalCurModule.getModule());
                        }
                    } else {
                        listener.onRectSelected(createRectAt(e.getX(), e.getY()), leftPage);
                    }
                    clearSelection();
                    invalidate();
                    clickEnabled = true;
                }
            }
        });

        super.setOnDoubleTapListener(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(final MotionEvent e) {
                stopBlink();
                WrappersClickAction curAction = WrappersClickAction.OVER;
                ModuleOverlay curModule = null;
                for (ModuleOverlay m : modules) {
                    curAction =
                            m.resolveClick(e.getX(), e.getY());
                    if (curAction != WrappersClickAction.OVER) {
                        curModule = m;
                        break;
                    }
                }
                if (curModule == null) {
                    // pendingRect is refreshed on every tap except a tap on the wrapper's add
                    // button, so that button adds the rect from the tap that placed the wrapper.
                    WrappersClickAction action = overlay.hitTest(e.getX(), e.getY());
                    if (action != WrappersClickAction.ADD_SL) {
                        pendingRect = createRectAt(e.getX(), e.getY());
                    }

                    // Check if outside of page image boundaries
                    if (Boolean.TRUE.equals(isOutsideImage(e.getX(), e.getY()))) {
                        // Taps outside the page image go to the listener's own handler; the result
                        // is false when there is no listener.
                        return listener != null && listener.onSingleTapConfirmed(e);
                    } else {
                        if (action == WrappersClickAction.ADD_SL) {
                            listener.onRectAdd(pendingRect, leftPage);
                            clearSelection();
                        } else if (action == WrappersClickAction.CLOSE) {
                            overlay.setEnabled(false);
                        } else if (!handleLabelTouch(listener, e)) {
                            setShowingStartAnimateModules(false);
                            leftPage = Boolean.TRUE;
                            updateLeftPage(e.getX());
                            overlay.setPosition(toBitmapX(e.getX()), toBitmapY(e.getY()), normalizeX(e.getX()), normalizeY(e.getY()));
                            overlay.setEnabled(true);
                            clearSelection();
                            startScaleAnimation();
                        }
                    }

                    invalidate();
                    return true;
                }
                // A tap that hits a module is dispatched on that module's action, and every branch
                // returns true.
                if (curAction == WrappersClickAction.LINK) {
                    listener.onLinkOpen(curModule.getModule());
                } else if (curAction == WrappersClickAction.OFFER) {
                    listener.onOfferClick(curModule.getModule());
                } else if (curAction == WrappersClickAction.ADD_SL) {
                    if (curModule.getModule().getOffer() != null) {
                        listener.onOfferAdd(curModule.getModule());
                        clearSelection();
                        invalidate();
                    } else {
                        // The page side is recomputed from the tap before the module's own rect is
                        // sent.
                        leftPage = true;
                        updateLeftPage(e.getX());
                        listener.onAddWithRect(curModule.getModule(), curModule.getModule().getRect(), leftPage);
                        clearSelection();

                    }
                } else if (curAction == WrappersClickAction.REMOVE_SL) {
                    listener.onRemoveFromList(curModule.getModule());
                    clearSelection();
                    invalidate();
                } else if (curAction == WrappersClickAction.EXTERNAL_VIDEO) {
                    listener.onExternalVideo(curModule.getModule());
                    clearSelection();
                    invalidate();
                } else if (curAction == WrappersClickAction.CLOSE) {
                    clearSelection();
                    startScaleAnimation();
                } else if (curAction == WrappersClickAction.NONE) {
                    // A plain tap on a module is offered to the labels first. If no label takes
                    // it, the module either opens its link directly or is expanded at the tap
                    // point.
                    if(!handleLabelTouch(listener, e)) {

                        if (curModule.getModule().getRedirOnClick()) {
                            listener.onLinkOpen(curModule.getModule());
                        } else {
                            setShowingStartAnimateModules(false);
                            selectModule(curModule, e.getX(), e.getY());
                            startScaleAnimation();
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * Checks the labels in order, in bitmap coordinates, and reports the first whose action is
     * BUTTON, then stops. Each checked label is marked selected before its test, so labels after
     * the hit are not marked.
     */
    private boolean handleLabelTouch(final ModuleClickListener listener, final MotionEvent e) {
        boolean isLabelTouched = false;
        for (ModuleLabelOverlay l : labels) {
            l.setSelected(true);
            WrappersClickAction action = l.getClickAction(toBitmapX(e.getX()), toBitmapY(e.getY()));
            if (action == WrappersClickAction.BUTTON) {
                listener.onLabelClick(l.getActiveModule());
                isLabelTouched = true;
                break;
            }
        }
        return isLabelTouched;
    }

    /**
     * Stops every animator so none keeps updating the view after it leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        stopBlink();
        stopScale();
        stopBounce();
        super.onDetachedFromWindow();
    }

    /**
     * The overlays are drawn after the host image, in its matrix space, and only when the host has
     * a drawable. The order is modules, labels, wrapper, then the selected module again, so its
     * expanded view sits above everything else.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() != null) {
            canvas.save();
            canvas.concat(matrix);
            for (ModuleOverlay m : modules) {
                m.draw2(matrix, canvas);
            }
            for (ModuleLabelOverlay l : labels) {
                l.draw3(canvas);
            }
            overlay.drawOverlay(matrix, canvas);
            if (selectedModule != null) {
                for (ModuleOverlay m : modules) {
                    if (m == selectedModule) {
                        m.draw2(matrix, canvas);
                        break;
                    }
                }
            }
            canvas.restore();
        }
    }

    /**
     * Callbacks for taps and long presses. The leftPage arguments carry the page side computed by
     * the last tap or press.
     */
    public interface ModuleClickListener {
        void onOfferClick(ActiveModule module);

        void onOfferAdd(ActiveModule module);

        void onExternalVideo(ActiveModule module);

        void onRectAdd(ActiveRect rect, Boolean leftPage);

        void onModuleAdd(ActiveModule module, Boolean leftPage);

        void onLabelClick(ActiveModule module);

        void onRemoveFromList(ActiveModule module);

        void onAddWithRect(ActiveModule module, ActiveRect rect, Boolean leftPage);

        void onPressStart();

        void onLinkOpen(ActiveModule module);

        /**
         * addSl is true when no module was under the press or when that module is not on the
         * shopping list.
         */
        void onPressEnd(boolean addSl, float x, float y);

        void onRectSelected(ActiveRect rect, Boolean leftPage);

        /**
         * Receives taps outside the page image; the tap handler returns its result.
         */
        boolean onSingleTapConfirmed(final MotionEvent m);
    }

    public float[] getActiveModuleCoordinates() {
        return null;
    }
}
