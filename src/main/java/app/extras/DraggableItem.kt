package app.extras

/**
 * A list item holder that may be dragged to another position.
 */
interface DraggableItem {
    fun canDrag(): Boolean = false
}
