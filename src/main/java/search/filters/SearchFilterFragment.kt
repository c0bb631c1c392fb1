/*
 * Shows search filter controls inside a search results screen and forwards the chosen filter to
 * the parent fragment. Tapping stores opens a store picker activity, and its result list becomes
 * selectedContractors, shown as removable chips. Tapping favourites selects the favourite filter
 * directly. selectFilterType, onStoreClicked and resetFilters each update the views and then call
 * the parent. For PRODUCTS the parent is cast to OffersSearchResultFragment, and for LEAFLETS or
 * PRODUCTSINLEAFLETS to LeafletsSearchResultFragment; the cast throws if the parent is not that
 * type. Arguments come from newInstance.
 */
package search.filters

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import app.binding.SearchFiltersBinding
import app.extras.fragmentBoolean as lazyFragmentBoolean
import app.extras.fragmentSerializable as lazyFragmentSerializable
import app.extras.fragmentString as lazyFragmentString
import app.resources.BaseFragment
import app.resources.StringResources
import com.google.android.flexbox.FlexboxLayoutManager
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorFilter
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorFilterArrayList
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchFilterItemType
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchKind
import pl.zenteno.android.gazetki.obsalix.view.search.filters.stores.SearchFilterStoresActivity
import pl.zenteno.android.gazetki.obsalix.view.search.leaflets.LeafletsSearchResultFragment
import pl.zenteno.android.gazetki.obsalix.view.search.offers.OffersSearchResultFragment

class SearchFilterFragment : BaseFragment<SearchFiltersBinding>() {

  override val viewInflater: (layoutInflater: LayoutInflater, container: ViewGroup?) -> SearchFiltersBinding = { inflater, container ->
    SearchFiltersBinding.inflate(inflater, container, false)
  }
  /**
   * Read lazily from the arguments, under the keys that newInstance writes.
   */
  private val searchKind: SearchKind by lazyFragmentSerializable("SEARCH_KIND")

  val searchKey: String by lazyFragmentString("SEARCH_KEY")
  val isShowFavourite: Boolean by lazyFragmentBoolean("SHOW_FAVOURITE")


  private var selectedContractors: ArrayList<ContractorFilter> = ArrayList()
  /**
   * Assigned only by selectFilterType and read when selectedName is tapped.
   */
  private lateinit var currentFilterSelectedView: SearchFilterItemType

  private fun setupRecycler() {
    binding.storeFilters.layoutManager = FlexboxLayoutManager(binding.storeFilters.context)
    binding.storeFilters.adapter = SearchFilterAdapter(onStoreClicked = ::onStoreClicked)
  }

  /**
   * Registered as a property initializer so that it exists before the fragment starts, as the
   * Activity Result API requires.
   */
  private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
    if (result.resultCode == Activity.RESULT_OK) {
      // API 33 and later use the class-typed overload; older versions use the untyped one.
      selectedContractors = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        result.data?.getParcelableArrayListExtra("SEARCH_FILTER_CONTRACTORS", ContractorFilter::class.java)
      } else {
        result.data?.getParcelableArrayListExtra<ContractorFilter>("SEARCH_FILTER_CONTRACTORS")
      } as ArrayList<ContractorFilter>
      // An empty result clears everything and notifies the parent. A non-empty one switches to
      // store mode and shows the chips.
      if (selectedContractors.isEmpty()) {
        resetFilters()
      }
      if (selectedContractors.isNotEmpty()) {
        selectFilterType(SearchFilterItemType.CONTRACTOR_ITEM_TYPE)
        binding.storeFilters.visibility = View.VISIBLE
        (binding.storeFilters.adapter as SearchFilterAdapter).submitList(selectedContractors)
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    if (isShowFavourite) {
      binding.searchFilters.searchFilterFavourites.visibility = View.VISIBLE
    }
    binding.searchFilters.searchFilterStores.setOnClickListener {
      openStoreSelector()
    }
    binding.searchFilters.searchFilterFavourites.setOnClickListener {
      selectFilterType(SearchFilterItemType.FAVOURITE_ITEM_TYPE)
    }
    binding.closeButton.setOnClickListener {
      resetFilters()
    }
    // In store mode the label reopens the picker so the selection can be edited; otherwise it
    // clears the filter.
    binding.selectedName.setOnClickListener {
      if (currentFilterSelectedView == SearchFilterItemType.CONTRACTOR_ITEM_TYPE) {
        openStoreSelector()
      } else {
        resetFilters()
      }
    }
    setupRecycler()
  }

