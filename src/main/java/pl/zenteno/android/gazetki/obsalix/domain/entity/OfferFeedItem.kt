/*
 * Common type for rows of the offer feed: each row carries an offer and a viewType. Its DiffUtil
 * callback treats offers as the same row when their ids match, and compares their content with
 * equals. A placeholder matches only its own kind and always reports unchanged content.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import androidx.recyclerview.widget.DiffUtil

interface OfferFeedItem {
    val offer: Offer

    val viewType: Int

    companion object {
        val ITEMS_COMPARATOR = object : DiffUtil.ItemCallback<OfferFeedItem>() {
            override fun areItemsTheSame(oldItem: OfferFeedItem, newItem: OfferFeedItem): Boolean {
                // Any other OfferFeedItem type never matches, so DiffUtil treats it as removed and
                // then reinserted.
                return when (oldItem) {
                    is Offer -> if (newItem is Offer) oldItem.id == newItem.id else false
                    is SecondaryOfferPlaceholder -> newItem is SecondaryOfferPlaceholder
                    is PrimaryOfferPlaceholder -> newItem is PrimaryOfferPlaceholder
                    else -> false
                }
            }

            override fun areContentsTheSame(
                oldItem: OfferFeedItem,
                newItem: OfferFeedItem
            ): Boolean {
                // An Offer compared with a non-Offer counts as changed content, unlike equal
                // placeholders.
                return when (oldItem) {
                    is Offer -> if (newItem is Offer) oldItem == newItem else false
                    is SecondaryOfferPlaceholder -> newItem is SecondaryOfferPlaceholder
                    is PrimaryOfferPlaceholder -> newItem is PrimaryOfferPlaceholder
                    else -> false
                }
            }
        }
    }
}
