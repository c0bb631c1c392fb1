/*
 * Shows a full-window overlay that highlights one or two target views. It cuts a rounded
 * transparent hole over each target's on-screen bounds and draws an animated vertical line from
 * the target to a ShowCaseMessageView placed above or below it. The nested Builder gathers
 * settings and calls build() for one target or buildDouble() for two; the constructors measure the
 * targets, add the message views and register a global-layout listener that recomputes positions
 * and line ends on every layout. show() attaches the overlay to the activity's decor view with a
 * fade-in, the OK button fades it out, and dismiss() detaches both the listener and the view.
 * computeMessagePosition and computeMessagePosition2 write messageAbove and messageTop, which the
 * setMessageLocation methods and the layout methods read, so a compute call must come first.
 */
package app.showcase;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;

import app.resources.ColorIds;

import java.util.Objects;

import androidx.core.content.ContextCompat;

import pl.zenteno.android.gazetki.obsalix.util.customview.show_case_view.config.Gravity;

public class ShowCaseView extends FrameLayout {

    /**
     * Paints for the first target: the background fill, the connecting line and the CLEAR-mode
     * hole.
     */
    public final Paint backgroundPaint = new Paint();
    public final Paint linePaint = new Paint();
    public final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The same three paints for the second target; onDraw uses them only when targetView2 is set.
     */
    public final Paint backgroundPaint2 = new Paint();
    public final Paint linePaint2 = new Paint();
    public final Paint clearPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Both clear paints share this mode, which sets every covered pixel to fully transparent.
     */
    public final Xfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    public final ShowCaseMessageView messageView;

    /**
     * Theme color resolved once at construction and used for both connecting lines.
     */
    public final int highlightColor;

    public final float density;
    /**
     * Stays 0 in the one-target constructor, so applyDensity yields 0 for every second-target
     * size.
     */
    public final float density2;
    public float strokeWidth;
    public float strokeWidth2;
    /**
     * Vertical ends of each connecting line in pixels. The layout methods set both ends, then
     * animateLines moves lineStartY from lineEndY toward its computed value.
     */
    public float lineStartY;
    public float lineStartY2;
    public float lineEndY;
    public float lineEndY2;
    public float lineOffset;
    public float lineOffset2;
    public float messageOffset;
    public float messageOffset2;

    public final View targetView;
    public final View targetView2;
    public Button okButton;
    public View skipView;

    public final ShowCaseMessageView messageView2;

    public Gravity messageAlignment;
    public Gravity messageAlignment2;

    public int messagePadding;
    public int messagePadding2;

