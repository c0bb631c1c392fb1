/*
 * Shows the results of a leaflet search, or of a search for products inside leaflets, as a grid
 * fed by a paged list from a search view model built from the fragment's arguments. A second view
 * model supplies the recommended-leaflet preference flag and per-page reading progress.
 * onViewCreated observes both view models and pushes loading state, pages, progress and
 * filter-panel triggers into the LeafletsAdapter that setupLeafletsList installs. EventBus events
 * and results from the viewer and unlock activities loop back to re-run the search, update
 * progress or unlock items.
 */
package pl.zenteno.android.gazetki.obsalix.view.search.leaflets

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import events.RefreshEvent
import events.ContentUnlockedEvent as UnlockEvent
import app.resources.BaseFragment
import core.R
import app.binding.LeafletsSearchFragmentBinding
import app.extras.fragmentBoolean as lazyFragmentBoolean
import app.extras.fragmentParcelable as lazyFragmentParcelable
import app.extras.fragmentSerializable as lazyFragmentSerializable
import search.filters.SearchFilterFragment
import app.insets.applyInsetsPadding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pl.zenteno.android.gazetki.obsalix.domain.Status
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorFilter
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletItem
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletSearchParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletSearchType
import pl.zenteno.android.gazetki.obsalix.domain.entity.FeedItem as LeafletsListItem
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchFilterItemType
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchItemParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchKind
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchMode
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.LeafletViewerActivity
import pl.zenteno.android.gazetki.obsalix.view.leaflets.LeafletsAdapter
import pl.zenteno.android.gazetki.obsalix.view.leaflets.LeafletsViewModel
import pl.zenteno.android.gazetki.obsalix.view.set_as_an_adult.UnlockContentActivity
import app.offers.SearchResultViewModel
import app.viewmodel2.ErrorMessage

class LeafletsSearchResultFragment : BaseFragment<LeafletsSearchFragmentBinding>() {
    /**
     * Inflates with attachToParent false, so the fragment machinery attaches the view to the
     * container.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?) -> LeafletsSearchFragmentBinding =
        { inflater, group -> LeafletsSearchFragmentBinding.inflate(inflater, group, false) }
    /**
     * These argument keys must match those written in newInstance; the delegates read the
     * arguments only on first access.
     */
    private val searchParams by lazyFragmentParcelable<SearchItemParams>("SEARCH_PARAMS")
    val showFilters by lazyFragmentBoolean("SHOW_FILTERS")
    val leafletType by lazyFragmentSerializable<LeafletSearchType>("LEAFLET_TYPE")

    /**
     * OFFER_IN_LEAFLET searches products in leaflets, and every other type searches leaflets;
     * showFilterPanel repeats this choice, so the two must stay in sync.
     */
    val viewModel: SearchResultViewModel by viewModel {
        parametersOf(
            searchParams,
            if (leafletType == LeafletSearchType.OFFER_IN_LEAFLET) SearchKind.PRODUCTSINLEAFLETS else SearchKind.LEAFLETS
        )
    }

    /**
     * Built in RECOMMENDED mode; here it only provides the preference flag for the adapter and
     * handles progress requests and events.
     */
    val leafletsViewModel: LeafletsViewModel by viewModel {
        parametersOf(
            LeafletSearchParams(SearchMode.RECOMMENDED)
        )
    }

