/*
 * Lists contractor filter rows in a RecyclerView under optional section headers and tracks which
 * contractors are ticked. Item types 0 and 1 become header rows, and any other type becomes a
 * checkbox row. The shared selectedContractors list starts as a copy of the caller's selection.
 * Each row click updates that list and then calls onContractorChecked, so the caller can read the
 * new selection.
 */
package app.search3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSearchFilterStoresBinding
import app.binding.SearchFilterStoresTitleBinding
import app.extras.BaseViewHolder
import app.resources.StringResources
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorFilter
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorFilterItem

class ContractorFilterAdapter(var items: List<ContractorFilterItem>, val onContractorChecked: () -> Unit, currentSelectedContractors: List<ContractorFilter>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), org.koin.core.component.KoinComponent {

    /**
     * All ContractorViewHolders share this list. Checking uses contains, which relies on
     * ContractorFilter equality, while removal matches by contractor id.
     */
    val selectedContractors = ArrayList<ContractorFilter>()

    init {
        selectedContractors.clear()
        selectedContractors.addAll(currentSelectedContractors)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.bindTitle(items[position].type)
        } else if (holder is ContractorViewHolder) {
            holder.bindContractor(items[position].contractorFilter)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0, 1 -> {
            val titleBinding = SearchFilterStoresTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            HeaderViewHolder(titleBinding)
        }
        2 -> {
            val binding = ItemSearchFilterStoresBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ContractorViewHolder(binding, onContractorChecked)
        }
        else -> throw IllegalArgumentException("unknown view type $viewType")
    }

    override fun getItemCount(): Int = items.size

    /**
     * Any type other than 0 or 1 maps to 2, so such items render as contractor rows.
     */
    override fun getItemViewType(position: Int): Int = when (items[position].type) {
        0 -> 0
        1 -> 1
        else -> 2
    }

    inner class ContractorViewHolder(private val binding: ItemSearchFilterStoresBinding, onContractorChecked: () -> Unit) : BaseViewHolder(binding.root) {

        lateinit var item: ContractorFilter

        override fun bind(o: Any?) {
            bindContractor(o as ContractorFilter?)
        }

        init {
            binding.root.setOnClickListener { onRowClick(it) }
            binding.checkbox.setOnClickListener { onCheckboxClick(it) }
            // The callback runs once when each row holder is created, as well as after every
            // toggle.
            onContractorChecked()
        }

        fun bindContractor(contractorFilter: ContractorFilter?) {
            if (contractorFilter != null) {
                // toggleSelection adds this copy and removes entries by its id, so a click needs
                // an earlier bind with a non-null filter.
                item = contractorFilter.copy() // hold copy with initial values
                binding.tvStoreName.text = "${contractorFilter.contractor.contractor.name} (${contractorFilter.itemsCount})"
                // The checked state comes from the shared list, so a recycled holder shows the
                // current selection and not its previous checkbox state.
                binding.checkbox.isChecked = selectedContractors.contains(contractorFilter)
            }
        }

        private fun onRowClick(view: View) {
            // A row tap flips the checkbox here, while a direct checkbox tap has already flipped
            // it. Both paths then toggle from the new state.
            binding.checkbox.isChecked = !binding.checkbox.isChecked
            toggleSelection()
        }

        private fun onCheckboxClick(view: View) = toggleSelection()

        fun toggleSelection() {
            if (binding.checkbox.isChecked) {
                selectedContractors.add(item)
            } else {
                // Removes every entry with the same contractor id, including duplicates added by
                // earlier toggles.
                selectedContractors.removeAll { it.contractor.contractor.id == item.contractor.contractor.id }
            }
            onContractorChecked()
        }
    }

    inner class HeaderViewHolder(private val binding: SearchFilterStoresTitleBinding) : BaseViewHolder(binding.root) {

        override fun bind(o: Any?) {
            bindTitle((o as Number).toInt())
        }

        fun bindTitle(type: Int) {
            binding.title.text = when (type) {
                0 -> itemView.context.getString(StringResources.search_filter_contractors_favourite)
                1 -> itemView.context.getString(StringResources.search_filter_contractors_other)
                else -> {
                    // Any type other than 0 or 1 hides the title and gets empty text.
                    binding.title.visibility = View.GONE
                    ""
                }
            }
        }
    }
}