    public RectF targetRect;
    public RectF targetRect2;
    public final Rect backgroundRect = new Rect();
    public final Rect backgroundRect2 = new Rect();
    /**
     * True when the target is in the upper half and the message goes below it; false places the
     * message above the target.
     */
    public boolean messageAbove;
    public boolean messageAbove2;
    /**
     * Top y of the message in pixels, clamped to 0, before setMessageLocation adds or subtracts
     * messageOffset.
     */
    public int messageTop = 0;
    public int messageTop2 = 0;
    /**
     * Set only when a line animator ends; until then each layout pass starts a new animator for
     * that line.
     */
    public boolean firstAnimationDone = false;
    public boolean secondAnimationDone = false;
    /**
     * Kept so that dismiss can remove the same listener instance that was registered.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public ShowCaseView(Context context, View targetView) {
        super(context);
        highlightColor = ContextCompat.getColor(context, ColorIds.colorPrimary);
        setWillNotDraw(false);
        // The hardware layer gives the overlay its own buffer, so the CLEAR drawing in onDraw
        // erases only this overlay's pixels.
        setLayerType(LAYER_TYPE_HARDWARE, null);

        this.targetView = targetView;
        this.targetView2 = null;

        density = context.getResources().getDisplayMetrics().density;
        density2 = 0.0F;

        // Must run after the density fields are set and before setPadding below, which reads
        // messagePadding.
        applyDensity();

        int[] xy = new int[2];

        targetView.getLocationOnScreen(xy);
        // Screen bounds of the target at construction time. If the target is not laid out yet, its
        // size is 0, and the layout listener replaces this rectangle later.
        targetRect = new RectF(
                xy[0], xy[1],
                xy[0] + targetView.getWidth(),
                xy[1] + targetView.getHeight());


        messageView = new ShowCaseMessageView(getContext());
        messageView2 = null;

        messageView.setPadding(messagePadding, messagePadding, messagePadding, messagePadding);
        messageView.setPaintColor(Color.WHITE);
        addView(messageView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        // This first placement runs before measurement. Message and overlay sizes are still 0, and
        // messageAlignment is still null, which takes the AUTO branch. The layout listener
        // recomputes the placement once real sizes exist.
        setMessageLocation(computeMessagePosition());

        ViewTreeObserver vto = getViewTreeObserver();
        ViewTreeObserver.OnGlobalLayoutListener listener = this::layoutOneTarget;
        // The listener runs on every global layout until dismiss removes it.
        layoutListener = listener;
        vto.addOnGlobalLayoutListener(listener);
    }

    public ShowCaseView(Context context, View targetView, View targetView2) {
        super(context);
        highlightColor = ContextCompat.getColor(context, ColorIds.colorPrimary);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_HARDWARE, null);

        this.targetView = targetView;
        this.targetView2 = targetView2;

        density = context.getResources().getDisplayMetrics().density;
        density2 = context.getResources().getDisplayMetrics().density;

        applyDensity();

        int[] xy = new int[2];
        int[] xy2 = new int[2];

        targetView.getLocationOnScreen(xy);
        targetRect = new RectF(
                xy[0], xy[1],
                xy[0] + targetView.getWidth(),
                xy[1] + targetView.getHeight());

        targetView2.getLocationOnScreen(xy2);
        targetRect2 = new RectF(
                xy2[0], xy2[1],
                xy2[0] + targetView2.getWidth(),
                xy2[1] + targetView2.getHeight());

        messageView = new ShowCaseMessageView(getContext());
        // The right padding shrinks the first message's room. With a 1080 px wide screen and a
        // targetView.getX() of 700 it is 1080 - 700 - 200 = 180 px, and any negative result
        // becomes 0. getX is measured in the target's parent, not on the screen.
        messageView.setPadding(messagePadding, messagePadding, Math.max(0, (int) (getResources().getDisplayMetrics().widthPixels - targetView.getX() - 200)), messagePadding);
        messageView.setPaintColor(Color.WHITE);

        messageView2 = new ShowCaseMessageView(getContext());
        // The second message uses equal padding on all four sides, unlike the first one.
        messageView2.setPadding(messagePadding2, messagePadding2, messagePadding2, messagePadding2);
        messageView2.setPaintColor(Color.WHITE);

        addView(messageView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        addView(messageView2, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        setMessageLocation(computeMessagePosition());
        Point cp2 = computeMessagePosition2();
        // computeMessagePosition2 returns null only when there is no second target, and
        // targetView2 was already dereferenced above.
        Objects.requireNonNull(cp2);
        setMessageLocation2(cp2);

        ViewTreeObserver vto = getViewTreeObserver();
        ViewTreeObserver.OnGlobalLayoutListener listener = this::layoutTwoTargets;
        layoutListener = listener;
        vto.addOnGlobalLayoutListener(listener);
    }

    public ShowCaseView(Context context, View targetView, ShowCaseConfig config) {
        this(context, targetView);


    }

    public ShowCaseView(Context context, View targetView, View targetView2, ShowCaseConfig config) {
        this(context, targetView, targetView2);


    }

    /**
     * Returns the system navigation bar height dimension.
     *
     * @return navbar size in pixels or 0 if the dimension is not defined
     */
    private int getNavigationBarSize() {
        Resources resources = getContext().getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");

        return resourceId > 0
                ? resources.getDimensionPixelSize(resourceId)
                : 0;
    }

