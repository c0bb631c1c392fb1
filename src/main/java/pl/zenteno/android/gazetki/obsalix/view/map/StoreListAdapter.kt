/*
 * Feeds a RecyclerView with a mixed list of store rows, a city header row and an empty-list row,
 * each chosen by the type field of MapListItem. Store rows show the contractor's name, address,
 * distance and opening hours. The row whose store id equals selectedId gets a highlight colour.
 * Tapping a store row makes it the selected one, reports it through onContractorSelected and
 * redraws the whole list to move the highlight. The navigate button only reports the store.
 * Tapping the city header calls onLocationSelected. The same selectedId can also be set from
 * outside through selectId.
 */
package pl.zenteno.android.gazetki.obsalix.view.map

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.binding.ContractorMapItemBinding
import app.binding.ItemLocationMapBinding
import app.extras.BaseViewHolder
import app.resources.ColorIds
import app.resources.LayoutIds
import app.resources.StringResources

import pl.zenteno.android.gazetki.obsalix.domain.entity.City
import pl.zenteno.android.gazetki.obsalix.domain.entity.Store

class StoreListAdapter(
    var selectedId: Int,
    val contractorName: String,
    private var items: ArrayList<MapListItem>,
    private val onContractorSelected: (store: Store) -> Unit,
    private val onNavigateSelected: (store: Store) -> Unit,
    private val onLocationSelected: () -> Unit,
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * The type stored in each MapListItem is passed straight through, so it must be 0, 1 or 2 or
     * onCreateViewHolder throws.
     */
    override fun getItemViewType(position: Int) = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // View types: 0 = store, 1 = city header, 2 = empty list
        return when (viewType) {
            0 -> {
                val bd = ContractorMapItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                StoreViewHolder(bd, onContractorSelected, onNavigateSelected)
            }
            1 -> {
                val bd = ItemLocationMapBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CityViewHolder(bd, onLocationSelected)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(LayoutIds.item_map_empty_list, parent, false)
                EmptyViewHolder(view)
            }
            else -> throw IllegalArgumentException("unknown view type $viewType")
        }
    }

    /**
     * Binding dispatches on the holder class rather than the view type. The empty row ignores its
     * item.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is CityViewHolder -> holder.bindCity(items[position].city)
            is StoreViewHolder -> holder.bindStore(items[position].store)
            is EmptyViewHolder -> holder.bind(items[position])
        }
    }

    override fun getItemCount() = items.size

    /**
     * The whole list is redrawn because both the previously highlighted row and the new one have
     * to change.
     */
    fun selectId(id: Int) {
        this.selectedId = id
        notifyDataSetChanged()
    }

    /**
     * Only store rows can match, since the other rows hold a null store. Comparison uses ==, and a
     * store that is not found yields position 0, the same result as a match at the first row.
     */
    fun indexOfStore(store: Store): Int {
        items.forEachIndexed { index, element ->
            if (element.store == store) return index
        }
        return 0
    }

    inner class StoreViewHolder(
        private val binding: ContractorMapItemBinding,
        onItemSelected: (store: Store) -> Unit,
        onNavigationBtnSelected: (store: Store) -> Unit,
    ) : BaseViewHolder(binding.root) {
        /**
         * The click listeners are attached once in init and read this field, so they act on
         * whatever store was bound last. Before the first bind, taps do nothing.
         */
        private var store: Store? = null

        init {
            binding.root.setOnClickListener {
                store?.let { _store ->
                    selectedId = _store.id
                    onItemSelected(_store)
                    // The redraw happens after the callback, so the new highlight appears even if
                    // the callback does not refresh the list.
                    notifyDataSetChanged()
                }
            }
            binding.btnNavigate.setOnClickListener {
                store?.let(onNavigationBtnSelected)
            }
        }

        override fun bind(item: Any?) {
            bindStore(item as Store?)
        }

        /**
         * With a null store the field is cleared but the views keep the text of the store bound
         * before.
         */
        fun bindStore(_store: Store?) {
            store = _store
            store?.let { store ->
                if (store.id == selectedId) {
                    binding.root.setBackgroundColor(ContextCompat.getColor(itemView.context, ColorIds.map_contractor_selected_item))
                } else {
                    binding.root.setBackgroundColor(ContextCompat.getColor(itemView.context, android.R.color.transparent))
                }
                binding.tvContractorName.text = contractorName
                binding.tvAddress.text = store.streetName + " " + store.streetNumber
                binding.tvCityPostCode.text = store.city
                binding.tvCityPostCode.text = store.city
                binding.tvDistance.text = formatDistance(store.distance)
                // Monday to Friday all show the same workweekHours value, and Saturday has its
                // own.
                binding.tvMondayHours.text = store.workweekHours
                binding.tvTuesdayHours.text = store.workweekHours
                binding.tvWednesdayHours.text = store.workweekHours
                binding.tvThursdayHours.text = store.workweekHours
                binding.tvFridayHours.text = store.workweekHours
                binding.tvSaturdayHours.text = store.satHours
            }
        }

        /**
         * A distance of 1534.0 is shown as 1.5 followed by the km string, with the decimal
         * separator taken from the default locale. A distance of 850.9 is truncated to 850
         * followed by the meters string.
         */
        private fun formatDistance(distance: Double): String {
            return if (distance >= 1000.0) {
                String.format("%.1f", distance / 1000) + " " + itemView.context.getString(StringResources.map_km_value)
            } else {
                distance.toInt().toString() + " " + itemView.context.getString(StringResources.map_meters_value)
            }
        }
    }

    inner class EmptyViewHolder(private val mView: View) : BaseViewHolder(mView) {

        override fun bind(item: Any?) {
        }
    }

    inner class CityViewHolder(
        private val binding: ItemLocationMapBinding,
        onLocationSelected: () -> Unit,
    ) : BaseViewHolder(binding.root) {

        init {
            binding.location.setOnClickListener {
                onLocationSelected()
            }
        }

        override fun bind(item: Any?) {
            bindCity(item as City?)
        }

        fun bindCity(city: City?) {
            // The street is added after a comma only when it is neither null nor empty.
            val s = if (city?.street.isNullOrEmpty()) SpannableString(city?.name.toString()) else SpannableString(city?.name + ", " + city?.street)
            // The underline covers the whole text.
            s.setSpan(UnderlineSpan(), 0, s.length, 0)
            binding.address.text = s
        }
    }

    /**
     * The store field is filled for type 0 and the city field for type 1. The empty row of type 2
     * needs neither.
     */
    data class MapListItem(val type: Int, val store: Store? = null, val city: City? = null)

}
