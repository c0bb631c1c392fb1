/*
 * An AppBarLayout that acts as a nested scrolling child, turning vertical finger drags into nested
 * scroll and fling calls so its nested scrolling parent does the scrolling. onInterceptTouchEvent
 * decides when to take the gesture from children, and onTouchEvent sends each masked action to
 * onActionDown, onActionMove, onActionUp or the pointer handlers. These share lastMotionX/Y,
 * activePointerId, isBeingDragged, nestedYOffset and the velocity tracker. A gesture starts nested
 * scrolling on ACTION_DOWN and ends it through endDrag or a cancel. All nested-scroll calls
 * delegate to childHelper.
 */
package pl.zenteno.android.gazetki.obsalix.util.customview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.OverScroller;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

import com.google.android.material.appbar.AppBarLayout;

import app.extras.LogKt;

public class NestedAppBarLayout extends AppBarLayout implements NestedScrollingChild {
    /**
     * Id of the pointer being followed; -1 means no pointer.
     */
    public int activePointerId;
    public final NestedScrollingChildHelper childHelper;
    /**
     * Smaller threshold than touchSlop, letting onInterceptTouchEvent claim mostly vertical moves
     * before a full drag starts.
     */
    public int hoverSlop;
    public boolean isBeingDragged;
    public int lastMotionX;
    public int lastMotionY;
    public int maximumFlingVelocity;
    public int minimumFlingVelocity;
    /**
     * Total distance the nested parent has shifted this view during the current gesture. It is
     * added to the copied events fed to the velocity tracker and reset to 0 on ACTION_DOWN.
     */
    public int nestedYOffset;
    public OverScroller scroller;
    /**
     * Out-parameter for the dispatch calls; index 1 holds how far this view moved vertically in
     * its window.
     */
    public final int[] scrollOffset = new int[2];
    public int touchSlop;
    public VelocityTracker velocityTracker;

