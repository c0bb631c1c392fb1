/*
 * Shows a paged grid of offers and routes user actions on them to the view model, to analytics and
 * to other screens. onViewCreated builds the recycler and its adapter first, then observes the
 * view model's load state, paged list and one-off events, and finally sets the column count and
 * starts loading. EventBus events can also start a reload, a scroll to the top or a refresh of the
 * list. Offer screens and the unlock screen are opened through result launchers, and their results
 * flow back into the view model or the event bus. A saved tutorial state counts loads and
 * shopping-list adds, and maybeShowFeedbackPrompt reads it to decide when the parent container
 * shows a feedback item.
 */
package pl.zenteno.android.gazetki.obsalix.view.offers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.AnalyticsTracker
import app.resources.BaseFragment
import app.resources.IntegerIds
import app.resources.LayoutIds
import app.resources.StringResources
import app.binding.OffersBinding
import events.ContentUnlockedEvent
import events.FilterChangedEvent
import events.ReloadOffersEvent
import events.ScrollToTopEvent
import events.StoreChangedEvent
import app.extras.fragmentParcelable as lazyFragmentParcelable
import app.extras.showCustomToast
import app.insets.applyInsetsPadding
import storage.KeyValueStore as LabelProviderInterface
import app.network.NetworkState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pl.zenteno.android.gazetki.obsalix.domain.Status
import pl.zenteno.android.gazetki.obsalix.domain.entity.FilterOfferType
import pl.zenteno.android.gazetki.obsalix.domain.entity.Offer
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferFeedItem
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferFilterParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListTutorialState
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData
import pl.zenteno.android.gazetki.obsalix.view.choose_store.ChooseStoreActivity
import pl.zenteno.android.gazetki.obsalix.view.leaflets.by_contractor.ContractorActivity
import pl.zenteno.android.gazetki.obsalix.view.offer.OfferActivity
import pl.zenteno.android.gazetki.obsalix.view.offers.OffersViewModel.ContractorFavouriteEvent
import pl.zenteno.android.gazetki.obsalix.view.offers.OffersViewModel.LoadingEvent
import pl.zenteno.android.gazetki.obsalix.view.offers.OffersViewModel.OfferPositionEvent
import pl.zenteno.android.gazetki.obsalix.view.offers.OffersViewModel.RemoveProgressEvent
import pl.zenteno.android.gazetki.obsalix.view.set_as_an_adult.UnlockContentActivity
import pl.zenteno.android.gazetki.obsalix.view.webview.WebViewActivity
import app.viewmodel2.ErrorMessage

/**
 * Many handlers cast the recycler's adapter to OffersRecyclerAdapter. So setupRecycler has to run
 * before any observer or event handler touches the list, or the cast throws.
 */
class OffersFragment : BaseFragment<OffersBinding>() {
    /**
     * Set in onAttach only when the host context implements AnimationListener, and cleared in
     * onDetach. onAddListClick calls it null-safely, so a host without it just gets no animation.
     */
    var animationListener: AnimationListener? = null

    /**
     * The view model is built with filterParams, which is read lazily from the arguments. The
     * fragment therefore needs the FILTER_PARAMS argument from newInstance before the view model
     * is first touched.
     */
    val viewModel: OffersViewModel by viewModel { parametersOf(filterParams) }
    val inflateBinding: (LayoutInflater, ViewGroup?) -> OffersBinding = { inflater, container ->
        OffersBinding.inflate(inflater, container, false)
    }

    private val userLoginData: UserLoginData by inject()
    private val labelProvider: LabelProviderInterface by inject()

    /**
     * Receives offers.size each time a new paged list arrives. It is cleared in onDetach, so the
     * host must register it again after reattaching.
     */
    private var countListener: CountListener? = null

    /**
     * Keeps the last custom toast so that the next add or remove toast can cancel it instead of
     * queueing behind it.
     */
    var currentToast: Toast? = null

