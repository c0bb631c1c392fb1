package search.filters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row holder that binds items of one type.
 */
abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bindItem(item: T)
}
