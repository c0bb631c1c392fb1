/*
 * Shows product search results as a paged grid, with an optional filter panel above it.
 * SearchResultViewModel, built from the search params and SearchKind.PRODUCTS, supplies the paged
 * list, load states and general UI events. OffersViewModel handles shopping-list adds and
 * removals, contractor selection and position updates. Adapter taps route into the private click
 * handlers, which either call OffersViewModel or launch activities whose results return through
 * the two result launchers. RefreshEvent and ReloadEvent arrive over the default EventBus between
 * onCreate and onDestroy, and every handler that touches the adapter needs setupRecycler to have
 * run first, since it casts the recycler's adapter.
 */
package pl.zenteno.android.gazetki.obsalix.view.search.offers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import events.RefreshEvent
import events.ReloadEvent
import app.binding.FragmentOffersSearchBinding
import app.extras.fragmentBoolean as lazyFragmentBoolean
import app.extras.fragmentParcelable as lazyFragmentParcelable
import app.extras.showCustomToast
import app.insets.applyInsetsMargins
import app.network.NetworkState
import app.offers.SearchResultViewModel
import app.resources.BaseFragment
import app.resources.IntegerIds
import app.resources.LayoutIds
import app.resources.StringResources
import app.resources.ViewIds
import storage.KeyValueStore
import app.viewmodel2.ErrorMessage
import app.viewmodel2.ViewEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pl.zenteno.android.gazetki.obsalix.domain.Status
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorFilter
import pl.zenteno.android.gazetki.obsalix.domain.entity.Offer
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferFilterParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferFeedItem as OfferListItem
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchFilterItemType
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchItemParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchKind
import pl.zenteno.android.gazetki.obsalix.view.leaflets.by_contractor.ContractorActivity
import pl.zenteno.android.gazetki.obsalix.view.offer.OfferActivity
import pl.zenteno.android.gazetki.obsalix.view.offers.OffersRecyclerAdapter
import pl.zenteno.android.gazetki.obsalix.view.offers.OffersViewModel
import pl.zenteno.android.gazetki.obsalix.view.set_as_an_adult.UnlockContentActivity
import pl.zenteno.android.gazetki.obsalix.view.webview.WebViewActivity
import search.filters.SearchFilterFragment

class OffersSearchResultFragment : BaseFragment<ViewBinding>() {

    /**
     * The cast holds only because bindingInflater always inflates FragmentOffersSearchBinding.
     */
    override val binding: FragmentOffersSearchBinding
        get() = requireBinding() as FragmentOffersSearchBinding

    override val bindingInflater: (LayoutInflater, ViewGroup?) -> ViewBinding = ::inflateBinding

    /**
     * Both values are read lazily from the arguments Bundle written by newInstance, under the same
     * keys.
     */
    private val searchParams: SearchItemParams by lazyFragmentParcelable(PARAM_SEARCH_PARAMS)
    private val showFilters: Boolean by lazyFragmentBoolean(PARAM_SHOW_FILTERS)

    private val keyValueRepo: KeyValueStore by inject()

    /**
     * The view model's parameters come from searchParams, so the arguments must already be set
     * when it is first reached, as they are from onCreateView on.
     */
    private val newSearchResultViewModel: SearchResultViewModel by viewModel {
        parametersOf(searchParams, SearchKind.PRODUCTS)
    }
    /**
     * Unlike the search view model, this one always gets a fresh OfferFilterParams built by
     * defaultFilterParams.
     */
    val offersViewModel: OffersViewModel by viewModel {
        defaultFilterParams()
    }

    /**
     * Holds the last custom toast, so the next add or remove toast can cancel it instead of
     * queuing behind it.
     */
    private var toast: Toast? = null

