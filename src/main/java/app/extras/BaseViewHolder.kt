/*
 * Base RecyclerView holder implementing DraggableItem and SwipeableItem; subclasses fill the item
 * view in bind.
 */
package app.extras

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), DraggableItem, SwipeableItem {
    abstract fun bind(item: Any?)
}
