/*
 * Shows a paged list of leaflets in a RecyclerView, laid out as a horizontal row or a grid, and
 * reacts to taps, unlock results and app-wide events. The factory packs search parameters,
 * orientation and an other-leaflets flag into the arguments. Delegated properties read those
 * arguments back, and the search parameters also configure the Koin view model. After the view is
 * created, four LiveData streams from the view model drive the adapter, the loader, the empty
 * state and per-page progress. Results from the viewer and unlock screens come back through
 * activity result launchers, while EventBus events trigger refreshes, scrolling and unlocking.
 */
package pl.zenteno.android.gazetki.obsalix.view.leaflets

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.ViewCompat as ViewUtils
import app.resources.BaseFragment
import app.resources.DimenIds
import app.resources.IntegerIds
import app.binding.FragmentLeafletsBinding
import app.insets.applyInsetsPadding
import app.extras.fragmentBoolean
import app.extras.fragmentInt
import app.extras.fragmentParcelable
import app.analytics2.AnalyticsTracker
import events.ContentUnlockedEvent
import events.ScrollToTopEvent as ListPositionEvent
import events.LoginEvent
import events.ReloadEvent
import events.StoreChangedEvent
import app.viewmodel2.ErrorMessage
import app.viewmodel2.ViewEvent
import app.network.NetworkState
import decoration.SpacingDecoration
import androidx.paging.PagedList
import pl.zenteno.android.gazetki.obsalix.domain.entity.FeedItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pl.zenteno.android.gazetki.obsalix.domain.Status
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletItem
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletSearchParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchMode
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData
import pl.zenteno.android.gazetki.obsalix.view.choose_store.ChooseStoreActivity
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.LeafletViewerActivity
import pl.zenteno.android.gazetki.obsalix.view.set_as_an_adult.UnlockContentActivity

class LeafletsFragment : BaseFragment<FragmentLeafletsBinding>() {

    companion object Factory {

        /**
         * Builds the fragment with its arguments. Orientation is stored as its ordinal, so
         * HORIZONTAL is saved as 0 and VERTICAL as 1; isOtherLeaflets defaults to false.
         */
        fun newInstance(
            searchParams: LeafletSearchParams,
            orientation: Orientation,
            isOtherLeaflets: Boolean = false
        ): LeafletsFragment {
            val fragment = LeafletsFragment()
            val arguments = Bundle()

            with(arguments) {
                putParcelable("SEARCH_PARAMS", searchParams)
                putInt("ORIENTATION", orientation.ordinal)
                putBoolean("IS_OTHER_LEAFLETS", isOtherLeaflets)
            }

            fragment.arguments = arguments

            return fragment
        }
    }

    private val userLoginData: UserLoginData by inject()

    /**
     * Reads the same "SEARCH_PARAMS" key that newInstance writes, so the keys here and in the
     * factory must stay in step.
     */
    val searchParams: LeafletSearchParams by fragmentParcelable("SEARCH_PARAMS")

    /**
     * Kept as the raw ordinal and compared with Orientation.HORIZONTAL.ordinal in
     * configureLayoutManager.
     */
    private val orientation: Int by fragmentInt("ORIENTATION")

    val isOtherLeaflets: Boolean by fragmentBoolean("IS_OTHER_LEAFLETS")

    /**
     * The view model receives the fragment's search parameters as its construction parameter.
     */
    val viewModel: LeafletsViewModel by viewModel(
        parameters = {
            parametersOf(searchParams)
        }
    )