    /**
     * Converts the dp sizes to pixels: at density 2 the stroke is 6 px, the line offset 30, the
     * message offset 80 and the padding 10. The second-target values use density2, which is 0 with
     * one target.
     */
    public final void applyDensity() {
        strokeWidth = 3 * density;
        strokeWidth2 = 3 * density2;

        lineOffset = 15 * density;
        lineOffset2 = 15 * density2;

        messageOffset = 40 * density;
        messageOffset2 = 40 * density2;

        messagePadding = (int) (5 * density);
        messagePadding2 = (int) (5 * density2);
    }

    /**
     * Check the current screen orientation.
     *
     * @return {@code true} if the user interface is not in portrait mode, {@code false} if it is portrait
     */
    public final boolean isLandscape() {
        return getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Lays out the message and the line for one target. It gets called on every global layout.
     */
    public final void layoutOneTarget() {
        // Position is computed first because it sets messageAbove and messageTop, which the steps
        // below read. It uses the targetRect from the previous pass, since the rectangle is
        // refreshed only afterwards.
        Point cp = computeMessagePosition();
        setMessageLocation(cp);

        int[] xy = new int[2];
        targetView.getLocationOnScreen(xy);
        targetRect = new RectF(xy[0], xy[1], xy[0] + targetView.getWidth(), xy[1] + targetView.getHeight());
        backgroundRect.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());

        // The sign follows the message side: positive when the message is below the target,
        // negative when it is above. Math.abs keeps the magnitude stable across passes, and the
        // int cast drops the fraction, so 41.25 at density 2.75 becomes 41.
        lineOffset = (int) (messageAbove ? Math.abs(lineOffset) : -Math.abs(lineOffset));

        // Below case: a target bottom of 200 and an offset of 30 give a start of 230. Above case:
        // the negative offset makes the start top + 30, inside the target, where the later hole in
        // onDraw erases it, so the visible line begins at the target edge.
        lineStartY = messageAbove ? targetRect.bottom + lineOffset : targetRect.top - lineOffset;

        // Each end meets the message edge. Below: a messageTop of 280 and an offset of 80 give
        // 360, the same y that setMessageLocation gives the message. Above: top - 2 × offset is
        // the message's bottom, since its top is set to messageTop - offset.
        lineEndY = messageAbove ? messageTop + messageOffset : targetRect.top - messageOffset * 2;

        animateLines();
    }

    public final void layoutTwoTargets() {
        // Follows the same steps as layoutOneTarget for each target in turn; both background
        // rectangles cover the same padded area of this view.
        Point cp = computeMessagePosition();
        setMessageLocation(cp);

        Point cp2 = computeMessagePosition2();
        Objects.requireNonNull(cp2);
        setMessageLocation2(cp2);

        int[] xy = new int[2];
        int[] xy2 = new int[2];
        targetView.getLocationOnScreen(xy);
        targetView2.getLocationOnScreen(xy2);
        targetRect = new RectF(xy[0], xy[1], xy[0] + targetView.getWidth(), xy[1] + targetView.getHeight());
        backgroundRect.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());

