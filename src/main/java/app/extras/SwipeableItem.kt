package app.extras

/**
 * A list item holder that may be swiped away.
 */
interface SwipeableItem {
    fun canSwipe(): Boolean = false
}
