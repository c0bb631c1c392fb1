/*
 * Connects ItemTouchHelper gestures on a RecyclerView to a SwipeListener. Per-holder
 * SwipeableHolder and DraggableHolder checks decide which items may be swiped horizontally or
 * dragged vertically. The callback forwards selection, move, swipe, drop checks and clear events
 * to the listener. selectedPosition is recorded when a gesture starts and reported again when the
 * view is cleared. During a swipe, each frame paints a red background and a check icon on the side
 * the item is moving away from.
 */
package swipe

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.extras.DraggableItem as DraggableHolder
import app.extras.SwipeableItem as SwipeableHolder
import app.extras.UiUtils
import app.resources.DrawableIds

class SwipeActionCallback(
    private val context: Context,
    private val adapter: SwipeListener
) : ItemTouchHelper.Callback() {

    /**
     * mutate() gives this callback its own drawable state, not one shared with other drawables
     * loaded from the same resource.
     */
    private val checkIcon: Drawable?
    private var selectedPosition = 0
    /**
     * Reused on every frame. Its colour is set before each draw.
     */
    private var paint = Paint()

    init {
        val icon = ContextCompat.getDrawable(context, DrawableIds.ic_check_box_checked_white)
        checkIcon = icon?.mutate()
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // ItemTouchHelper reports the idle state with a null holder, so only the start of a
        // gesture is recorded.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder != null) {
            selectedPosition = viewHolder.adapterPosition
            adapter.onItemSelected(viewHolder.adapterPosition, viewHolder, actionState)
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Only horizontal swipes are granted in getMovementFlags, so these two directions cover
        // every swipe that reaches the listener.
        if (direction == ItemTouchHelper.LEFT || direction == ItemTouchHelper.RIGHT) {
            adapter.onItemSwiped(viewHolder, viewHolder.adapterPosition)
        }
    }

    /**
     * Only the target's position decides whether the dragged item may pass over it.
     */
    override fun canDropOver(
        recyclerView: RecyclerView,
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = adapter.canDropAt(target.adapterPosition)

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Reports the position saved when the gesture began. For example, an item dragged from 2
        // to 5 is cleared with position 2.
        adapter.onItemClear(viewHolder, selectedPosition)
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // A holder that implements neither interface gets flags 0 and 0, so it cannot be swiped or
        // dragged.
        val swipeFlags = if (viewHolder is SwipeableHolder && viewHolder.canSwipe()) {
            ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        } else 0

        val dragFlags = if (viewHolder is DraggableHolder && viewHolder.canDrag()) {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN
        } else 0

        return makeMovementFlags(dragFlags, swipeFlags)
    }

    /**
     * Any holder with non-zero drag flags starts a drag on long press.
     */
    override fun isLongPressDragEnabled(): Boolean = true
    override fun isItemViewSwipeEnabled(): Boolean = true

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            val itemView = viewHolder.itemView
            paint.color = Color.RED
            // The rectangle covers the item's untranslated layout bounds.
            canvas.drawRect(
                itemView.left.toFloat(),
                itemView.top.toFloat(),
                itemView.right.toFloat(),
                itemView.bottom.toFloat(),
                paint
            )

            // A positive dX is a rightward swipe, so the icon sits at the left, 8dp in. Zero or
            // negative dX puts it at the right.
            if (dX > 0) {
                checkIcon?.let {
                    // Centres the icon vertically. For example, a 120px item with a 48px icon
                    // gives pad 36, so the icon spans top+36 to bottom-36.
                    val pad = (itemView.bottom - itemView.top - it.minimumHeight) / 2
                    it.bounds = Rect(
                        UiUtils.dpToPx(8f),
                        itemView.top + pad,
                        it.minimumWidth + UiUtils.dpToPx(8f),
                        itemView.bottom - pad
                    )
                    it.draw(canvas)
                }
            } else {
                checkIcon?.let {
                    val pad = (itemView.bottom - itemView.top - it.minimumHeight) / 2
                    // The icon's right edge sits 8dp inside the item's right edge.
                    it.bounds = Rect(
                        itemView.right - it.minimumWidth - UiUtils.dpToPx(8f),
                        itemView.top + pad,
                        itemView.right - UiUtils.dpToPx(8f),
                        itemView.bottom - pad
                    )
                    it.draw(canvas)
                }
            }
        }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        adapter.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
        // Returning true tells ItemTouchHelper that the move happened, for every pair of
        // positions.
        return true
    }

    /**
     * Receives every gesture event from this callback, and decides which drop targets are allowed.
     */
    interface SwipeListener {
        fun onItemMove(fromPosition: Int, toPosition: Int)
        fun onItemSwiped(viewHolder: RecyclerView.ViewHolder, position: Int)
        fun onItemSelected(position: Int, viewHolder: RecyclerView.ViewHolder, actionState: Int)
        fun onItemClear(viewHolder: RecyclerView.ViewHolder, position: Int)
        fun canDropAt(position: Int): Boolean
    }
}
