/*
 * Shows OfferTag items in a RecyclerView, with ListAdapter diffing lists by
 * OfferTag.ITEMS_COMPARATOR, and passes remove-button taps to onItemRemove.
 */
package telvobex.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import app.extras.BaseViewHolder

import org.koin.core.component.KoinComponent

import app.binding.LikedProductBinding

import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferTag

class OfferTagAdapter(
    private val onItemRemove: (OfferTag, Int) -> Unit
) : ListAdapter<OfferTag, BaseViewHolder>(OfferTag.ITEMS_COMPARATOR), KoinComponent {

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        OfferTagViewHolder(
            LikedProductBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onItemRemove
        )

    inner class OfferTagViewHolder(
        private val binding: LikedProductBinding,
        onItemRemove: (OfferTag, Int) -> Unit
    ) : BaseViewHolder(binding.root) {

        // Holds a copy of the last bound item, so the callback gets an object separate from the
        // list's own item. It is null before the first bind, and clicks then do nothing.
        private var currentTag: OfferTag? = null

        // Set once per holder, the listener reads currentTag at click time, so a recycled holder
        // reports its latest tag. bindingAdapterPosition is -1 once the holder is unbound.
        init {
            binding.btnRemove.setOnClickListener {
                currentTag?.let {
                    onItemRemove(
                        it,
                        bindingAdapterPosition
                    )
                }
            }
        }

        override fun bind(item: Any?) {
            item as OfferTag
            currentTag = item.copy()
            binding.tvTagName.text = item.name
        }


    }
}
