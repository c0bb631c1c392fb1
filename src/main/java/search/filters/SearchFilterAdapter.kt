/*
 * Shows contractor filters as clickable chips in a ListAdapter that diffs with
 * ContractorFilter.ITEMS_COMPARATOR, and passes a clicked item to the supplied callback.
 */
package search.filters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.binding.ContractorFilterItemBinding
import org.koin.core.component.KoinComponent
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorFilter

class SearchFilterAdapter(
  private val onStoreClicked: (contractorFilterItem: ContractorFilter) -> Unit,
) : ListAdapter<ContractorFilter, BaseViewHolder<ContractorFilter>>(ContractorFilter.ITEMS_COMPARATOR),
  KoinComponent {

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int,
  ): BaseViewHolder<ContractorFilter> {
    val binding = ContractorFilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return ContractorViewHolder(binding, onStoreClicked)
  }

  override fun onBindViewHolder(
    holder: BaseViewHolder<ContractorFilter>,
    position: Int,
  ) {
    holder.bindItem(getItem(position))
  }

  inner class ContractorViewHolder(
    private val binding: ContractorFilterItemBinding,
    onStoreClicked: (contractorFilterItem: ContractorFilter) -> Unit,
  ) : BaseViewHolder<ContractorFilter>(binding.root) {

    /**
     * Copy of the item last bound; it stays null until bindItem runs, so a click before that does
     * nothing.
     */
    private var selectedFilter: ContractorFilter? = null

    init {
      // Set once per holder, and selectedFilter is read at click time, so a recycled holder
      // reports its current item.
      binding.text.setOnClickListener {
        selectedFilter?.let {
          onStoreClicked(it)
        }
      }
    }

    override fun bindItem(item: ContractorFilter) {
      selectedFilter = item.copy()
      with(binding) {
        // Joins the name and item count, e.g. name "Shop" with itemsCount 12 gives "Shop (12)".
        text.text = item.contractor.contractor.name + " " + "(${item.itemsCount})"
      }
    }

  }
}