  /**
   * Passes the current selection to the picker; launcher handles the result.
   */
  fun openStoreSelector() {
    launcher
      .launch(
        SearchFilterStoresActivity.createIntent(
          context = requireContext(),
          searchKind = searchKind,
          searchKindKey = searchKey,
          currentSelectedContractors = ContractorFilterArrayList(selectedContractors)
        )
      )
  }

  fun selectFilterType(itemType: SearchFilterItemType) {
    currentFilterSelectedView = itemType
    with(binding) {
      selectedName.text =
        if (itemType == SearchFilterItemType.CONTRACTOR_ITEM_TYPE) getString(StringResources.scrollable_filters_tab_shops) else getString(StringResources.scrollable_filters_tab_favourite)
      // Hides the filter choices and shows the selected label in their place; resetFilters
      // reverses this.
      searchFilters.root.visibility = View.GONE
      selectedView.visibility = View.VISIBLE
    }
    when (searchKind) {
      SearchKind.PRODUCTS -> {
        (parentFragment as OffersSearchResultFragment).applyFilters(itemType, selectedContractors)
      }
      SearchKind.LEAFLETS,
      SearchKind.PRODUCTSINLEAFLETS,
      -> {
        (parentFragment as LeafletsSearchResultFragment).applyFilters(itemType, selectedContractors)
      }
      else -> {}
    }
  }

  fun resetFilters() {
    (binding.storeFilters.adapter as SearchFilterAdapter).submitList(emptyList())
    with(binding) {
      searchFilters.root.visibility = View.VISIBLE
      storeFilters.visibility = View.GONE
      selectedView.visibility = View.GONE
    }
    // Cleared only after the adapter receives a separate empty list, because the adapter may still
    // hold this same list instance from an earlier submitList.
    selectedContractors.clear()
    when (searchKind) {
      SearchKind.PRODUCTS -> {
        (parentFragment as OffersSearchResultFragment).resetFilters()
      }
      SearchKind.LEAFLETS,
      SearchKind.PRODUCTSINLEAFLETS,
      -> {
        (parentFragment as LeafletsSearchResultFragment).resetSearch()
      }
      else -> {}
    }
  }

  fun onStoreClicked(contractorFilterItem: ContractorFilter) {
    // remove works by equals, since the holder passes a copy of its item. The adapter already
    // holds this same list instance, and ListAdapter ignores it when it is resubmitted, so the
    // notifyDataSetChanged call below is what redraws the chips.
    selectedContractors.remove(contractorFilterItem)
    (binding.storeFilters.adapter as SearchFilterAdapter).submitList(selectedContractors)
    (binding.storeFilters.adapter as SearchFilterAdapter).notifyDataSetChanged()
    when (searchKind) {
      SearchKind.PRODUCTS -> {
        (parentFragment as OffersSearchResultFragment)
          .applyFilters(SearchFilterItemType.CONTRACTOR_ITEM_TYPE, selectedContractors)
      }
      SearchKind.LEAFLETS,
      SearchKind.PRODUCTSINLEAFLETS,
      -> {
        (parentFragment as LeafletsSearchResultFragment)
          .applyFilters(SearchFilterItemType.CONTRACTOR_ITEM_TYPE, selectedContractors)
      }
      else -> {}
    }
    // Removing the last store falls back to resetFilters, which also resets the parent after the
    // applyFilters call above.
    if (selectedContractors.isEmpty()) {
      resetFilters()
    }
  }

  companion object {
    /**
     * Writes the argument keys that the lazy delegates above read.
     */
    fun newInstance(
      key: String,
      searchKind: SearchKind,
      isShowFavourite: Boolean,
    ) = SearchFilterFragment().apply {
      arguments = Bundle().apply {
        putSerializable("SEARCH_KIND", searchKind)
        putString("SEARCH_KEY", key)
        putBoolean("SHOW_FAVOURITE", isShowFavourite)
      }
    }
  }
}
