/*
 * Lets a CoordinatorLayout sit inside another nested-scrolling parent by also acting as a
 * nested-scrolling child. Scroll and fling events from its own children go both to
 * CoordinatorLayout's behaviors and, through NestedScrollingChildHelper, to the outer parent. For
 * pre-scroll, the outer parent goes first, and the behaviors run only if it took no vertical
 * delta. For scroll, fling and start, super runs first and the outer parent is told next. The
 * older untyped callbacks forward to the typed ones with type 0, which is touch input.
 */
package pl.zenteno.android.gazetki.obsalix.util.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper

class NestedCoordinatorLayout : CoordinatorLayout, NestedScrollingChild {
    /**
     * Keeps the enabled flag and the outer parent engaged for each input type; every dispatch and
     * start/stop call goes through it.
     */
    private val nestedScrollingHelper: NestedScrollingChildHelper

    /**
     * A constructor without a style attribute passes 0 as defStyleAttr.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        nestedScrollingHelper = NestedScrollingChildHelper(this)

        isNestedScrollingEnabled = true
    }

    /**
     * The typed variants pass the input type on, so touch scrolls (0) and flings without touch (1)
     * are tracked as separate nested scrolls.
     */
    fun dispatchNestedScrollWithType(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int,
        dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int
    ): Boolean = nestedScrollingHelper.dispatchNestedScroll(
        dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type
    )

    fun startNestedScrollWithType(axes: Int, type: Int): Boolean =
        nestedScrollingHelper.startNestedScroll(axes, type)

    fun stopNestedScrollWithType(type: Int) =
        nestedScrollingHelper.stopNestedScroll(type)

    override fun dispatchNestedFling(
        velocityX: Float, velocityY: Float,
        consumed: Boolean
    ): Boolean = nestedScrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed)

    override fun dispatchNestedPreFling(
        velocityX: Float,
        velocityY: Float
    ): Boolean = nestedScrollingHelper.dispatchNestedPreFling(velocityX, velocityY)

    override fun dispatchNestedPreScroll(
        dx: Int, dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?
    ): Boolean = nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int,
        dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?
    ): Boolean = nestedScrollingHelper.dispatchNestedScroll(
        dxConsumed,
        dyConsumed,
        dxUnconsumed,
        dyUnconsumed,
        offsetInWindow
    )

    override fun isNestedScrollingEnabled(): Boolean = nestedScrollingHelper.isNestedScrollingEnabled

    /**
     * The behaviors stop first, then the outer parent's nested scroll of the same type is
     * released.
     */
    override fun onStopNestedScroll(target: View, type: Int) {
        super.onStopNestedScroll(target, type)
        stopNestedScrollWithType(type)
    }

    override fun onNestedPreScroll(
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // The outer parent gets the scroll first; only an unconsumed vertical delta is handled here.
        dispatchNestedPreScroll(dx, dy, consumed, null)
        // consumed[1] holds the vertical delta the outer parent took. For example, with dy=30: if
        // the parent takes 0, super gets all 30; if it takes 10 or 30, super is skipped entirely.
        if (consumed[1] == 0) {
            super.onNestedPreScroll(target, dx, dy, consumed, type)
        }
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        // The child's original consumed and unconsumed values go to the outer parent without
        // change, whatever the behaviors did with them in super.
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
        dispatchNestedScrollWithType(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            null,
            type
        )
    }

    override fun onStartNestedScroll(
        child: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        var returnValue = super.onStartNestedScroll(child, target, axes, type)
        // The helper call sits on the left of ||, so it always runs even when super already
        // accepted. The result is true if either the behaviors or the outer parent accept.
        returnValue = startNestedScrollWithType(axes, type) || returnValue

        return returnValue
    }

    override fun onNestedFling(
        target: View,
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean {
        var returnValue = super.onNestedFling(target, velocityX, velocityY, consumed)
        // As in onStartNestedScroll: the outer parent always sees the fling, and the result is
        // true if either side used it.
        returnValue = dispatchNestedFling(velocityX, velocityY, consumed) || returnValue

        return returnValue
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        var returnValue = super.onNestedPreFling(target, velocityX, velocityY)
        returnValue = dispatchNestedPreFling(velocityX, velocityY) || returnValue

        return returnValue
    }

    /**
     * Untyped legacy callbacks are treated as touch input (type 0).
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        onNestedPreScroll(target, dx, dy, consumed, 0)
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int
    ) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, 0)
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int): Boolean =
        onStartNestedScroll(child, target, axes, 0)

    override fun onStopNestedScroll(target: View) {
        super.onStopNestedScroll(target)
        // Releases only the touch-type nested scroll with the outer parent.
        stopNestedScroll()
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        // Only the helper's flag changes, and isNestedScrollingEnabled reads it back from the
        // helper.
        nestedScrollingHelper.isNestedScrollingEnabled = enabled
    }

    override fun startNestedScroll(axes: Int): Boolean = nestedScrollingHelper.startNestedScroll(axes)

    override fun stopNestedScroll() = nestedScrollingHelper.stopNestedScroll()
}
