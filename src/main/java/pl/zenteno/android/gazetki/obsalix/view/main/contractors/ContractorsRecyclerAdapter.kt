/*
 * Shows a paged list of contractors, each with a bell for its favourite flag. While a network
 * state other than success is set, one extra status row follows the last contractor. The paging
 * base class supplies the items and does the diffing. getItemCount, getItemViewType and
 * updateFilter must agree on activeFilter so that the extra row stays at the end. A click flips
 * the item's isFavourite in place and reports it through the favourite callback, and
 * updateContractorFavourite pushes a change made elsewhere into a loaded item. The image loader,
 * display options and filter value come from Koin.
 */
package pl.zenteno.android.gazetki.obsalix.view.main.contractors

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ContractorItemBinding2 as ItemContractorBinding
import app.network.NetworkState
import app.resources.R
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorFilterValue
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorOfferType
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorWithFavourite

/**
 * favouriteToggleEnabled picks the click mode in bindClickListeners: true lets the whole row
 * toggle the favourite, false lets only the bell toggle it while the text block and logo open
 * details.
 */
class ContractorsRecyclerAdapter(
    private var favouriteToggleEnabled: Boolean,
    onDetailSelected: (ContractorWithFavourite) -> Unit,
    onChangedFavouriteContractor: (ContractorWithFavourite, Boolean) -> Unit,
) : PagedListAdapter<ContractorWithFavourite, RecyclerView.ViewHolder>(diffCallback), KoinComponent {

    companion object {
        /**
         * Rows count as the same row when their contractor ids match, and a row is redrawn when
         * equals reports a difference.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ContractorWithFavourite>() {
            override fun areItemsTheSame(
                oldItem: ContractorWithFavourite,
                newItem: ContractorWithFavourite,
            ) = oldItem.contractor.id == newItem.contractor.id

            override fun areContentsTheSame(
                oldItem: ContractorWithFavourite,
                newItem: ContractorWithFavourite,
            ) = oldItem == newItem
        }
    }

    private var activeFilter: NetworkState? = null
    private val detailSelectedListener = onDetailSelected
    private val favouriteChangedListener = onChangedFavouriteContractor
    /**
     * Holds the bell view of the first contractor row ever bound; later binds never change it,
     * even when that holder is recycled for another item.
     */
    var storeSwitch: ImageView? = null
        private set
    private var firstBind: Boolean = true

    /**
     * These three are resolved lazily from Koin on first access, which is during the first bind.
     */
    private val imageLoader by inject<ImageLoader>()
    private val displayOptions by inject<DisplayImageOptions>(named("UIL_RECYCLER_LOGO"))
    private val filterValue: ContractorFilterValue by inject()

    // An extra network row is shown while the state is set and not "success"
    private fun isFilterActive(): Boolean {
        return activeFilter != null && activeFilter != NetworkState.success
    }

    /**
     * The status row carries no data, so only contractor rows are bound; getItem may return null,
     * which bindContractor ignores.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            R.layout.item_contractor -> (holder as ContractorViewHolder).bindContractor(getItem(position))
            R.layout.item_network -> {
                holder as NetworkViewHolder
            }
        }
    }

    /**
     * Layout resource ids double as view types, matching getItemViewType; any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            R.layout.item_contractor -> return ContractorViewHolder(ItemContractorBinding.inflate(LayoutInflater.from(parent.context),
                parent,
                false))
            R.layout.item_network -> return NetworkViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_network, parent, false))
            else -> throw IllegalArgumentException("unknown view type " + viewType)
        }
    }

    override fun getItemCount(): Int {
        return super.getItemCount() + if (isFilterActive()) 1 else 0
    }

    /**
     * Stores the new network state and tells RecyclerView how the extra row changed. With 20
     * items, going from success to loading inserts at 20, going back to success removes at 20, and
     * going from loading to an error state that is still active redraws the last row. When the
     * list is loaded but empty, the state is not stored at all.
     */
    fun updateFilter(item: NetworkState) {
        val list = currentList
        val previousItem = activeFilter
        if (list != null && list.size == 0) {
            return
        }
        val wasFilterActive = isFilterActive()
        activeFilter = item
        val isFilterActive = isFilterActive()
        // The was/is pair is read around the assignment, and super.getItemCount() is the index
        // just past the last contractor.
        if (wasFilterActive != isFilterActive) {
            if (wasFilterActive) notifyItemRemoved(super.getItemCount())
            else notifyItemInserted(super.getItemCount())
        } else if (isFilterActive && previousItem != item) {
            notifyItemChanged(itemCount - 1)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last position can be the status row, and only while isFilterActive holds.
        return if (isFilterActive() && position == itemCount - 1) R.layout.item_network else R.layout.item_contractor
    }

    /**
     * Each toggle first sets the image for the state the flag is about to take, then flips the
     * flag on the item itself and passes the new value to the favourite callback. The bell's
     * background is cleared only in whole-row mode.
     */
    private fun bindClickListeners(
        switch: ImageView,
        item: ContractorWithFavourite,
        clickView1: RelativeLayout,
        clickView2: LinearLayout,
        clickView3: ImageView,
    ) {
        if (favouriteToggleEnabled) {
            switch.background = null
            clickView1.setOnClickListener {
                switch.setImageResource(if (item.isFavourite) R.drawable.ic_bell else R.drawable.ic_bell_filled)
                item.isFavourite = !item.isFavourite
                favouriteChangedListener(item, item.isFavourite)
            }
        } else {
            switch.setOnClickListener {
                switch.setImageResource(if (item.isFavourite) R.drawable.ic_bell else R.drawable.ic_bell_filled)
                item.isFavourite = !item.isFavourite
                favouriteChangedListener(item, item.isFavourite)
            }
            clickView2.setOnClickListener {
                detailSelectedListener(item)
            }
            clickView3.setOnClickListener {
                detailSelectedListener(item)
            }

        }
    }


    inner class ContractorViewHolder(val binding: ItemContractorBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindContractor(item: ContractorWithFavourite?) {
            // A null item leaves a recycled holder showing its previous content.
            if (item == null) return

            if (firstBind) {
                storeSwitch = binding.storeSwitch
                firstBind = false
            }

            bindClickListeners(binding.storeSwitch, item, binding.storeItemLayout, binding.llTextInfo, binding.storeLogo)
            binding.storeName.text = item.contractor.name
            bindDistanceAndLeaflets(item, binding.storeCount, itemView)

            // The bell is set from the flag on every bind because a recycled holder still shows
            // the image of its earlier item.
            if (item.isFavourite) binding.storeSwitch.setImageResource(R.drawable.ic_bell_filled)
            else binding.storeSwitch.setImageResource(R.drawable.ic_bell)

            imageLoader.displayImage(item.contractor.logo, binding.storeLogo, displayOptions)
        }
    }

    inner class NetworkViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Finds the first loaded item with the same contractor id, copies isFavourite into it and
     * redraws that row. With no list or no match, nothing happens.
     */
    fun updateContractorFavourite(item: ContractorWithFavourite) {
        val list = currentList ?: return
        var changedIndex = -1
        for ((index, i) in list.withIndex()) {
            if (i.contractor.id == item.contractor.id) {
                changedIndex = index
                break
            }
        }
        if (changedIndex != -1) {
            currentList?.get(changedIndex)?.let { it.isFavourite = item.isFavourite }
            notifyItemChanged(changedIndex)
        }
    }

    /**
     * With the CLOSEST offer type and a non-null, non-zero distance, the text shows the distance
     * with a location icon. For example, 1500 shows as 1 plus the km string because of integer
     * division, and 850 shows as 850 plus the metres string. Otherwise the text shows the leaflet
     * count: zero or null use the zero string, and any other count goes to the plural resource as
     * both the quantity and the format argument.
     */
    private fun bindDistanceAndLeaflets(
        item: ContractorWithFavourite,
        tvTextView: TextView,
        view: View,
    ) {
        if (filterValue.contractorOfferType == ContractorOfferType.CLOSEST && item.distance != null && item.distance != 0) {
            val distanceText: String = if (item.distance!! > 999) {
                "${(item.distance!! / 1000)} ${view.context.getString(R.string.map_km_value)}"
            } else "${item.distance} ${view.context.getString(R.string.map_meters_short_value)}"
            tvTextView.text = distanceText
            tvTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_location, 0, 0, 0)
        } else {
            val leafletCount = if (item.leafletsCount != null && item.leafletsCount == 0) {
                view.context.getString(R.string.contractor_leaflets_count_zero)
            } else if (item.leafletsCount != null) {
                view.context.resources.getQuantityString(R.plurals.contractor_leaflets_count, item.leafletsCount!!, item.leafletsCount)
            } else {
                view.context.getString(R.string.contractor_leaflets_count_zero)
            }
            tvTextView.text = leafletCount
        }
    }

}