    /**
     * Both launchers are registered when the fragment is constructed, because the Activity Result
     * API requires registration before the fragment is created.
     */
    private val unlockLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleUnlockResult(it)
        }

    private val leafletViewerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleLeafletSelectedResult(it)
        }

    /**
     * Set in onAttach only when the host activity implements LeafletsListener. Otherwise it stays
     * null and the tutorial hand-off in handleLeafletsResult is skipped.
     */
    private var listener: LeafletsListener? = null

    /**
     * Receives the size of each list that handleLeafletsResult submits; cleared in onDetach.
     */
    private var itemCountCallback: ItemCountCallback? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?) -> FragmentLeafletsBinding =
        { inflater, container -> FragmentLeafletsBinding.inflate(inflater, container, false) }

    enum class Orientation {
        HORIZONTAL, VERTICAL
    }

    interface LeafletsListener {
        fun onRefreshRequested()

    }

    /**
     * A host that follows the finished leaflets tutorial with the toolbar tutorial.
     */
    interface Callback : LeafletsListener {
        fun showToolbarTutorial()

        override fun onRefreshRequested() = showToolbarTutorial()
    }

    fun interface ItemCountCallback {
        fun onItemCount(count: Int)
    }

    /**
     * Forwards a network state to the adapter. The cast assumes setupRecyclerView has already
     * installed a LeafletsAdapter. That holds because observers registered in onViewCreated
     * deliver only once the view lifecycle is started, after setupRecyclerView has run.
     */
    private fun submitPagingData(networkState: NetworkState) {
        with(binding.leafletsList.adapter as LeafletsAdapter) {
            setNetworkState(networkState)
        }
    }

    /**
     * RUNNING shows the loader, while SUCCESS and FAILED both hide it.
     */
    private fun handleLoadState(networkState: NetworkState) {
        when (networkState.status) {
            Status.RUNNING -> setProgressVisible()
            Status.SUCCESS -> setProgressVisible(false)
            Status.FAILED -> hideProgress()
        }
    }

    /**
     * Handles each new paged list in order. It empties the adapter, reports the count, submits the
     * list, then runs the tutorial hand-off and the empty favourites check.
     */
    private fun handleLeafletsResult(result: PagedList<FeedItem>) {
        with(binding.leafletsList.adapter as LeafletsAdapter) {
            submitList(null)
            itemCountCallback?.onItemCount(result.size)

            submitList(result)

            // When the view model reports the tutorial completed, the host is asked to continue
            // (for a Callback host, the toolbar tutorial). The flag is then reset, so this happens
            // once per completion.
            if (viewModel.isTutorialCompleted()) {
                listener?.onRefreshRequested()
                viewModel.setTutorialShown(false)
            }

            // Only an empty list in FAVOURITE mode shows the empty view; its button opens the
            // store chooser, and the view model is told through setEmptyVisible(true). In other
            // modes, zero items leave the empty view as it was.
            if (viewModel.leafletFilterValue.searchMode == SearchMode.FAVOURITE && result.size == 0) {
                binding.emptyView.visibility = View.VISIBLE
                binding.button.setOnClickListener {
                    openChooseStore(it)
                }
                setEmptyVisible(true)
            }
        }
    }

    /**
     * Only hides the view and does not tell the view model, unlike setEmptyVisible.
     */
    fun hideEmptyState() {
        with(binding.emptyView) {
            visibility = View.GONE
        }
    }

    private fun openChooseStore(v: View) {
        startActivity(
            ChooseStoreActivity.createIntent(
                requireContext()
            )
        )
    }

    /**
     * PageProgress updates one item's progress in the adapter, and ErrorMessage is shown as a long
     * toast. Other view events are ignored.
     */
    private fun handleViewEvent(viewEvent: ViewEvent) {
        if (viewEvent is LeafletsViewModel.PageProgress) {
            updateProgress(viewEvent.page, viewEvent.progress)
        } else if (viewEvent is ErrorMessage) {
            Toast.makeText(context, viewEvent.message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Must run before any adapter-dependent handler, since those handlers cast the adapter to
     * LeafletsAdapter.
     */
    private fun setupRecyclerView() {
        with(binding.leafletsList) {
            configureLayoutManager(this)
            addItemDecoration(
                SpacingDecoration(
                    resources.getDimensionPixelSize(DimenIds.spacing_leaflets_adapter)
                )
            )
            // Lists outside RECOMMENDED, LEAFLETS_MORE and CONTRACTOR fill their parent's height
            // and get a fixed size. Those three modes keep the height set in the layout.
            if (searchParams.searchMode != SearchMode.RECOMMENDED && searchParams.searchMode != SearchMode.LEAFLETS_MORE
                && searchParams.searchMode != SearchMode.CONTRACTOR
            ) {
                setHasFixedSize(true)
                val params = layoutParams
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams = params
            }

            // A null search mode is passed to the adapter as NEW. The boolean after the unlock
            // callback is true only in RECOMMENDED mode.
            adapter = LeafletsAdapter(
                requireContext(),
                searchParams.searchMode ?: SearchMode.NEW,
                viewModel.isPreferenceEnabled(),
                ::onLeafletSelected,
                ::onUnlockContent,
                searchParams.searchMode == SearchMode.RECOMMENDED,
                searchParams.requestedRowCount
            )

            // In CONTRACTOR and RECOMMENDED modes the list does not take part in nested scrolling
            // with its parent.
            if (searchParams.searchMode == SearchMode.CONTRACTOR || searchParams.searchMode == SearchMode.RECOMMENDED) {
                ViewUtils.setNestedScrollingEnabled(binding.leafletsList, false)
            }
        }
    }

    /**
     * When the viewer returns RESULT_OK with a "LEAFLET" extra, the view model is asked for that
     * leaflet's progress. A cancelled result or a missing extra does nothing.
     */
    private fun handleLeafletSelectedResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            if (result.data!!.hasExtra("LEAFLET")) {
                viewModel.requestProgress(result.data!!.getIntExtra("LEAFLET", 0))
            }
        }
    }

    /**
     * Posting to the default bus reaches every registered subscriber, including this fragment's
     * own ContentUnlockedEvent handler, so every attached leaflet list refreshes its locked items.
     */
    private fun handleUnlockResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            EventBus.getDefault().post(ContentUnlockedEvent(true))
        }
    }

    private fun hideProgress() {
        setProgressVisible(false)
    }

    private fun setProgressVisible(visible: Boolean = true) {
        binding.loader.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Despite the default of false, the value goes straight to the view model's applySearchMode
     * and touches no view.
     */
    fun setEmptyVisible(visible: Boolean = false) {
        viewModel.applySearchMode(visible)
    }

    /**
     * HORIZONTAL gives a single scrolling row. Otherwise a grid is built whose column count must
     * match the one onCreateView gives the view model.
     */
    fun configureLayoutManager(recyclerView: RecyclerView) {
        recyclerView.layoutManager = if (orientation == Orientation.HORIZONTAL.ordinal) {
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        } else {
            // For example, in LEAFLETS_MORE the grid has 3 columns. An item of view type 2 then
            // takes span 3, a full row, while any other item takes span 1, so three fit per row.
            val spanCount = if (searchParams.searchMode == SearchMode.LEAFLETS_MORE) {
                3
            } else {
                resources.getInteger(IntegerIds.column_count_papers)
            }
            val gridLayoutManager = GridLayoutManager(context, spanCount)
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val type = binding.leafletsList.adapter?.getItemViewType(position)

                    // Items of view type 2 fill the whole row
                    return if (type != null && type == 2) {
                        spanCount
                    } else {
                        1
                    }
                }
            }
            gridLayoutManager
        }
    }

    private fun onLeafletSelected(leaflet: LeafletItem) {
        // Every analytics event below carries the user parameters plus the leaflet's contractor
        // id.
        val userParams = AnalyticsTracker.buildUserParams(userLoginData)
        userParams["cdd_contractor_id"] = leaflet.contractorId.toString()
        with(AnalyticsTracker) {
            // The LEAFLETS_MORE and PROMOTED events exclude each other, but the other-leaflets
            // event is sent in addition. A PROMOTED tap inside an other-leaflets list therefore
            // records two events.
            if (searchParams.searchMode == SearchMode.LEAFLETS_MORE) {
                trackEvent(
                    requireContext(), arrayOf(
                        "bloczek_wybrane_dla_ciebie",
                        "klik",
                        leaflet.id.toString(),
                        leaflet.categoryId.toString()
                    ), userParams, null, null
                )
            } else if (searchParams.searchMode == SearchMode.PROMOTED) {
                trackEvent(
                    requireContext(),
                    arrayOf(
                        "polecana_gazetka",
                        "klik",
                        leaflet.id.toString(),
                        leaflet.categoryId.toString()
                    ),
                    userParams, "polecana_gazetka_klik_${leaflet.id}_${leaflet.categoryId}", null
                )
            }

            if (isOtherLeaflets) {
                trackEvent(
                    requireContext(), arrayOf(
                        "wiecej_gazetek",
                        "wybor_gazetki",
                        leaflet.id.toString(),
                        leaflet.categoryId.toString()
                    ), userParams, "wiecej_gazetek_wybor_gazetki_${leaflet.id}_${leaflet.categoryId}", null
                )
            }
        }
        // Skipped when the fragment has no context, so no viewer is opened then.
        context?.let {

            // A missing or zero searched page becomes null, so the viewer opens with no target
            // page; a searched page of 5 is passed on as goToPage 5.
            val pageNumber = if (leaflet.searchedPageNumber == null
                || leaflet.searchedPageNumber == 0
            ) {
                null
            } else {
                leaflet.searchedPageNumber
            }

            val leafletId = leaflet.id
            leafletViewerLauncher.launch(
                LeafletViewerActivity.createIntent(
                    context = it,
                    leafletId = leafletId,
                    goToPage = pageNumber
                ).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
        }
    }

    private fun onUnlockContent() {
        unlockLauncher.launch(UnlockContentActivity.createIntent(requireContext()))
    }

    /**
     * Public entry point that reloads through the view model, the same call the reload, store and
     * login events make.
     */
    fun reloadLeaflets() {
        viewModel.refresh()
    }

    fun setItemCountCallback(callback: ItemCountCallback) {
        itemCountCallback = callback
    }

    fun updateProgress(index: Int, progress: Int) {
        with(binding.leafletsList.adapter as LeafletsAdapter) {
            updateProgress(index, progress)
        }
    }

    /**
     * Runs on a ContentUnlockedEvent that reports unlocked content and tells the adapter to unlock
     * its items.
     */
    fun refreshAdapterItems() {
        with(binding.leafletsList.adapter as LeafletsAdapter) {
            unlockContent()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LeafletsListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered from onCreate to onDestroy, longer than the view exists, so events can arrive
        // while there is no view.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Mirrors the span count choice in configureLayoutManager and is set before the view is
        // inflated; the two values must agree.
        if (searchParams.searchMode == SearchMode.LEAFLETS_MORE) {
            viewModel.setColumnCount(3)
        } else {
            viewModel.setColumnCount(resources.getInteger(IntegerIds.column_count_papers))
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()

        itemCountCallback = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ContentUnlockedEvent) {
        if (event.hasContentUnlocked()) {
            refreshAdapterItems()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Whatever their names, leafletsData feeds network states to the adapter and errorData
        // drives the loader. progressData carries the paged list, and progressEvents carries
        // one-off view events.
        with(viewModel) {
            leafletsData.observe(viewLifecycleOwner) {
                submitPagingData(it)
            }
            errorData.observe(viewLifecycleOwner) {
                handleLoadState(it)
            }
            progressData.observe(viewLifecycleOwner) {
                handleLeafletsResult(it)
            }
            progressEvents.observe(viewLifecycleOwner) {
                handleViewEvent(it)
            }
        }

        setupRecyclerView()

        // Adds the bottom system inset as padding so the last items are not covered.
        binding.leafletsList.applyInsetsPadding(bottom = true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ListPositionEvent) {
        // Only the NEW list responds, and only to a request for position 0.
        if (event.position == 0 && searchParams.searchMode == SearchMode.NEW) {
            binding.leafletsList.scrollToPosition(0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReloadEvent) {
        if (event.needReload()) {
            viewModel.refresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StoreChangedEvent) {
        // Store and login changes scroll to the top before reloading, so the fresh list is shown
        // from its first item.
        if (event.hasStoreChanged()) {
            binding.leafletsList.scrollToPosition(0)
            viewModel.refresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {
        if (event.needRefresh()) {
            binding.leafletsList.scrollToPosition(0)
            viewModel.refresh()
        }
    }
}