    public NestedAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.isBeingDragged = false;
        this.activePointerId = -1;
        initView();
        this.childHelper = new NestedScrollingChildHelper(this);
        // Must run after childHelper is assigned, because the override dereferences it.
        setNestedScrollingEnabled(true);
    }

    public final void endDrag() {
        this.isBeingDragged = false;
        recycleVelocityTracker();
        stopNestedScroll();
    }

    /**
     * If the parent consumes the pre-fling, nothing else happens. Otherwise the parent is told
     * about the fling and the local scroller is started too.
     */
    public final void flingNested(int i) {
        float f = i;
        if (dispatchNestedPreFling(0.0f, f)) {
            return;
        }
        dispatchNestedFling(0.0f, f, true);
        doFling(i);
    }

    public final void initView() {
        this.scroller = new OverScroller(getContext());
        setFocusable(true);
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        this.touchSlop = viewConfiguration.getScaledTouchSlop();
        // Before API 28 there is no scaled hover slop, so half the touch slop is used; for
        // example, touchSlop 16 gives hoverSlop 8.
        if (Build.VERSION.SDK_INT >= 28) {
            this.hoverSlop = viewConfiguration.getScaledHoverSlop();
        } else {
            this.hoverSlop = this.touchSlop / 2;
        }
        this.minimumFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        this.maximumFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
    }

    public final void onActionDown(MotionEvent motionEvent) {
        // A touch that lands while the scroller is still running continues as a drag at once, and
        // the parent is asked not to intercept it.
        if ((this.isBeingDragged = !this.scroller.isFinished())) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        if (!this.scroller.isFinished()) {
            this.scroller.abortAnimation();
        }
        this.lastMotionY = (int) motionEvent.getY();
        this.lastMotionX = (int) motionEvent.getX();
        this.activePointerId = motionEvent.getPointerId(0);
        // 2 is the vertical scroll axis.
        startNestedScroll(2);
    }

    /**
     * motionEvent is the raw event and motionEvent2 is the offset copy later fed to the velocity
     * tracker; i is the active pointer's index.
     */
    public final void onActionMove(MotionEvent motionEvent, MotionEvent motionEvent2, int i) {
        int y = (int) motionEvent.getY(i);
        // Positive when the finger moves up. For example, last 500 and now 480 gives 20.
        int i2 = this.lastMotionY - y;
        int[] consumed = new int[2];
        if (dispatchNestedPreScroll(0, i2, consumed, this.scrollOffset)) {
            // The parent consumed part of the delta first, and the copy is shifted by the distance
            // the view moved so velocity is measured in stable coordinates.
            i2 -= consumed[1];
            motionEvent2.offsetLocation(0.0f, this.scrollOffset[1]);
            this.nestedYOffset += this.scrollOffset[1];
        }
        if (!this.isBeingDragged && Math.abs(i2) > this.touchSlop) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            this.isBeingDragged = true;
            if (i2 > 0) {
                // Removing the slop keeps the content from jumping when the drag starts. For
                // example, with touchSlop 16, a delta of 20 becomes 4 and a delta of -20 becomes
                // -4.
                i2 -= this.touchSlop;
            } else {
                i2 += this.touchSlop;
            }
        }
        if (this.isBeingDragged) {
            // The window shift is subtracted so the next delta is measured against where the view
            // now is.
            this.lastMotionY = y - this.scrollOffset[1];
            if (!hasNestedScrollingParent()) {
                // Without a nested parent the tracker is cleared on every move, so the velocity
                // comes only from samples added after this point.
                this.velocityTracker.clear();
            }
            // The remaining delta is passed as unconsumed, leaving all scrolling to the parent.
            if (dispatchNestedScroll(0, 0, 0, i2, this.scrollOffset)) {
                // The parent moved this view while scrolling, so the reference point and the
                // copied event follow it.
                this.lastMotionY -= this.scrollOffset[1];
                motionEvent2.offsetLocation(0.0f, this.scrollOffset[1]);
                this.nestedYOffset += this.scrollOffset[1];
            }
        }
    }

    public final void onActionUp() {
        if (this.isBeingDragged) {
            VelocityTracker velocityTracker = this.velocityTracker;
            // Velocity is in pixels per second, capped at the maximum fling velocity. It is
            // negated because an upward flick (for example, -3000) is a downward scroll (3000).
            velocityTracker.computeCurrentVelocity(1000, this.maximumFlingVelocity);
            int yVelocity = (int) velocityTracker.getYVelocity(this.activePointerId);
            if (Math.abs(yVelocity) > this.minimumFlingVelocity) {
                flingNested(-yVelocity);
            }
            this.activePointerId = -1;
            endDrag();
        }
    }

    public final void onSecondaryPointerUp(MotionEvent motionEvent) {
        // The 0xff00 mask and shift by 8 extract the index of the pointer that went up.
        int action = (motionEvent.getAction() & 65280) >> 8;
        if (motionEvent.getPointerId(action) == this.activePointerId) {
            // If the followed pointer lifted, follow the other one: index 1 if index 0 lifted,
            // otherwise index 0. The tracker is cleared so samples from the two pointers don't
            // mix.
            int i = action == 0 ? 1 : 0;
            this.lastMotionY = (int) motionEvent.getY(i);
            this.lastMotionX = (int) motionEvent.getX(i);
            this.activePointerId = motionEvent.getPointerId(i);
            VelocityTracker velocityTracker = this.velocityTracker;
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }
    }

    public final void recycleVelocityTracker() {
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            this.velocityTracker = null;
        }
    }

    @Override // android.view.View
    public int computeVerticalScrollOffset() {
        // Clamps negative offsets from the superclass to 0.
        return Math.max(0, super.computeVerticalScrollOffset());
    }

    public void doFling(int i) {
        // Only the vertical velocity varies; the start point and every bound are 0. The scroller's
        // running state is what onActionDown and onInterceptTouchEvent check.
        this.scroller.fling(0, 0, 0, i, 0, 0, 0, 0);
    }

    @Override // android.view.View
    public boolean dispatchNestedFling(float f, float f2, boolean z) {
        return this.childHelper.dispatchNestedFling(f, f2, z);
    }

    @Override // android.view.View
    public boolean dispatchNestedPreFling(float f, float f2) {
        return this.childHelper.dispatchNestedPreFling(f, f2);
    }

    @Override // android.view.View
    public boolean dispatchNestedPreScroll(int i, int i2, int[] iArr, int[] iArr2) {
        return this.childHelper.dispatchNestedPreScroll(i, i2, iArr, iArr2);
    }

    @Override // android.view.View
    public boolean dispatchNestedScroll(int i, int i2, int i3, int i4, int[] iArr) {
        return this.childHelper.dispatchNestedScroll(i, i2, i3, i4, iArr);
    }

    @Override // android.view.View
    public boolean hasNestedScrollingParent() {
        return this.childHelper.hasNestedScrollingParent();
    }

    /**
     * Unlike ensureVelocityTracker, this discards existing samples, for the start of a new
     * gesture.
     */
    public final void initVelocityTracker() {
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    @Override // android.view.View
    public boolean isNestedScrollingEnabled() {
        return this.childHelper.isNestedScrollingEnabled();
    }

    @Override // android.view.ViewGroup
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        int y;
        int abs;
        int action = motionEvent.getAction();
        // 2 is ACTION_MOVE. Once dragging, every move is taken without further checks.
        if (action == 2 && this.isBeingDragged) {
            return true;
        }
        switch (action & 255) {
            case 0:
                this.lastMotionY = (int) motionEvent.getY();
                this.lastMotionX = (int) motionEvent.getX();
                this.activePointerId = motionEvent.getPointerId(0);
                initVelocityTracker();
                this.velocityTracker.addMovement(motionEvent);
                // Same rule as onActionDown: a running scroller makes the touch a drag at once.
                boolean z = !this.scroller.isFinished();
                this.isBeingDragged = z;
                startNestedScroll(2);
                break;
            case 1:
            case 3:
                this.isBeingDragged = false;
                this.activePointerId = -1;
                recycleVelocityTracker();
                stopNestedScroll();
                break;
            case 2:
                int i = this.activePointerId;
                if (i == -1) {
                    break;
                }
                int pointerIndex = motionEvent.findPointerIndex(i);
                if (pointerIndex == -1) {
                    LogKt.logError("NestedAppBarLayout>>", "Invalid pointerId=" + i + " in onInterceptTouchEvent", null);
                    break;
                }
                y = (int) motionEvent.getY(pointerIndex);
                abs = Math.abs(y - this.lastMotionY);
                int xDiff = Math.abs(((int) motionEvent.getX(pointerIndex)) - this.lastMotionX);
                // Beyond touchSlop the drag starts. Between hoverSlop and touchSlop, a move that
                // is more vertical than horizontal is intercepted without setting the drag flag.
                // For example, with slops 16 and 8, dy 10 and dx 3 returns true.
                if (abs > this.touchSlop) {
                    this.isBeingDragged = true;
                    this.lastMotionY = y;
                    ensureVelocityTracker();
                    this.velocityTracker.addMovement(motionEvent);
                    this.nestedYOffset = 0;
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                } else if (abs > this.hoverSlop && abs > xDiff) {
                    return true;
                }
                break;
            case 6:
                onSecondaryPointerUp(motionEvent);
                break;
        }
        // True takes the rest of the gesture from the children.
        return this.isBeingDragged;
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        ensureVelocityTracker();
        // The copy is offset so the caller's event stays untouched, and it is recycled once the
        // tracker has it.
        MotionEvent obtain = MotionEvent.obtain(motionEvent);
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked == 0) {
            this.nestedYOffset = 0;
        }
        // On ACTION_DOWN the offset is zeroed first, so a new gesture starts unshifted.
        obtain.offsetLocation(0.0f, this.nestedYOffset);
        switch (actionMasked) {
            case 0:
                if (getChildCount() == 0) {
                    // Returning false declines the whole gesture when there is no child.
                    return false;
                }
                onActionDown(motionEvent);
                break;
            case 1:
                onActionUp();
                break;
            case 2:
                int findPointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                if (findPointerIndex != -1) {
                    onActionMove(motionEvent, obtain, findPointerIndex);
                    break;
                } else {
                    LogKt.logError("NestedAppBarLayout>>", "Invalid pointerId=" + this.activePointerId + " in onTouchEvent", null);
                    break;
                }
            case 3:
                if (this.isBeingDragged && getChildCount() > 0) {
                    this.activePointerId = -1;
                    endDrag();
                    break;
                }
                break;
            // 5 is ACTION_POINTER_DOWN: the newly placed pointer becomes the one followed.
            case 5:
                int actionIndex = motionEvent.getActionIndex();
                this.lastMotionY = (int) motionEvent.getY(actionIndex);
                this.lastMotionX = (int) motionEvent.getX(actionIndex);
                this.activePointerId = motionEvent.getPointerId(actionIndex);
                break;
            case 6:
                onSecondaryPointerUp(motionEvent);
                // Rereads the position of whichever pointer is now active after a possible
                // handover.
                this.lastMotionY = (int) motionEvent.getY(motionEvent.findPointerIndex(this.activePointerId));
                this.lastMotionX = (int) motionEvent.getX(motionEvent.findPointerIndex(this.activePointerId));
                break;
        }
        VelocityTracker velocityTracker = this.velocityTracker;
        // The tracker may already be null here, because onActionUp or a cancel recycled it through
        // endDrag.
        if (velocityTracker != null) {
            velocityTracker.addMovement(obtain);
        }
        obtain.recycle();
        // Every event reaching this point is reported as handled.
        return true;
    }

    @Override // android.view.ViewParent
    public void requestDisallowInterceptTouchEvent(boolean z) {
        // When a child takes over the gesture, this view drops its velocity samples.
        if (z) {
            recycleVelocityTracker();
        }
        super.requestDisallowInterceptTouchEvent(z);
    }

    @Override // android.view.View
    public final void setNestedScrollingEnabled(boolean z) {
        this.childHelper.setNestedScrollingEnabled(z);
    }

    @Override // android.view.View
    public boolean startNestedScroll(int i) {
        return this.childHelper.startNestedScroll(i);
    }

    @Override // android.view.View
    public void stopNestedScroll() {
        this.childHelper.stopNestedScroll();
    }

    public final void ensureVelocityTracker() {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
    }
}