    /**
     * Registered while the fragment is constructed, which the Activity Result API requires before
     * the fragment is created.
     */
    private val offerActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleActivityResult(it)
        }

    private val unlockContentActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleActivityResultForUnlockContent(it)
        }

    companion object {
        private const val PARAM_SEARCH_PARAMS = "SEARCH_PARAMS"
        private const val PARAM_SHOW_FILTERS = "SHOW_FILTERS"

        /**
         * showFiltersParam defaults to true, so the filter panel is shown unless the caller turns
         * it off.
         */
        fun newInstance(
            searchParams: SearchItemParams,
            showFiltersParam: Boolean = true
        ) = OffersSearchResultFragment().apply {
            arguments = Bundle().apply {
                putParcelable(PARAM_SEARCH_PARAMS, searchParams)
                putBoolean(PARAM_SHOW_FILTERS, showFiltersParam)
            }
        }
    }

    private fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentOffersSearchBinding.inflate(inflater, container, false)

    /**
     * Only the offer is used; the extra parameters exist because this reference must match the
     * adapter's callback type.
     */
    private fun onAddListClick(offer: Offer, bitmap: Float, rotation: Float) {
        offersViewModel.addOfferToList(offer)
    }

    private fun onContractorClick(offer: Offer) {
        offersViewModel.onContractorSelected(offer.contractor)
    }

    private fun onLinkClick(link: String?) {
        val intent = WebViewActivity.createIntent(requireContext(), link!!)
        startActivity(intent)
    }

    /**
     * Launched through the launcher, so the offer screen's result reaches handleActivityResult.
     */
    private fun onOfferClick(offer: Offer) {
        val intent = OfferActivity.createIntent(requireContext(), offer.id)
        offerActivityResultLauncher.launch(intent)
    }

    private fun onRemoveListClick(offer: Offer) {
        offersViewModel.removeOfferFromList(offer)
    }

    private fun onUnlockContent() {
        val intent = UnlockContentActivity.createIntent(requireContext())
        unlockContentActivityResultLauncher.launch(intent)
    }

    /**
     * HasItemsState drives the filter panel and ErrorMessage becomes a long toast; any other event
     * is ignored.
     */
    private fun handleGeneralEvent(event: ViewEvent) {
        when (event) {
            is SearchResultViewModel.HasItemsState -> {
                showFiltersPanel(event.hasItems)
            }
            is ErrorMessage -> {
                Toast.makeText(context, event.message, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun handleOfferListEvent(event: ViewEvent) {
        when (event) {
            is OffersViewModel.LoadingEvent -> {
                // A true flag shows the green "added" toast, whose text is looked up in the
                // key-value store; false shows the generic error toast.
                if (event.loading) {
                    toast?.cancel()
                    // activity?.run yields null when detached, leaving toast null and showing
                    // nothing.
                    toast = activity?.run {
                        showCustomToast(
                            LayoutIds.toast_green_custom,
                            keyValueRepo.get("api_label_137_product_details_added_toast"),
                            Gravity.BOTTOM, 0, 100
                        )
                    }
                } else {
                    val message = StringResources.error_default_toast
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                }
            }
            is OffersViewModel.RemoveProgressEvent -> {
                // Mirrors the add branch, but with the black layout and the "removed" label.
                if (event.loading) {
                    toast?.cancel()
                    toast = activity?.run {
                        showCustomToast(
                            LayoutIds.toast_black_custom,
                            keyValueRepo.get("api_label_137_product_details_removed_toast"),
                            Gravity.BOTTOM, 0, 100
                        )
                    }
                } else {
                    val message = StringResources.error_default_toast
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                }
            }
            is OffersViewModel.ContractorFavouriteEvent -> {
                // The contractor carried by the event is opened in ContractorActivity.
                val contractor = event.contractorFavourite
                val intent = ContractorActivity.createIntent(requireContext(), contractor)
                startActivity(intent)
            }
            is OffersViewModel.OfferPositionEvent -> {
                // The event's position and scroll values are forwarded to updatePosition in that
                // order, under these local names.
                val pageSize = event.position
                val pos = event.scroll
                val adapter = binding.offersRecycler.adapter as OffersRecyclerAdapter
                adapter.updatePosition(pageSize, pos)
            }
            is ErrorMessage -> {
                Toast.makeText(context, event.message, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun handleAdapterState(loading: NetworkState) {
        val adapter = binding.offersRecycler.adapter as OffersRecyclerAdapter
        adapter.setNetworkState(loading)
    }

    /**
     * The list's element type is erased at run time, so this cast cannot fail here; the adapter
     * relies on the items being OfferFeedItem.
     */
    @Suppress("UNCHECKED_CAST")
    private fun submitPagedList(pagedOffersList: PagedList<*>?) {
        val adapter = binding.offersRecycler.adapter as OffersRecyclerAdapter
        adapter.submitList(pagedOffersList as PagedList<OfferListItem>)
    }

    /**
     * RUNNING shows the initial loader; SUCCESS and FAILED both hide it.
     */
    private fun handleLoadStatus(networkState: NetworkState) {
        when (networkState.status) {
            Status.RUNNING -> setProgressVisible(true)
            Status.SUCCESS -> setProgressVisible(false)
            Status.FAILED -> {
                setProgressVisible(false)
                hideProgress()
            }
        }
    }

    private fun setupRecycler() {
        with(binding) {
            val recycler = offersRecycler
            // The column count comes from an integer resource, so it can differ by screen
            // configuration.
            val columnCount = recycler.resources.getInteger(IntegerIds.column_count_papers)
            recycler.layoutManager = GridLayoutManager(recycler.context, columnCount)
            // The callbacks are bound references to this fragment's handlers; requestedRowCount
            // and isFirstLaunch are passed through unchanged.
            recycler.adapter = OffersRecyclerAdapter(
                requireContext(),
                offersViewModel.isFirstLaunch,
                this@OffersSearchResultFragment::onOfferClick,
                this@OffersSearchResultFragment::onLinkClick,
                this@OffersSearchResultFragment::onAddListClick,
                this@OffersSearchResultFragment::onRemoveListClick,
                this@OffersSearchResultFragment::onUnlockContent,
                this@OffersSearchResultFragment::onContractorClick,
                searchParams.requestedRowCount
            )
            // Inset margins are applied only when the full paged list is shown.
            if (!searchParams.onlyFirstPage) {
                recycler.applyInsetsMargins(excludeAll = true)
            }
        }
    }

    /**
     * Both filters are cleared before refreshSearch, so the new search runs with no favourite or
     * contractor filter.
     */
    fun resetFilters() {
        newSearchResultViewModel.run {
            setFavouriteFilter(false)
            setContractorsFilter("")
            refreshSearch()
        }
    }

    fun applyFilters(
        selectedItem: SearchFilterItemType,
        searchFilterContractors: List<ContractorFilter>
    ) {
        newSearchResultViewModel.run {
            setFavouriteFilter(selectedItem == SearchFilterItemType.FAVOURITE_ITEM_TYPE)
            // The ids are joined with joinToString's default ", " separator, so ids 3 and 7 give
            // "3, 7". An empty list gives "", the same as resetFilters.
            setContractorsFilter(searchFilterContractors.map { it.contractor.contractor.id }.joinToString())
            refreshSearch()
        }
    }

    private fun defaultFilterParams() = parametersOf(OfferFilterParams())

    /**
     * Only RESULT_OK is handled. A missing extra falls back to -1 or false, and both values are
     * null only when no data Intent came back.
     */
    private fun handleActivityResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val pageSize = activityResult.data?.getIntExtra("RESULT_OFFER_ID", -1)
            val pos = activityResult.data?.getBooleanExtra("OFFER_IS_ADDED_TO_SHOPPING_LIST", false)
            if (pageSize != null && pos != null) {
                offersViewModel.postOfferPosition(pageSize, pos)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Caps this fragment at STARTED, so it never reaches RESUMED; the commit runs
        // asynchronously.
        parentFragmentManager.beginTransaction()
            .setMaxLifecycle(this, Lifecycle.State.STARTED)
            .commit()
        // Registration spans onCreate to onDestroy and is paired with the unregister call there.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The search column count is passed before the view is inflated; the view model decides
        // whether it counts as a change.
        newSearchResultViewModel.setPageIfChanged(
            resources.getInteger(IntegerIds.column_count_search)
        )
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread. This fragment also receives the RefreshEvent it posts itself
     * after unlocking content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        if (event.refresh) {
            clearAdapterState()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        // Observers are bound to viewLifecycleOwner, so they detach when the view is destroyed and
        // attach again with each new view.
        newSearchResultViewModel.run {
            loading.observe(viewLifecycleOwner, Observer(::handleAdapterState))
            initialState.observe(viewLifecycleOwner, Observer(::handleLoadStatus))
            pagedList.observe(viewLifecycleOwner, Observer(::submitPagedList))
            uiEvents.observe(viewLifecycleOwner, Observer(::handleGeneralEvent))
        }
        offersViewModel.run {
            events.observe(viewLifecycleOwner, Observer(::handleOfferListEvent))
        }
        // Drop the scrolling behaviour when only the first page is shown
        if (searchParams.onlyFirstPage) {
            // Assumes flList sits directly inside a CoordinatorLayout; requestLayout makes the
            // removed behavior take effect.
            val layoutParams = binding.flList.layoutParams as CoordinatorLayout.LayoutParams
            layoutParams.behavior = null
            binding.flList.requestLayout()
        }
    }

    /**
     * When showFilters is false the container is hidden whatever the visible flag says. Otherwise
     * each call replaces the child with a new SearchFilterFragment and adds one back-stack entry.
     */
    private fun showFiltersPanel(visible: Boolean) {
        if (!showFilters) {
            binding.offerFiltersFrameLayout.visibility = View.GONE
        } else {
            binding.offerFiltersFrameLayout.visibility = View.VISIBLE
            val transaction = childFragmentManager.beginTransaction()
            val offerFiltersFragment = SearchFilterFragment.newInstance(
                searchParams.key,
                SearchKind.PRODUCTS,
                visible
            )
            transaction.replace(ViewIds.offerFiltersFrameLayout, offerFiltersFragment)
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    private fun hideProgress() {
        setProgressVisible(false)
    }

    /**
     * GONE rather than INVISIBLE, so the hidden loader takes no space.
     */
    private fun setProgressVisible(visible: Boolean) {
        binding.initialLoader.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * A true ReloadEvent reruns the search with the current filters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReloadEvent) {
        if (event.refresh) {
            newSearchResultViewModel.refreshSearch()
        }
    }

    private fun clearAdapterState() {
        (binding.offersRecycler.adapter as OffersRecyclerAdapter).clearState()
    }

    private fun handleActivityResultForUnlockContent(activityResult: ActivityResult) {
        // On success the RefreshEvent goes to every subscriber on the default bus, this fragment
        // included, so its adapter state is cleared.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            EventBus.getDefault().post(RefreshEvent(true))
        }
    }
}
