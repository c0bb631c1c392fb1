/*
 * Raises the drag distance a ViewPager2 needs before it starts paging. It reads the pager's
 * internal RecyclerView by reflection, then overwrites that view's mTouchSlop with twice its
 * current value.
 */
package app.auth

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

fun androidx.viewpager2.widget.ViewPager2.doubleFlingVelocity() {
    ViewPager2::class.java.getDeclaredField("mRecyclerView").let {
        with(it) {
            isAccessible = true
            get(this@doubleFlingVelocity)
        }
    }.apply {
        val recyclerView = (this as RecyclerView)
        val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        with(touchSlopField) {
            isAccessible = true
            get(recyclerView)
        }.apply {
            val touchSlope = this as Int
            touchSlopField.set(recyclerView, touchSlope * 2)
        }
    }
}