    val filterParams: OfferFilterParams by lazyFragmentParcelable("FILTER_PARAMS")

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is created.
     */
    val offerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // id and isAdded are null only when the result carries no Intent. A missing extra
                // yields -1 or false, and that value is still forwarded.
                val id = result.data?.getIntExtra("RESULT_OFFER_ID", -1)
                val isAdded = result.data?.getBooleanExtra("OFFER_IS_ADDED_TO_SHOPPING_LIST", false)
                if (id != null && isAdded != null) {
                    viewModel.updateOfferShoppingListState(id, isAdded)
                }
            }
        }

    /**
     * Posting the event reaches every subscriber, this fragment included, whose
     * ContentUnlockedEvent handler refreshes the recycler.
     */
    val unlockLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                EventBus.getDefault().post(ContentUnlockedEvent(true))
            }
        }

    override fun bindingInflater(): (LayoutInflater, ViewGroup?) -> OffersBinding = inflateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Caps this fragment at the STARTED state, so the fragment manager never moves it to
        // RESUMED. The commit is asynchronous.
        parentFragmentManager.beginTransaction().setMaxLifecycle(this, Lifecycle.State.STARTED).commit()
        // Registering here and unregistering in onDestroy keeps the subscription for the whole
        // fragment lifetime, including while no view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    fun setCountListener(callback: CountListener) {
        this.countListener = callback
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AnimationListener) {
            animationListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        countListener = null
        animationListener = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ScrollToTopEvent) {
        binding.offersRecycler.scrollToPosition(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come first, because the observers below and the adapter data observer all read the
        // adapter that this creates.
        setupRecycler()

        viewModel.networkState.observe(viewLifecycleOwner) {
            updateAdapterItems(it)
        }

        viewModel.initialLoadState.observe(viewLifecycleOwner) {
            handleLoadStatus(it)
        }

        viewModel.offers.observe(viewLifecycleOwner) {
            handleOffersLoaded(it)
        }

        // handleOffersLoaded clears the list before submitting the new one, so each new list
        // arrives as an insert at position 0. That insert scrolls the grid back to the top.
        binding.offersRecycler.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (positionStart == 0) {
                    binding.offersRecycler.scrollToPosition(0)
                }
            }
        })

        observeEvents()

        // The column count is given to the view model before loadOffers, so the first load already
        // knows it.
        viewModel.setColumnCount(resources.getInteger(IntegerIds.column_count_papers))
        viewModel.loadOffers()

        binding.offersRecycler.applyInsetsPadding(right = true)
    }

    /**
     * On the first call with no saved state, this only creates the initial state and returns.
     * Later calls act only when the adapter holds a feedback item. The count path fires once at
     * five or more loads with no add. The time path fires when more than 2,592,000,000 ms (30 ×
     * 86,400,000) have passed since the last add. For example, a last add 31 days ago gives about
     * 2,678,400,000 ms, which passes. The state is saved whether or not anything was shown.
     */
    fun maybeShowFeedbackPrompt() {
        var data = viewModel.loadTutorialState()

        if (data == null) {
            viewModel.saveTutorialState(ShoppingListTutorialState(1, false, System.currentTimeMillis(), true, false))
            return
        }

        if ((binding.offersRecycler.adapter as OffersRecyclerAdapter).getFeedbackItem() != null) {
            val timeDiff = System.currentTimeMillis() - data.lastAddToShoppingListTime
            // Passed to the parent after 5 loads without adding to the list, or once more than 30 days later
            if (data.countOfLoading >= 5 && !data.isAddedToShoppingList && !data.isShowedByCount) {
                // The parent is cast to OffersContainerFragment, so this throws under any other
                // parent. With no parent, the flag stays unset and the prompt can fire on a later
                // call.
                parentFragment?.let {
                    (it as OffersContainerFragment).notifyFilterButtonClick(
                        (binding.offersRecycler.adapter as OffersRecyclerAdapter).getFeedbackItem()
                    )
                    data.isShowedByCount = true
                }
            } else if (data.isShowedByTime && timeDiff > 2592000000L) {
                parentFragment?.let {
                    (it as OffersContainerFragment).notifyFilterButtonClick(
                        (binding.offersRecycler.adapter as OffersRecyclerAdapter).getFeedbackItem()
                    )
                    // Clearing the flag stops the time path from firing again until something sets
                    // it back.
                    data.isShowedByTime = false
                }
            }
            viewModel.saveTutorialState(data)
        }
    }

    fun hideFavouritesEmpty() {
        binding.emptyView.isVisible = false
    }

    private fun setupRecycler() {
        binding.offersRecycler.apply {
            val spanCount = resources.getInteger(IntegerIds.column_count_papers)
            val lm = GridLayoutManager(context, spanCount)

            // With a column count of 3, each offer takes 1 of 3 spans, while a view-type-2 item
            // takes all 3.
            lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Items of view type 2 take the whole row
                    return when (binding.offersRecycler.adapter?.getItemViewType(position)) {
                        2 -> resources.getInteger(
                            IntegerIds.column_count_papers
                        )
                        else -> 1
                    }
                }
            }

            layoutManager = lm

            setHasFixedSize(true)
            // Keeps up to 20 off-screen item views bound, so scrolling back over recent rows does
            // not rebind them.
            setItemViewCacheSize(20)

            // The click handlers are passed as function references. The adapter calls back into
            // this fragment, which does the tracking, the navigation and the view model calls.
            val adapter = OffersRecyclerAdapter(
                requireContext(),
                viewModel.isContentUnlocked,
                ::onOfferClick,
                ::onLinkClick,
                ::onAddListClick,
                ::onRemoveListClick,
                ::onUnlockContent,
                ::onContractorClick,
                filterParams.requestedRowCount
            )

            this.adapter = adapter
        }
    }

    private fun observeEvents() {
        // For LoadingEvent and RemoveProgressEvent, a true loading flag shows the green "added"
        // toast or the black "removed" toast. A false flag shows the default error toast. Both
        // custom toasts sit at the bottom with a 100-pixel vertical offset.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is LoadingEvent -> {
                    if (event.loading) {
                        currentToast?.cancel()
                        currentToast = activity?.let {
                            it.showCustomToast(
                                LayoutIds.toast_green_custom,
                                labelProvider.getLabel("api_label_137_product_details_added_toast"),
                                Gravity.BOTTOM,
                                0,
                                100
                            )
                        }
                    } else {
                        Toast.makeText(
                            context,
                            StringResources.error_default_toast,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
                is RemoveProgressEvent -> {
                    if (event.loading) {
                        currentToast?.cancel()
                        currentToast = activity?.let {
                            it.showCustomToast(
                                LayoutIds.toast_black_custom,
                                labelProvider.getLabel("api_label_137_product_details_removed_toast"),
                                Gravity.BOTTOM,
                                0,
                                100
                            )
                        }
                    } else {
                        Toast.makeText(
                            context,
                            StringResources.error_default_toast,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
                is ContractorFavouriteEvent -> startActivity(
                    ContractorActivity.createIntent(
                        requireContext(),
                        event.contractorFavourite
                    )
                )
                is OfferPositionEvent -> {
                    (binding.offersRecycler.adapter as OffersRecyclerAdapter).updateOffer(event.position, event.scroll)
                }
                is ErrorMessage -> Toast.makeText(
                    context,
                    event.message,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun onUnlockContent() {
        unlockLauncher.launch(UnlockContentActivity.createIntent(requireContext()))
    }

    /**
     * The adapter uses the paging network state, for example to show a loading or error footer.
     */
    private fun updateAdapterItems(networkState: NetworkState) {
        (binding.offersRecycler.adapter as OffersRecyclerAdapter).setNetworkState(networkState)
    }

    /**
     * Drives only the full-screen initial loader; paging state for later pages goes through
     * updateAdapterItems.
     */
    private fun handleLoadStatus(networkState: NetworkState) {
        when (networkState.status) {
            Status.RUNNING -> setProgressVisible()
            Status.SUCCESS -> {
                setProgressVisible(false)
            }
            Status.FAILED -> {
                setProgressVisible(false)
                hideProgress()
            }
        }
    }

    /**
     * Submitting null first drops the old list, so the new one is inserted from position 0 instead
     * of being diffed against the old one. That insert is what triggers the scroll to the top set
     * up in onViewCreated.
     */
    private fun handleOffersLoaded(offers: PagedList<OfferFeedItem>) {
        val activity = activity
        // An empty result inside ContractorActivity hides that activity's offers group. The group
        // is not shown again here when a later list has items.
        if (offers.size == 0 && activity is ContractorActivity) {
            activity.binding.offersGroup.visibility = View.GONE
        }

        val adapter = binding.offersRecycler.adapter as OffersRecyclerAdapter
        adapter.submitList(null)

        countListener?.onOffersCount(offers.size)
        adapter.submitList(offers)
        // Each delivered list counts as one load for maybeShowFeedbackPrompt. Starting from a
        // fresh state of 1, the fifth delivery brings countOfLoading to 5 and meets the count
        // threshold.
        var info = viewModel.loadTutorialState()
        if (info != null) {
            info.countOfLoading += 1
        } else {
            info = ShoppingListTutorialState(1, false, System.currentTimeMillis(), true, false)
        }
        viewModel.saveTutorialState(info)
        // The empty view only appears here, for an empty favourites filter. hideFavouritesEmpty is
        // the only way this class hides it again.
        if (viewModel.currentFilter.filterOfferType == FilterOfferType.TYPE_FAVOURITE && offers.size == 0) {
            setFooterVisible(true)
            binding.emptyView.isVisible = true
            binding.emptyButton.setOnClickListener {
                startActivity(ChooseStoreActivity.createIntent(requireContext()))
            }
        }
    }

    private fun hideProgress() {
        setProgressVisible(false)
    }

    private fun setProgressVisible(isVisible: Boolean = true) {
        binding.initialLoader.isVisible = isVisible
    }

    /**
     * Recording the add time and flag blocks the count path of maybeShowFeedbackPrompt and
     * restarts its 30-day clock. With no saved state, a new state is created that marks the list
     * as used. x and y are the tap coordinates that are passed on to the host's animation.
     */
    fun onAddListClick(offer: Offer, x: Float, y: Float) {
        viewModel.addToShoppingList(offer)
        var loadingInfo = viewModel.loadTutorialState()
        if (loadingInfo != null) {
            loadingInfo.lastAddToShoppingListTime = System.currentTimeMillis()
            loadingInfo.isAddedToShoppingList = true
        } else {
            loadingInfo =
                ShoppingListTutorialState(1, true, System.currentTimeMillis(), true, false)
        }
        // The base analytics parameters are extended with contractor and product keys before the
        // event is sent. The same pattern repeats in the other click handlers.
        val data = AnalyticsTracker.baseParams(userLoginData)
        data["cdd_contractor_id"] = offer.contractor.id.toString()
        data["produkt"] = AnalyticsTracker.formatLabel(offer.title)
        AnalyticsTracker.trackEvent(
            requireContext(), arrayOf(
                if (offer.isSuperOffer) "oferta_specjalna" else "oferta",
                "dopisanie_do_listy",
                offer.id.toString(),
                offer.leafletId.toString(),
                offer.categoryId.toString()
            ), data, null, null
        )
        viewModel.saveTutorialState(loadingInfo)
        animationListener?.onAddAnimation(x, y)
    }

    /**
     * Only tracks the click and hands the contractor to the view model. observeEvents starts
     * ContractorActivity when a ContractorFavouriteEvent arrives.
     */
    fun onContractorClick(offer: Offer) {
        val data = AnalyticsTracker.baseParams(userLoginData)
        data["cdd_contractor_id"] = offer.contractor.id.toString()
        data["produkt"] = AnalyticsTracker.formatLabel(offer.title)
        AnalyticsTracker.trackEvent(
            requireContext(), arrayOf(
                "zobacz_siec",
                "klik",
                if (offer.isSuperOffer) "oferta_specjalna" else "oferta",
                offer.contractor.id.toString(),
                offer.id.toString()
            ), data, null, null
        )
        viewModel.openContractor(offer.contractor)
    }

    /**
     * The URL is non-null asserted, so a null link throws here before any screen opens.
     */
    fun onLinkClick(url: String?) {
        startActivity(
            WebViewActivity.createIntent(
                requireContext(),
                url!!
            )
        )
    }

    /**
     * Leaflet-filtered lists send a different event name and label than other lists, and only the
     * non-leaflet path passes the bundle. In both cases the offer opens through offerLauncher, so
     * its result can update the shopping-list state here.
     */
    fun onOfferClick(offer: Offer) {
        val bundle = Bundle()
        bundle.putString("produkt", offer.title)

        val data = AnalyticsTracker.baseParams(userLoginData)
        data["cdd_contractor_id"] = offer.contractor.id.toString()
        data["produkt"] = AnalyticsTracker.formatLabel(offer.title)
        data["kategoria_produktu"] = offer.categoryId.toString()

        if(filterParams.filterValue == FilterOfferType.TYPE_LEAFLET) {
            AnalyticsTracker.trackEvent(requireContext(), arrayOf(
                    "oferty_w_gazetce",
                    "wybor_oferty",
                    "klik",
                    "-",
                    offer.contractor.id.toString()
            ), data, "oferty_w_gazetce_wybor_oferty", null)
        } else {
            AnalyticsTracker.trackEvent(requireContext(), arrayOf(
                    "zobacz_produkt",
                    "klik",
                    if (offer.isSuperOffer) "oferta_specjalna" else "oferta",
                    offer.leafletId.toString(),
                    offer.id.toString()
            ), data, "produkty_klik", bundle)
        }

        offerLauncher.launch(
            OfferActivity.createIntent(
                requireContext(),
                offer.id
            )
        )
    }

    /**
     * Unlike onAddListClick, removal leaves the saved tutorial state unchanged.
     */
    fun onRemoveListClick(offer: Offer) {
        val data = AnalyticsTracker.baseParams(userLoginData)
        data["cdd_contractor_id"] = offer.contractor.id.toString()
        data["produkt"] = AnalyticsTracker.formatLabel(offer.title)
        AnalyticsTracker.trackEvent(
            requireContext(), arrayOf(
                if (offer.isSuperOffer) "oferta_specjalna" else "oferta",
                "usuniecie_z_listy",
                offer.id.toString(),
                offer.leafletId.toString(),
                offer.categoryId.toString()
            ), data, null, null
        )
        viewModel.removeFromShoppingList(offer)
    }

    fun refreshRecycler() {
        (binding.offersRecycler.adapter as OffersRecyclerAdapter).refreshItems()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ContentUnlockedEvent) {
        // Only a true flag refreshes the list, so the adapter can show the unlocked content
        // without a reload.
        if (event.unlocked) refreshRecycler()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReloadOffersEvent) {
        // ReloadOffersEvent, StoreChangedEvent and FilterChangedEvent all start a fresh load only
        // when their flag is true.
        if (event.reload) viewModel.loadOffers()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StoreChangedEvent) {
        if (event.changed) viewModel.loadOffers()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FilterChangedEvent) {
        if (event.changed) viewModel.loadOffers()
    }

    /**
     * Declared as a fun interface so callers of setCountListener can pass a lambda.
     */
    fun interface CountListener {
        fun onOffersCount(count: Int)
    }

    interface AnimationListener {
        fun onAddAnimation(x: Float, y: Float)
    }

    /**
     * A host that animates an added offer into its shopping list badge.
     */
    interface Callback : AnimationListener {
        fun animateToShoppingList(rx: Float, ry: Float)

        /**
         * Bridges the generic callback to animateToShoppingList, so a host that implements
         * Callback passes the AnimationListener check in onAttach.
         */
        override fun onAddAnimation(x: Float, y: Float) = animateToShoppingList(x, y)
    }

    /**
     * Defaults to hidden. The visibility is stored in the view model rather than on the view.
     */
    fun setFooterVisible(visible: Boolean = false) {
        viewModel.setFooterVisible(visible)
    }

    companion object {
        /**
         * The FILTER_PARAMS key must match the one read by the filterParams delegate, since the
         * view model is built from that value.
         */
        fun newInstance(
            showFiltersView: Boolean, filterParams: OfferFilterParams
        ): OffersFragment {
            val fragment = OffersFragment()
            val bundle = Bundle()

            bundle.putParcelable("FILTER_PARAMS", filterParams)
            bundle.putBoolean("SHOW_FILTERS_VIEW", showFiltersView)

            fragment.arguments = bundle
            return fragment
        }
    }
}
