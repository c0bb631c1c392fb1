/*
 * Shows a list of offer tags, each row with the tag name and a bell showing whether the tag is
 * liked. A tap on the row reports the tag through onTagSelected. A tap on the bell flips
 * isLikedTag on the tag object itself, swaps the icon, then reports the tag through
 * onTagSwitchClick. Binding the first position also stores that row's bell view for the tutorial.
 */
package app.offers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.SearchTagBinding
import app.resources.DrawableIds
import org.koin.core.component.KoinComponent
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferTag

class OfferTagAdapter(
    var items: List<OfferTag>,
    private val onTagSelected: (OfferTag) -> Unit,
    // A screen that only follows tags gets the same callback for a tap on the row and on the bell.
    private val onTagSwitchClick: (OfferTag) -> Unit = onTagSelected
) : RecyclerView.Adapter<OfferTagAdapter.OfferTagViewHolder>(),
    KoinComponent {

    /**
     * The bell of the first tag, which the tag tutorial points at; null until that row is bound.
     */
    var notificationIconView: ImageView? = null
        private set

    /**
     * The JvmName is required because the public var items already produces a JVM setter named
     * setItems(List), which would clash with this function's signature.
     */
    @JvmName("replaceItems")
    fun setItems(tags: List<OfferTag>) {
        items = tags
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferTagViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return OfferTagViewHolder(
            SearchTagBinding.inflate(
                layoutInflater,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: OfferTagViewHolder, position: Int) {
        holder.bind(items[position], onTagSelected, onTagSwitchClick)
        if (position == 0) {
            // Reassigned on every bind of position 0, so it holds whichever holder last showed the
            // first row.
            notificationIconView = holder.binding.tagSwitch
        }
    }

    class OfferTagViewHolder(val binding: SearchTagBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: OfferTag,
            onTagSelected: (OfferTag) -> Unit,
            onTagSwitchClick: (OfferTag) -> Unit
        ) {
            binding.productName.text = item.name

            binding.tagSwitch.visibility = View.VISIBLE
            // The icon mirrors the current flag on each bind: ic_bell_filled when liked, plain
            // ic_bell otherwise.
            if (item.isLikedTag) {
                binding.tagSwitch.setImageResource(DrawableIds.ic_bell_filled)
            } else {
                binding.tagSwitch.setImageResource(DrawableIds.ic_bell)
            }

            binding.itemLayout.setOnClickListener {
                onTagSelected(item)
            }

            // Toggles the liked state locally before reporting it
            binding.tagSwitch.setOnClickListener {
                // The item is the same object held in items, so the flip survives rebinding: a
                // liked tag tapped here becomes ic_bell with isLikedTag false, and a later bind of
                // that row also shows ic_bell. The callback receives the already flipped value.
                if (item.isLikedTag) {
                    binding.tagSwitch.setImageResource(DrawableIds.ic_bell)
                    item.isLikedTag = false

                } else {
                    binding.tagSwitch.setImageResource(DrawableIds.ic_bell_filled)
                    item.isLikedTag = true
                }
                onTagSwitchClick(item)
            }
        }
    }
}
