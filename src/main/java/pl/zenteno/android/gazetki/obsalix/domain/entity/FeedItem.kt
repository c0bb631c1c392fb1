/*
 * Common type for rows of the leaflet feed, each exposing a viewType. Its DiffUtil callback lets
 * RecyclerView tell leaflets from the two ad placeholders. Leaflets are the same row when their
 * ids match, and they count as changed when equals differs. Two placeholders of one kind count as
 * the same row with unchanged content, so an update sends no change for them.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import androidx.recyclerview.widget.DiffUtil

interface FeedItem {

    val viewType: Int

    companion object {
        val ITEMS_COMPARATOR = object : DiffUtil.ItemCallback<FeedItem>() {
            override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
                return when {
                    oldItem is LeafletItem && newItem is LeafletItem -> oldItem == newItem
                    oldItem is SecondaryViewItem && newItem is SecondaryViewItem -> true
                    oldItem is PrimaryViewItem && newItem is PrimaryViewItem -> true
                    else -> oldItem == newItem
                }
            }

            // Any other FeedItem type never matches, not even itself, so DiffUtil treats it as
            // removed and then inserted.
            override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
                return when (oldItem) {
                    is LeafletItem -> if(newItem is LeafletItem) oldItem.id == newItem.id else false
                    is SecondaryViewItem -> newItem is SecondaryViewItem
                    is PrimaryViewItem -> newItem is PrimaryViewItem
                    else -> false
                }
            }
        }
    }
}
