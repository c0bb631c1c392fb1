/*
 * Shows a list of filter options, each item becoming one clickable label row. Tapping a row sends
 * that item back through setCurrentTypeSelected.
 */
package app.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ScrollableFilterItemBinding
import app.extras.BaseViewHolder
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorOfferType
import pl.zenteno.android.gazetki.obsalix.domain.entity.FilterOfferType
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchMode
import pl.zenteno.android.gazetki.obsalix.domain.entity.SortOfferType

/**
 * filterList holds values of mixed types. Only SearchMode, FilterOfferType, SortOfferType and
 * ContractorOfferType get a localized label.
 */
class FilterAdapter(
    private var filterList: List<Any>,
    private val setCurrentTypeSelected: (Any) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only FilterViewHolder is ever created by onCreateViewHolder, so this check passes for
        // every row.
        if (holder is FilterViewHolder)
            holder.bind(filterList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        FilterViewHolder(ScrollableFilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = filterList.size

    inner class FilterViewHolder(val binding: ScrollableFilterItemBinding) : BaseViewHolder(binding.root) {
        /**
         * The item's runtime type picks which getLangString supplies the row label.
         */
        override fun bind(item: Any?) {
            if (item is SearchMode)
                binding.filterName.text = SearchMode.getLangString(itemView.context, item)
            if (item is FilterOfferType)
                binding.filterName.text = FilterOfferType.getLangString(itemView.context, item)
            if (item is SortOfferType)
                binding.filterName.text = SortOfferType.getLangString(itemView.context, item)
            if (item is ContractorOfferType)
                binding.filterName.text = ContractorOfferType.getLangString(itemView.context, item)
            // The item comes from a List<Any>, so it is non-null here and the !! does not throw.
            binding.filterName.setOnClickListener {
                setCurrentTypeSelected(item!!)
            }
        }

    }
}