        targetRect2 = new RectF(xy2[0], xy2[1], xy2[0] + targetView2.getWidth(), xy2[1] + targetView2.getHeight());
        backgroundRect2.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());

        lineOffset = (int) (messageAbove ? Math.abs(lineOffset) : -Math.abs(lineOffset));
        lineOffset2 = (int) (messageAbove2 ? Math.abs(lineOffset2) : -Math.abs(lineOffset2));

        lineStartY = messageAbove ? targetRect.bottom + lineOffset : targetRect.top - lineOffset;
        lineStartY2 = messageAbove2 ? targetRect2.bottom + lineOffset2 : targetRect2.top - lineOffset2;

        lineEndY = messageAbove ? messageTop + messageOffset : targetRect.top - messageOffset * 2;
        lineEndY2 = messageAbove2 ? messageTop2 + messageOffset2 : targetRect2.top - messageOffset2 * 2;

        animateLines();
    }



    public void setContentSpan(Spannable desc) {
        messageView.setContentSpan(desc);
    }

    public void setContentText(String desc) {
        messageView.setContentText(desc);
    }

    public void setContentText2(String desc) {
        // Needs the two-target form, where messageView2 exists; the setters below check for null
        // instead.
        messageView2.setContentText(desc);
    }

    public void setGravityMessageView(Integer gravity) {
        messageView.setTextGravity(gravity);
    }

    public void setGravityMessageView2(Integer gravity) {
        // Null only with one target, so shared builder code can call the second-target setters
        // without failing.
        if (messageView2 != null) {
            messageView2.setTextGravity(gravity);
        }
    }

    public void setTitle(String title) {
        messageView.setTitleText(title);
    }

    public void setTitle2(String title2) {
        if (messageView2 != null) {
            messageView2.setTitleText(title2);
        }
    }
    /**
     * Fades the given view out and then removes this view.
     */
    public final void fadeOut(ShowCaseView view) {
        // The animation runs on the view passed in, but its end callback dismisses this overlay;
        // onOkClicked passes this overlay itself.
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(500);
        // Fill-after holds the view at alpha 0 after the 500 ms, so it does not flash back to
        // opaque before dismiss removes it.
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(anim);
    }

    /**
     * Handles a click on the confirm button.
     */
    public final void onOkClicked(ShowCaseView v, View nv) {

        fadeOut(v);

        // Clearing the listener stops further taps from starting another fade while the first one
        // runs.
        okButton.setOnClickListener(null);
    }

    /**
     * Removes the view from the parent.
     */
    public void dismiss() {
        // getContext() must be an Activity; otherwise the cast throws ClassCastException.
        ViewGroup parent = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        // The listener is removed before detaching, because once the view leaves the window
        // getViewTreeObserver no longer returns the observer the listener was added to.
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        parent.removeView(this);
        if (skipView != null) {
            // The skip view is hidden, not removed.
            skipView.setVisibility(GONE);
        }
    }



    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (targetView != null) {
            // Layer back-filler for the entire screen
            backgroundPaint.setColor(Color.TRANSPARENT);
            backgroundPaint.setStyle(Paint.Style.FILL);
            backgroundPaint.setAntiAlias(true);
            canvas.drawRect(backgroundRect, backgroundPaint);

            // Draw line from message to the target rectangle
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(highlightColor);
            linePaint.setStrokeWidth(strokeWidth);
            linePaint.setAntiAlias(true);
            // x is the target's horizontal center: a left of 100 and a right of 300 give 50 + 150
            // = 200. The line is drawn before the hole, so any part inside targetRect gets erased.
            canvas.drawLine(((float) targetRect.left / 2) + ((float) targetRect.right / 2), lineStartY,
                    ((float) targetRect.left / 2) + ((float) targetRect.right / 2), lineEndY, linePaint);

            // Clear a rounded rectangle over the target
            clearPaint.setXfermode(clearMode);
            clearPaint.setAntiAlias(true);
            // The corner radius of 15 is in raw pixels and does not scale with density.
            canvas.drawRoundRect(targetRect, 15, 15, clearPaint);
        }

        if (targetView2 != null) {
            //second target
            // Layer back-filler for the entire screen
            backgroundPaint2.setColor(Color.TRANSPARENT);
            backgroundPaint2.setStyle(Paint.Style.FILL);
            backgroundPaint2.setAntiAlias(true);
            canvas.drawRect(backgroundRect2, backgroundPaint2);

            // Draw line from message to second rectangle
            linePaint2.setStyle(Paint.Style.FILL);
            linePaint2.setColor(highlightColor);
            linePaint2.setStrokeWidth(strokeWidth2);
            linePaint2.setAntiAlias(true);
            canvas.drawLine(((float) targetRect2.left / 2) + ((float) targetRect2.right / 2), lineStartY2,
                    ((float) targetRect2.left / 2) + ((float) targetRect2.right / 2), lineEndY2, linePaint2);

            // Clear a rounded rectangle over the second target
            clearPaint2.setXfermode(clearMode);
            clearPaint2.setAntiAlias(true);
            canvas.drawRoundRect(targetRect2, 15, 15, clearPaint2);
        }
    }

    /**
     * Applies the animated value to the start of the first line.
     */
    public final void updateLineStartY(ValueAnimator first, ValueAnimator second) {
        // The value comes from the first argument; animateLines passes the same animator in both
        // positions.
        lineStartY = (Float) first.getAnimatedValue();
        postInvalidate();
    }

    public final void updateLineStartY2(ValueAnimator first, ValueAnimator second) {
        lineStartY2 = (Float) first.getAnimatedValue();
        postInvalidate();
    }

    /**
     * Moves the message view to specified point.
     */
    private void setMessageLocation(Point point) {
        // messageOffset is applied on top of messageTop, which already includes it, so the message
        // sits two offsets from the target: an offset of 80 puts it 160 px away.
        messageView.setX(point.x);
        if (messageAbove) {
            messageView.setY(point.y + messageOffset);
        } else {
            messageView.setY(point.y - messageOffset);
        }
        postInvalidate();
    }

    private void setMessageLocation2(Point point) {
        messageView2.setX(point.x);
        if (messageAbove2) {
            messageView2.setY(point.y + messageOffset2);
        } else {
            messageView2.setY(point.y - messageOffset2);
        }
        postInvalidate();
    }

    public final Point computeMessagePosition() {

        int msgX;
        // CENTER centers the message on the target: a left of 100, a message width of 300 and a
        // target width of 200 give 100 - 150 + 100 = 50. Any other value, null included,
        // right-aligns the message with the target's right edge.
        if (this.messageAlignment == Gravity.CENTER) {
            msgX = (int) (this.targetRect.left - ((float) messageView.getWidth() / 2) + ((float) targetView.getWidth() / 2));
        } else {
            // Default is AUTO
            msgX = (int) this.targetRect.right - messageView.getWidth();
        }

        // In landscape the message shifts left by the navigation bar height, which is 0 where that
        // dimension is undefined.
        if (isLandscape()) {
            msgX -= getNavigationBarSize();
        }

        // The right-edge clamp runs first and the left one second, so when the message is wider
        // than the overlay, x ends up 0.
        if (messageView.getWidth() + msgX > getWidth()) {
            msgX = getWidth() - messageView.getWidth();
        }

        if (msgX < 0) {
            msgX = 0;
        }

        // When the target's top plus the offset passes the vertical middle, the message goes
        // above. A height of 2000, an offset of 80 and a top of 950 give 1030 > 1000, so
        // messageAbove is false and messageTop is top - message height - 80.
        if (targetRect.top + messageOffset > ((float) getHeight() / 2)) {
            messageAbove = false;
            messageTop = (int) (this.targetRect.top - messageView.getHeight() - messageOffset);
        } else {
            messageAbove = true;
            messageTop = (int) (targetRect.top + targetView.getHeight() + messageOffset);
        }

        // Only the top is clamped; a message near the bottom edge is not moved.
        if (messageTop < 0) {
            messageTop = 0;
        }

        return new Point(msgX, messageTop);
    }

    public final Point computeMessagePosition2() {
        int msgX2;
        if (targetView2 != null) {
            if (this.messageAlignment2 == Gravity.CENTER) {
                msgX2 = (int) (this.targetRect2.left - ((float) messageView2.getWidth() / 2) + ((float) targetView2.getWidth() / 2));
            } else {
                // Default is AUTO
                msgX2 = (int) this.targetRect2.right - messageView2.getWidth();
            }
        } else {
            // Null marks the one-target form; callers in this class check it with requireNonNull.
            return null;
        }

        if (isLandscape()) {
            msgX2 -= getNavigationBarSize();
        }

        if (messageView2.getWidth() + msgX2 > getWidth()) {
            msgX2 = getWidth() - messageView2.getWidth();
        }

        if (msgX2 < 0) {
            msgX2 = 0;
        }

        if (targetRect2.top + messageOffset2 > ((float) getHeight() / 2)) {
            messageAbove2 = false;
            messageTop2 = (int) (this.targetRect2.top - messageView2.getHeight() - messageOffset2);
        } else {
            messageAbove2 = true;
            messageTop2 = (int) (targetRect2.top + targetView2.getHeight() + messageOffset2);
        }

        if (messageTop2 < 0) {
            messageTop2 = 0;
        }

        return new Point(msgX2, messageTop2);
    }

    /**
     * Collects settings in public fields. build() uses the first-target settings and buildDouble()
     * uses both; each call creates a new ShowCaseView with its own layout listener.
     */
    public static class Builder {
        public final Context context;

        public View targetView;
        public View targetView2;

        public Integer messageGravity;
        public Integer messageGravity2;

        public Gravity messageAlignment;
        public Gravity messageAlignment2;

        public float messageOffset;
        public float messageOffset2;

        public String title;
        public String title2;

        public String contentText;
        public String contentText2;

        public Button okButton;
        public View skipView;

        public Builder(Context context) {
            this.context = context;
        }

        public ShowCaseView build() {
            // The cast selects the one-target overload; a bare null would match both the View and
            // the ShowCaseConfig three-argument constructors.
            ShowCaseView showCaseView = new ShowCaseView(context, this.targetView, (ShowCaseConfig) null);

            // Alignment is applied after construction, so only layout passes after this point see
            // it.
            showCaseView.messageAlignment = messageAlignment == null ? Gravity.AUTO : messageAlignment;

            float density = context.getResources().getDisplayMetrics().density;

            // An unset title is null, which removes the title view from the message.
            showCaseView.setTitle(title);
            // messageGravity must have been set, because a null value is unboxed in
            // ShowCaseMessageView.setTextGravity and throws NullPointerException.
            showCaseView.setGravityMessageView(messageGravity);

            if (contentText != null) {
                showCaseView.setContentText(contentText);
            }

            if (okButton != null) {
                showCaseView.okButton = okButton;
            }

            if (skipView != null) {
                showCaseView.skipView = skipView;
            }

            // The builder offset is in dp, and 0 keeps the 40 dp default: 20 at density 3 becomes
            // 60 px. lineOffset and the padding keep their defaults.
            if (messageOffset != 0) {
                showCaseView.messageOffset = messageOffset * density;
            }

            return showCaseView;
        }

        public ShowCaseView buildDouble() {
            // targetView2 must be set, because the two-target constructor reads its location and
            // size at once.
            ShowCaseView showCaseView = new ShowCaseView(context, this.targetView, this.targetView2, null);

            showCaseView.messageAlignment = messageAlignment == null ? Gravity.AUTO : messageAlignment;

            showCaseView.messageAlignment2 = messageAlignment2 == null ? Gravity.AUTO : messageAlignment2;

            float density = context.getResources().getDisplayMetrics().density;

            float density2 = context.getResources().getDisplayMetrics().density;

            showCaseView.setTitle(title);
            showCaseView.setTitle2(title2);
            showCaseView.setGravityMessageView(messageGravity);
            showCaseView.setGravityMessageView2(messageGravity2);

            if (contentText != null) {
                showCaseView.setContentText(contentText);
            }

            if (contentText2 != null){
                showCaseView.setContentText2(contentText2);
            }

            if (okButton != null) {
                showCaseView.okButton = okButton;
            }

            if (skipView != null) {
                showCaseView.skipView = skipView;
            }

            if (messageOffset != 0) {
                showCaseView.messageOffset = messageOffset * density;
            }
            if (messageOffset2 != 0) {
                showCaseView.messageOffset2 = messageOffset2 * density2;
            }

            return showCaseView;
        }

        public Builder setOkButton(Button v) {
            this.okButton = v;
            return this;
        }

        public Builder setSkipView(View v) {
            this.skipView = v;
            return this;
        }


        /**
         * Each setter stores one field and returns this for chaining; a later call, direct or
         * through the aliases below, overwrites an earlier one.
         */
        public Builder setTitle3(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle22(String title2) {
            this.title2 = title2;
            return this;
        }

        public Builder setContentText3(String desc) {
            this.contentText = desc;
            return this;
        }

        public Builder setContentText22(String desc) {
            this.contentText2 = desc;
            return this;
        }

        public Builder setTargetView(View targetView) {
            this.targetView = targetView;
            return this;
        }

        public Builder setTargetView2(View targetView2) {
            this.targetView2 = targetView2;
            return this;
        }

        public Builder setMessageGravity(Integer messageGravity) {
            this.messageGravity = messageGravity;
            return this;
        }

        public Builder setMessageGravity2(Integer messageGravity2) {
            this.messageGravity2 = messageGravity2;
            return this;
        }

        public Builder setMessageAlignment(Gravity messageAlignment) {
            this.messageAlignment = messageAlignment;
            return this;
        }

        public Builder setMessageAlignment2(Gravity messageAlignment2) {
            this.messageAlignment2 = messageAlignment2;
            return this;
        }

        public Builder setMessageOffset(float messageOffset) {
            this.messageOffset = messageOffset;
            return this;
        }

        public Builder setMessageOffset2(float messageOffset2) {
            this.messageOffset2 = messageOffset2;
            return this;
        }

        // The screens name the same settings their own way: title, description (content text),
        // the alignment (gravity), the target, the message gravity (title gravity), the message
        // offset (target padding), the OK button (close button, action view) and the view that
        // skips the tutorial (root view); "second" ones belong to the second target.

        public Builder setTitle(String title) {
            return setTitle3(title);
        }

        public Builder setSecondTitle(String title2) {
            return setTitle22(title2);
        }

        public Builder setContentText(String desc) {
            return setContentText3(desc);
        }

        public Builder setDescription(String desc) {
            return setContentText3(desc);
        }

        public Builder setSecondDescription(String desc) {
            return setContentText22(desc);
        }

        public Builder setGravity(Gravity messageAlignment) {
            return setMessageAlignment(messageAlignment);
        }

        public Builder setSecondGravity(Gravity messageAlignment2) {
            return setMessageAlignment2(messageAlignment2);
        }

        public Builder setTarget(View targetView) {
            return setTargetView(targetView);
        }

        public Builder setSecondTarget(View targetView2) {
            return setTargetView2(targetView2);
        }

        public Builder setTitleGravity(Integer messageGravity) {
            return setMessageGravity(messageGravity);
        }

        public Builder setSecondTitleGravity(Integer messageGravity2) {
            return setMessageGravity2(messageGravity2);
        }

        public Builder setTargetPadding(float messageOffset) {
            return setMessageOffset(messageOffset);
        }

        public Builder setSecondTargetPadding(float messageOffset2) {
            return setMessageOffset2(messageOffset2);
        }

        public Builder setCloseButton(Button v) {
            return setOkButton(v);
        }

        public Builder setActionView(Button v) {
            return setOkButton(v);
        }

        public Builder setRootView(View v) {
            return setSkipView(v);
        }

    }

    /**
     * Shows the view on the screen with a fade-in.
     */
    public void show() {

        // Layout params are set before addView, which keeps them, so the overlay fills the whole
        // decor view.
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Not clickable, so the overlay itself does not consume touches and views underneath can
        // still receive them.
        setClickable(false);

        if (okButton != null) {
            // Wired here rather than in the builder so the handler gets this overlay; without an
            // OK button the overlay stays until dismiss is called.
            okButton.setOnClickListener(nv -> onOkClicked(this, nv));
        }

        // Requires an Activity context, as dismiss does.
        ViewGroup parent = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        parent.addView(this);

        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500);
        anim.setFillAfter(true);

        // Fill-after keeps the overlay at full opacity once the 500 ms fade-in ends.
        this.startAnimation(anim);

    }

    public final void animateLines() {
        if (!firstAnimationDone) {
            // Animates lineStartY from the line's end back to its computed start over 500 ms, so
            // the line grows from the message toward the target. updateLineStartY writes each
            // frame and invalidates the view.
            ValueAnimator animator = ValueAnimator.ofFloat(lineEndY, lineStartY);
            animator.addUpdateListener(a -> updateLineStartY(animator, a));
            animator.setDuration(500);
            animator.start();
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // From here on, layout passes leave lineStartY at its computed value without
                    // animating it.
                    firstAnimationDone = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        if (!secondAnimationDone) {
            // This also runs with one target, where the second-line values are 0 and onDraw skips
            // the line because targetView2 is null.
            ValueAnimator animator = ValueAnimator.ofFloat(lineEndY2, lineStartY2);
            animator.addUpdateListener(a -> updateLineStartY2(animator, a));
            animator.setDuration(500);
            animator.start();
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    secondAnimationDone = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }
}