    /**
     * Only RESULT_OK acts; the posted UnlockEvent reaches this fragment's own onEvent subscriber,
     * which unlocks the adapter's items.
     */
    private val unlockLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> EventBus.getDefault().post(UnlockEvent(true))
        }
    }

    /**
     * A cancelled viewer or a missing result Intent is ignored; the 0 default is never used
     * because hasExtra is checked first.
     */
    private val leafletLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        if (result.resultCode != Activity.RESULT_OK || data == null) {
            return@registerForActivityResult
        }
        if (data.hasExtra("LEAFLET")) {
            // The answer comes back through progressEvents as a PageProgress and ends in
            // updateProgress.
            leafletsViewModel.requestProgress(
                data.getIntExtra("LEAFLET", 0)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Caps this fragment's lifecycle at STARTED
        parentFragmentManager.beginTransaction()
            .setMaxLifecycle(this, Lifecycle.State.STARTED)
            .commit()
        // Registered for the whole fragment lifetime and paired with the unregister in onDestroy,
        // so events arrive even while no view exists.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Gives the view model the search column count before the view is inflated; the grid
        // itself uses column_count_papers.
        val spanCount = resources.getInteger(R.integer.column_count_search)
        viewModel.setPageIfChanged(spanCount)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A false flag is ignored; a true one unlocks the items already shown without reloading them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(unlockEvent: UnlockEvent) {
        if (unlockEvent.unlocked) {
            refreshAdapter()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LiveData delivers only once the view lifecycle is started, by which time
        // setupLeafletsList has set the adapter these casts rely on.
        viewModel.loading.observe(viewLifecycleOwner) { state ->
            with(binding) {
                (leafletsRecycler.adapter as LeafletsAdapter).setNetworkState(state)
            }
        }
        // RUNNING shows the full-screen loader, and both SUCCESS and FAILED hide it.
        viewModel.initialState.observe(viewLifecycleOwner) { networkState ->
            when (networkState.status) {
                Status.RUNNING -> {
                    setLoadingVisible()
                }
                Status.SUCCESS -> {
                    setLoadingVisible(false)
                }
                Status.FAILED -> {
                    hideLoading()
                }
            }
        }
        viewModel.pagedList.observe(viewLifecycleOwner) { pagedList ->
            with(binding) {
                // The paged list is cast unchecked, on the assumption that it holds FeedItem
                // entries the adapter can bind.
                @Suppress("UNCHECKED_CAST")
                (leafletsRecycler.adapter as LeafletsAdapter).submitList(pagedList as PagedList<LeafletsListItem>)
            }
        }
        // Each HasItemsState rebuilds the filter panel with the new item flag; other event types
        // are ignored.
        viewModel.uiEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is ErrorMessage -> Toast.makeText(context, event.message, Toast.LENGTH_LONG).show()
                is SearchResultViewModel.HasItemsState -> showFilterPanel(event.hasItems)
                else -> {
                }
            }
        }
        leafletsViewModel.progressEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is LeafletsViewModel.PageProgress -> updateProgress(
                    page = event.page,
                    progress = event.progress
                )
                else -> {
                }
            }
        }
        if (searchParams.onlyFirstPage) {
            // Without paging the list must not react to the scrolling behaviour
            (binding.flList.layoutParams as CoordinatorLayout.LayoutParams).let {
                it.setBehavior(null)
                // Layout params changed in place take effect only after a new layout pass.
                binding.flList.requestLayout()
            }
        }
        setupLeafletsList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(refreshEvent: RefreshEvent) {
        // Re-runs the search with whatever filters are currently set on the view model.
        if (refreshEvent.shouldRefresh) {
            viewModel.refreshSearch()
        }
    }

    fun setupLeafletsList() {
        binding.leafletsRecycler.apply {
            val columnCount = resources.getInteger(R.integer.column_count_papers)
            layoutManager = GridLayoutManager(context, columnCount)
            // The preference flag is read once here, so a later change needs a new adapter; the
            // two callbacks route taps to the viewer and unlock launchers.
            adapter = LeafletsAdapter(
                requireContext(),
                SearchMode.CONTRACTOR,
                leafletsViewModel.isPreferenceEnabled(),
                ::onLeafletSelected,
                ::onUnlockContent,
                false,
                searchParams.requestedRowCount
            )
        }
        // Bottom inset padding is applied only to the scrolling paged list; a single-page list
        // keeps its own padding.
        if (!searchParams.onlyFirstPage) {
            binding.leafletsRecycler.applyInsetsPadding(
                bottom = true
            )
        }
    }

    /**
     * Clears both filters, using an empty contractor string, before re-running the search, so the
     * result matches an unfiltered search.
     */
    fun resetSearch() {
        viewModel.setFavouriteFilter(false)
        viewModel.setContractorsFilter("")
        viewModel.refreshSearch()
    }

    fun applyFilters(
        selectedItem: SearchFilterItemType,
        searchFilterContractors: List<ContractorFilter>
    ) {
        // joinToString uses ", " by default, so ids 3 and 7 give "3, 7"; an empty selection gives
        // "", the same as resetSearch.
        val contractors = searchFilterContractors.map {
            it.contractor.contractor.id
        }.joinToString()
        viewModel.setContractorsFilter(contractors)
        // The favourite filter is on only for FAVOURITE_ITEM_TYPE; every other type turns it off.
        viewModel.setFavouriteFilter(selectedItem == SearchFilterItemType.FAVOURITE_ITEM_TYPE)
        viewModel.refreshSearch()
    }

    fun showFilterPanel(hasItems: Boolean) {
        // With filters disabled by the arguments, the container is hidden and no panel fragment is
        // created.
        if (!showFilters) {
            binding.leafletsFiltersFrameLayout.visibility = View.GONE
            return
        }
        binding.leafletsFiltersFrameLayout.visibility = View.VISIBLE
        val fragmentTransaction = childFragmentManager.beginTransaction()
        // A new panel replaces the previous one on every call, carrying the current item flag so
        // the panel can reflect an empty result.
        val filtersPanel = SearchFilterFragment.newInstance(
            searchParams.key,
            if (leafletType == LeafletSearchType.OFFER_IN_LEAFLET) SearchKind.PRODUCTSINLEAFLETS else SearchKind.LEAFLETS,
            hasItems
        )
        fragmentTransaction.replace(
            R.id.leafletsFiltersFrameLayout,
            filtersPanel
        )
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    /**
     * A searched page of 0 becomes null, so 0 and a missing page are treated alike: 0 gives null,
     * 5 gives 5.
     */
    private fun onLeafletSelected(item: LeafletItem) = LeafletViewerActivity.newIntent(
        requireContext(),
        item.id,
        searchedPageNumber = item.searchedPageNumber?.takeIf { it != 0 }
    ).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        .let {
            // The viewer's result is handled by leafletLauncher, which requests progress for the
            // returned leaflet.
            leafletLauncher.launch(it)
        }

    /**
     * The unlock activity's result goes to unlockLauncher, which posts UnlockEvent on RESULT_OK.
     */
    private fun onUnlockContent() {
        unlockLauncher.launch(
            UnlockContentActivity.newIntent(
                requireContext()
            ),
        )
    }

    private fun hideLoading() = setLoadingVisible(false)

    /**
     * Called with no argument it shows the loader.
     */
    private fun setLoadingVisible(visible: Boolean = true) {
        binding.initialLoader.isVisible = visible
    }

    /**
     * Passes a page's reading progress, received from leafletsViewModel, to the adapter.
     */
    private fun updateProgress(page: Int, progress: Int) = with(binding) {
        (leafletsRecycler.adapter as LeafletsAdapter).updateProgress(page, progress)
    }

    /**
     * Runs on a true UnlockEvent so locked items in the current list become viewable.
     */
    private fun refreshAdapter() = with(binding) {
        (leafletsRecycler.adapter as LeafletsAdapter).unlockContent()
    }

    companion object Factory {

        /**
         * Filters are shown unless the caller passes false; the bundle keys must match the lazy
         * delegates above.
         */
        fun newInstance(
            searchParams: SearchItemParams,
            type: LeafletSearchType,
            showFilters: Boolean = true
        ) = LeafletsSearchResultFragment().apply {
            val bundle = Bundle()
            bundle.putSerializable("LEAFLET_TYPE", type)
            bundle.putParcelable("SEARCH_PARAMS", searchParams)
            bundle.putBoolean("SHOW_FILTERS", showFilters)
            arguments = bundle
        }
    }
}
