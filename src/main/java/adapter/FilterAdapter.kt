/*
 * Shows a fixed list of FilterItem rows: onCreateViewHolder inflates an ItemFilterBinding row and
 * onBindViewHolder fills it with the filter at that position. A tap passes that row's filter to
 * onFilterClick.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemFilterBinding
import pl.zenteno.android.gazetki.obsalix.domain.entity.FilterItem

/**
 * The filters a user can pick from (categories, stores); tapping one hands it to onFilterClick.
 */
class FilterAdapter(
    private val filters: List<FilterItem>,
    private val onFilterClick: (FilterItem) -> Unit
) : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder =
        FilterViewHolder(ItemFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        holder.bind(filters[position])
    }

    override fun getItemCount(): Int = filters.size

    inner class FilterViewHolder(private val binding: ItemFilterBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(filter: FilterItem) {
            binding.filterName.text = filter.title
            // The listener is set again on every bind, so a recycled row reports the filter it
            // shows now, not an earlier one.
            binding.root.setOnClickListener { onFilterClick(filter) }
        }
    }
}
