/*
 * Renders one position of the leaflet viewer's pager. Using the PagesController of the shared
 * LeafletViewerViewModel, it decides whether that position is a recommendation page, an ad, an
 * HTML insert, a leaflet page or a placeholder, and inflates the matching layout into the
 * wrapper's rootContainer. Rendering starts when viewerState reports a loaded leaflet, and insert
 * pages also wait for lastPageState. Gestures and dialog input are turned into calls on
 * PageActionListener, which the attaching context must implement. The progress overlay shown for
 * add requests is hidden again when productEvents reports ProductAdded or AddProductFailed, and an
 * EventBus event keeps the censored overlay in step after UnlockContentActivity returns
 * successfully.
 */
package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.page

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ImageView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import app.analytics2.AdUnitIds
import app.analytics2.AnalyticsTracker
import events.ContentUnlockedEvent as CensoredVisibilityEvent
import app.binding.FragmentLeafletPageHorizontalBinding
import app.binding.FragmentLeafletViewerInsertBinding
import app.binding.FragmentLeafletsMoreBinding
import app.binding.LeafletPageWrapperBinding
import app.binding.LeafletViewerAdBinding
import app.extras.fragmentInt as lazyFragmentInt
import app.extras.logDebug
import app.extras.logError
import app.extras.showCustomToast
import pager.LastPage as InsertPageState
import app.resources.BaseFragment
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.StringResources
import app.resources.ViewIds
import dates.displayFormatter as viewerFormatter
import app.viewmodel2.ContractorState
import app.viewmodel2.ViewEvent

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.material.button.MaterialButton

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import pl.obsalix.rodo.RodoAppConnector
import pl.zenteno.android.gazetki.obsalix.domain.entity.ActiveModule
import pl.zenteno.android.gazetki.obsalix.domain.entity.ActiveRect
import pl.zenteno.android.gazetki.obsalix.domain.entity.InsertPage
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletPage
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletSearchParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchMode
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.LeafletViewerActivity
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.LeafletViewerViewModel
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.controller.PagesController
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.pages2.PagesImageView
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.pages2.PaperPageView
import pl.zenteno.android.gazetki.obsalix.view.leaflets.LeafletsFragment
import pl.zenteno.android.gazetki.obsalix.view.set_as_an_adult.UnlockContentActivity
import pl.zenteno.android.gazetki.obsalix.view.webview.WebViewActivity

/**
 * Each instance shows one pager position, identified by currentPageIndex. Page data and the
 * selected position come from the view model shared with the activity, not from this fragment's
 * arguments.
 */
class LeafletPageFragment : BaseFragment<LeafletPageWrapperBinding>() {
    /**
     * Pager position, read lazily from the ARG_POSITION argument that newInstance writes. Every
     * PagesController lookup in this class uses it, and onPageSelected compares it with the view
     * model's selected position.
     */
    val currentPageIndex: Int by lazyFragmentInt(ARG_POSITION)

    private val viewModel: LeafletViewerViewModel by sharedViewModel()

    /**
     * Used in this class only to build analytics user parameters.
     */
    private val userLoginData: UserLoginData by inject()

    /**
     * Decreasing value from [timerDurationMillis] to 0milis in [timerIntervalMillis] ticks.
     * See [CountDownTimer.onTick]
     */
    private val timerDurationMillis = 600L
    private val timerIntervalMillis = 20L

    /** Multiplier turning the remaining tick count into the long-click progress value */
    private val progressPrescaler = 5

    /**
     * Created by setupAd and destroyed before a replacement is made. Pause, resume and destroy
     * follow the fragment lifecycle.
     */
    private var adView: AdManagerAdView? = null
    /**
     * Decided in onViewerStateChanged and read by renderPage. If it is still null, renderPage
     * takes its default branch.
     */
    private var pagerPageType: PagesController.PagerPage.Type? = null
    /**
     * Runs the long-press progress ring that showAddButton starts. onPressStart cancels the
     * running timer before a new press begins.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set by setupPaperPage, setupLeafletPage or bindPaperPage. It stays null for recommendation,
     * ad and insert pages, so the EventBus and selection callbacks do nothing there.
     */
    private var pageView: PaperPageView? = null

    /**
     * The host context, cast in onAttach and cleared in onDetach. Every forwarded action uses a
     * safe call, so actions that arrive while detached are dropped.
     */
    private var listener: PageActionListener? = null

    /**
     * Registered as a property initializer, because the activity result API requires registration
     * before the fragment is started.
     */
    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Posted rather than handled locally, so every subscribed page, this one included
            // through onEvent, updates its censored overlay.
            EventBus.getDefault().post(CensoredVisibilityEvent(isSet = true))
        }
    }

    /**
     * Installed as the page view's unlock handler. The outcome arrives in activityLauncher's
     * callback.
     */
    private fun openUnlockContent() {
        activityLauncher.launch(UnlockContentActivity.newIntent(requireContext()))
    }

    /**
     * Click handler for the ad page's next-page button. It calls the listener's onUnlockRequested,
     * and with no listener attached the click does nothing.
     */
    private fun onAddButtonClick(view: View) = listener?.onUnlockRequested() ?: Unit

    /** Last touch position on the insert web view, set on [MotionEvent.ACTION_DOWN] and while moving */
    private val touchStart = PointF(0F, 0F)

    /**
     * Set on [MotionEvent.ACTION_DOWN] and cleared on [MotionEvent.ACTION_POINTER_UP];
     * move events are only handled while it is set.
     */
    private var dragging = false

    /**
     * Builds an add-to-list request from the dialog fields and passes it to the listener's
     * onAddToList. The progress overlay shown here stays up until productEvents reports success or
     * failure.
     */
    fun sendModuleAdd(
        event: EditText,
        eventValue: String,
        isLeft: Boolean,
        rect: ActiveRect,
        module: ActiveModule?,
        price: EditText,
        quantity: EditText,
    ) {
        setProgressVisible(true)
        var value = eventValue
        // If the name field is blank, value keeps eventValue, the generated default that was shown
        // as the hint. A blank field therefore still sends a name.
        if (!event.text.isNullOrBlank()) {
            value = event.text.toString()
            // Longer names are cut and marked. A 200-character entry becomes its first 128
            // characters plus "...", 131 characters in total.
            if (value.length > 128) {
                value = value.substring(0, minOf(value.length, 128)) + "..."
            }
        }
        listener?.apply {
            // The right half of a two-page spread maps to pages[1]. The left half, or any
            // single-page position, maps to pages[0]; isLeft false on a one-page position still
            // gives pages[0].
            val pageId = if (!isLeft) {
                // getPagerPageOrNull keeps the size check from failing: a missing pager page
                // counts as size 0 and falls to the pages[0] branch.
                if ((viewModel.pagesController.getPagerPageOrNull(currentPageIndex)?.pages?.size ?: 0) > 1) {
                    viewModel.pagesController.getPagerPage(currentPageIndex).pages[1].id
                } else {
                    viewModel.pagesController.getPagerPage(currentPageIndex).pages[0].id
                }
            } else {
                viewModel.pagesController.getPagerPage(currentPageIndex).pages[0].id
            }
            // The module is only referenced when it carries a link or an external video
            val moduleId = if (!module?.link.isNullOrBlank() || !module?.externalVideoLink.isNullOrBlank()) {
                module?.id
            } else
                null
            // The price accepts a comma as decimal separator, so "12,50" becomes 12.5. A blank or
            // unparsable price becomes 0.0, and a blank or unparsable quantity such as "two"
            // becomes 1.
            this.onAddToList(
                pageId,
                rect,
                moduleId,
                value,
                if (!price.text.isNullOrBlank()) price.text.toString().replace(',', '.').toDoubleOrNull() ?: 0.0 else 0.0,
                if (!quantity.text.isNullOrBlank()) quantity.text.toString().toIntOrNull() ?: 1 else 1,
            )
        }
    }

    /**
     * Runs on AddProductFailed. It hides the progress overlay first, then shows the toast only
     * while an activity is attached.
     */
    private fun showErrorToast() {
        setProgressVisible(false)
        activity?.let {
            it.showCustomToast(message = getString(StringResources.error_default_toast))
        }
    }

    @Suppress("nestedblockdepth")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers are tied to viewLifecycleOwner, so they stop with the view and are added
        // again when the view is recreated.
        with(viewModel) {
            viewerState.observe(viewLifecycleOwner) { onViewerStateChanged(it) }
            // Inside with(viewModel), this name resolves to the view model's selected-position
            // LiveData, not the fragment's own Int property. onPageSelected compares the two.
            currentPageIndex.observe(viewLifecycleOwner) { onPageSelected(it) }
            productEvents.observe(viewLifecycleOwner) { onPagesStateChanged(it) }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Attaching to any host that does not implement PageActionListener fails at once with a
        // RuntimeException.
        if (context is PageActionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    /**
     * BaseFragment uses this to inflate the wrapper. Each rendered page layout is placed into the
     * wrapper's rootContainer.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?) -> LeafletPageWrapperBinding = ::inflateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the fragment's whole lifetime, not just while its view exists. onEvent
        // reaches the page view through a safe call because the view may be gone.
        EventBus.getDefault().register(this)
    }

    private fun inflateBinding(
        layoutInflater: LayoutInflater,
        childFragmentContainer: ViewGroup?,
    ) = LeafletPageWrapperBinding.inflate(
        layoutInflater,
        childFragmentContainer,
        false,
    )

    /** Vertical offset added to vertical drags forwarded to the pager */
    private var scrollOffset2 = 0

    /**
     * The ad view and the EventBus registration both live as long as the fragment, so they are
     * released here and not when the view is destroyed.
     */
    override fun onDestroy() {
        adView?.destroy()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Delivered on the main thread because it changes views. A page without a paper page view
     * ignores it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CensoredVisibilityEvent) {
        pageView?.setCensoredViewVisibility(event.isSet)
    }

    override fun onPause() {
        adView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        adView?.resume()
    }

    /**
     * Only LeafletLoaded and PreviousLeaflet trigger rendering. Every other state leaves the
     * current content as it is.
     */
    private fun onViewerStateChanged(viewerState: ContractorState) {
        logDebug(TAG, "leafletViewerState $viewerState")
        when (viewerState) {
            is LeafletViewerViewModel.LeafletLoaded,
            is LeafletViewerViewModel.PreviousLeaflet,
            -> {
                // Positions past the last pager page show the recommendation page. With
                // pagerPageCount 10, index 10 renders RECOMMENDED_PAGE.
                pagerPageType = if (currentPageIndex < viewModel.pagesController.pagerPageCount) {
                    viewModel.pagesController.getPagerPage(currentPageIndex)?.type
                } else {
                    PagesController.PagerPage.Type.RECOMMENDED_PAGE
                }

                // setupInsertPage reads its margins from lastPageState, so insert pages wait for
                // that LiveData before rendering. All other types render at once.
                if (pagerPageType == PagesController.PagerPage.Type.INSERT) {
                    viewModel.lastPageState.observe(viewLifecycleOwner, ::onInsertLoaded)
                } else {
                    renderPage()
                }
            }

            else -> Unit
        }
    }

    /**
     * LiveData delivers its current value on observe when it has one, so this can run immediately.
     * Removing the observers afterwards keeps later lastPageState changes from rendering the page
     * again.
     */
    private fun onInsertLoaded(ignored: InsertPageState?) {
        renderPage()
        viewModel.lastPageState.removeObservers(viewLifecycleOwner)
    }

    @Suppress("CyclomaticComplexMethod")
    fun renderPage() {
        // Clears the earlier layout, so renderPage can run again for the same position without
        // stacking views.
        binding.rootContainer.removeAllViews()

        // Each branch inflates straight into rootContainer, attached, and then wires the new
        // binding. Types not named here, and a null type, are shown as pages of the current
        // leaflet by setupPaperPage.
        when (pagerPageType) {
            PagesController.PagerPage.Type.RECOMMENDED_PAGE -> setupInfoPage(
                FragmentLeafletsMoreBinding.inflate(
                    layoutInflater,
                    binding.rootContainer,
                    true,
                ),
            )
            PagesController.PagerPage.Type.ADS -> setupAd(
                LeafletViewerAdBinding.inflate(layoutInflater, binding.rootContainer, true),
            )
            PagesController.PagerPage.Type.INSERT -> setupInsertPage(
                FragmentLeafletViewerInsertBinding.inflate(
                    layoutInflater,
                    binding.rootContainer,
                    true,
                ),
            )

            // The next leaflet's first page and the previous leaflet's last page reuse the paper
            // page layout. The first shows nextLeaflet's pages; the second only shows a loading
            // state.
            PagesController.PagerPage.Type.NEXT_LEAFLET_FIRST_PAGE -> setupLeafletPage(
                FragmentLeafletPageHorizontalBinding.inflate(
                    layoutInflater,
                    binding.rootContainer,
                    true,
                ),
            )

            PagesController.PagerPage.Type.PREVIOUS_LEAFLET_LAST_PAGE -> bindPaperPage(
                FragmentLeafletPageHorizontalBinding.inflate(
                    layoutInflater,
                    binding.rootContainer,
                    true,
                ),
            )

            else -> setupPaperPage(
                FragmentLeafletPageHorizontalBinding.inflate(
                    layoutInflater,
                    binding.rootContainer,
                    true,
                ),
            )
        }
    }

    /**
     * Recommendation page. The validity dates come from nextLeaflet, while the notification title
     * names the current leaflet's contractor.
     */
    fun setupInfoPage(binding: FragmentLeafletsMoreBinding) {
        with(binding) {
            val startDate = viewModel.nextLeaflet?.startDate?.format(viewerFormatter())
            val endDate = viewModel.nextLeaflet?.endDate?.format(viewerFormatter())

            expireDate.text = getString(StringResources.viewer_subtitle, startDate, endDate)

            val contractorName = viewModel.currentLeaflet?.contractor?.contractor?.name

            notificationTitle.text =
                getString(StringResources.viewer_leaflet_recomendate_notification_title, contractorName)
            binding.contractorName.text = viewModel.nextLeaflet?.contractor?.contractor?.name

            // The subscribe row appears only when isFavourite is exactly false. A null contractor
            // or a null flag hides it.
            if (viewModel.currentLeaflet?.contractor?.isFavourite == false) {
                rlContractorSubscribe.visibility = View.VISIBLE
                title2.text = getString(StringResources.viewer_leaflet_recomendate_title_2_horizontal)
                swipeDrawable.setImageResource(DrawableIds.ic_swipe_left_icon)

                // The two buttons form a toggle pair. Each handler flips the favourite flag and
                // swaps which button is visible.
                btnSubscribeContractor.setOnClickListener {
                    onSweepOnClicked(this, it)
                }
                btnSubscribedContractor.setOnClickListener {
                    onSweepOffClicked(this, it)
                }
            } else {
                rlContractorSubscribe.visibility = View.GONE
            }

            // Embeds a horizontal list of promoted leaflets for the current leaflet id. Using
            // replace keeps a single child in the container when the page is rendered again.
            childFragmentManager
                .beginTransaction()
                .replace(
                    ViewIds.leaflets_fragment_container,
                    LeafletsFragment.newInstance(
                        LeafletSearchParams(
                            SearchMode.PROMOTED,
                            viewModel.leafletId,
                            false,
                            false,
                        ),
                        LeafletsFragment.Orientation.HORIZONTAL,
                    ),
                )
                .commit()
            // Missing values become the text "null" through toString. With leaflet 42, first
            // category 7, a 20-page viewer and contractor 3, the label is 42_7_END_20_3.
            val paramsList = arrayOf(
                viewModel.currentLeaflet?.id.toString(),
                viewModel.currentLeaflet?.categories?.firstOrNull()?.id.toString(),
                "END",
                viewModel.pagesController.leafletViewer.pages.size.toString(),
                viewModel.currentLeaflet?.contractor?.contractor?.id.toString(),
            )

            AnalyticsTracker.trackEvent(
                requireContext(),
                paramsList,
                mapOf(),
                "${viewModel.currentLeaflet?.id}_${viewModel.currentLeaflet?.categories?.firstOrNull()?.id}_END_${viewModel.pagesController.leafletViewer.pages.size}_${viewModel.currentLeaflet?.contractor?.contractor?.id}",
                null,
            )
        }
    }

    /**
     * Toggles the favourite flag on, shows the subscribed button and logs the change with the user
     * parameters.
     */
    private fun onSweepOnClicked(binding: FragmentLeafletsMoreBinding, view: View) {
        with(binding) {
            viewModel.toggleFavourite()
            btnSubscribeContractor.visibility = View.GONE
            btnSubscribedContractor.visibility = View.VISIBLE

            AnalyticsTracker.trackEvent(
                requireContext(),
                arrayOf(
                    "sweep",
                    "on",
                    "alert_obserwowana_siec",
                    "${viewModel.currentLeaflet?.contractor?.contractor?.id}",
                ),
                AnalyticsTracker.buildUserParams(userLoginData),
                "sweep_on_alert_obserw_siec",
                null,
            )
        }
    }

    /**
     * Counterpart of onSweepOnClicked. It toggles the flag back, restores the subscribe button and
     * logs the off event.
     */
    private fun onSweepOffClicked(binding: FragmentLeafletsMoreBinding, view: View) {
        with(binding) {
            viewModel.toggleFavourite()
            btnSubscribeContractor.visibility = View.VISIBLE
            btnSubscribedContractor.visibility = View.GONE

            AnalyticsTracker.trackEvent(
                requireContext(),
                arrayOf(
                    "sweep",
                    "off",
                    "alert_obserwowana_siec",
                    "${viewModel.currentLeaflet?.contractor?.contractor?.id}",
                ),
                AnalyticsTracker.buildUserParams(userLoginData),
                "sweep_off_alert_obserw_siec",
                null,
            )
        }
    }

    /**
     * Targeting uses the pair from getDFPKeyword as key and value, plus leaflet data. Null fields
     * are written in as text, so a missing traffic name gives "ks_null".
     */
    fun setupAd(adBinding: LeafletViewerAdBinding) {
        val dfpKeyword = RodoAppConnector.getDFPKeyword()

        val adRequest = AdManagerAdRequest.Builder()
            .addCustomTargeting(dfpKeyword.first, dfpKeyword.second)
            .addCustomTargeting(
                "Adretail_ks",
                "ks_${viewModel.currentLeaflet?.contractor?.contractor?.category?.trafficName}",
            )
            .addCustomTargeting(
                "Adretail_siec",
                "siec_${viewModel.currentLeaflet?.contractor?.contractor?.name?.let { AnalyticsTracker.toAnalyticsKey(it) }}",
            )
            .addCustomTargeting(
                "Adretail_kg",
                "kg_${viewModel.currentLeaflet?.categories?.firstOrNull()?.trafficName}",
            )
            .addCustomTargeting(
                "Adretail_id",
                viewModel.currentLeaflet?.id.toString(),
            )
            .build()

        // Any earlier ad view is destroyed before a new one is built, so rendering this position
        // again releases the old view.
        adView?.destroy()
        adView = AdManagerAdView(requireContext()).apply {
            setAdSizes(AdUnitIds.createRectangleAdSize(this@LeafletPageFragment.resources))
        }
        adView?.setAdUnitId(AdUnitIds.getGazetkaViewerAdUnit())
        adBinding.adContainer.addView(adView)
        // The ad sizes and the ad unit are set on the view before loadAd is called.
        adView?.loadAd(adRequest)
        adBinding.nextPageBtn.setOnClickListener(this::onAddButtonClick)
    }

    /**
     * Regular page. It shows the current leaflet's pages for this position and routes each
     * PaperPageView gesture either to the listener or to the add-to-list flow.
     */
    fun setupPaperPage(pageBinding: FragmentLeafletPageHorizontalBinding) {
        pageView = pageBinding.paperPageView

        // With no current leaflet, no pages are shown, but the listeners below are still
        // installed.
        viewModel.currentLeaflet?.let { leaflet ->
            pageView?.apply {
                showPages(
                    leaflet,
                    viewModel.pagesController.getPageIndexes(currentPageIndex),
                    viewModel.readSharedFlag(),
                )
            }
        }

        pageView?.setOnUnlockContentListener(::openUnlockContent)

        // The host must be a LeafletViewerActivity; otherwise the cast throws.
        pageView?.setLVP((activity as LeafletViewerActivity).leafletViewPager)

        pageView?.setOnTapListener(
            object : PagesImageView.ModuleClickListener {
                override fun onRectSelected(rect: ActiveRect, isLeft: Boolean) {
                    showRectPage(rect, isLeft)
                }

                override fun onOfferClick(module: ActiveModule) {
                    listener?.onModuleOpen(module)
                }

                // Offers are attributed to pages[0] of this position, whichever half was pressed.
                override fun onOfferAdd(module: ActiveModule) {
                    setProgressVisible(true)
                    module.offer?.let {
                        listener?.onOfferAdd(
                            viewModel.pagesController.getPagerPage(currentPageIndex).pages[0].id,
                            module.rect,
                            it.id,
                            it.title,
                            it.categoryId,
                        )
                    }
                }

                override fun onExternalVideo(module: ActiveModule) {
                    module.externalVideoLink?.also { listener?.onVideoOpen(it) }
                }

                // The dialog needs an activity, so the gesture is ignored while detached.
                override fun onAddWithRect(module: ActiveModule, rect: ActiveRect, isLeft: Boolean) {
                    if (activity != null) {
                        showAddToListDialog(module, rect, isLeft)
                    }
                }

                override fun onRectAdd(rect: ActiveRect, isLeft: Boolean) {
                    activity?.run { showAddToListDialog(null, rect, isLeft) }
                }

                override fun onLabelClick(module: ActiveModule) {
                    listener?.onModuleRemove(module)
                }

                // One-step add without a dialog. It uses the generated name, price 0.0 and
                // quantity 1, and the cast assumes the chosen sub-page is a LeafletPage.
                override fun onModuleAdd(module: ActiveModule, isLeft: Boolean) {
                    setProgressVisible(true)

                    val pages = viewModel.pagesController.getPagerPageOrNull(currentPageIndex)?.pages
                    val pagerPages = viewModel.pagesController.getPagerPage(currentPageIndex).pages
                    // Same half selection as sendModuleAdd: the right half of a spread uses index
                    // 1, anything else uses index 0.
                    val page = (if (!isLeft && (pages?.size ?: 0) > 1) pages?.get(1) else pages?.get(0)) as LeafletPage
                    val name =
                        "${viewModel.pagesController.leafletViewer.title} st. ${page.pageIndex} #${computeNextItemNumber()}"
                    listener?.onAddToList(
                        if (!isLeft && (pages?.size ?: 0) > 1) pagerPages[1].id else pagerPages[0].id,
                        module.rect,
                        module.id,
                        name,
                        0.0,
                        1,
                    )
                }

                override fun onLinkOpen(module: ActiveModule) = listener?.onModuleShare(module) ?: Unit

                override fun onRemoveFromList(module: ActiveModule) = listener?.onModuleRemove(module) ?: Unit

                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    listener?.onPageTap()
                    return false
                }

                // A new press hides the add bubble, resets its progress and stops any running
                // countdown before showAddButton starts the next one.
                override fun onPressStart() {
                    binding.clickAddProgressBarView.visibility = View.GONE
                    binding.longClickProgressBar.progress = 0
                    countDownTimer?.cancel()
                }

                override fun onPressEnd(cancel: Boolean, clickedX: Float, clickedY: Float) {
                    showAddButton(clickedX, clickedY, cancel)
                }
            },
        )
    }

    /**
     * Places the add bubble near the touch point, picks the add or remove icon, and runs a 600 ms
     * countdown that drains the progress bar.
     */
    fun showAddButton(clickedX: Float, clickedY: Float, isLeft: Boolean) {
        binding.longClickProgressBar.progress = 0

        // Touches below y 300 put the bubble 200 px up and left of the touch. Touches near the top
        // put it 100 px below instead. For (500, 800) the bubble sits at (300, 600); for (500,
        // 250) it sits at (300, 350).
        if (clickedY > 300f) {
            binding.clickAddProgressBarView.x = clickedX - 200
            binding.clickAddProgressBarView.y = clickedY - 200
        } else {
            binding.clickAddProgressBarView.x = clickedX - 200
            binding.clickAddProgressBarView.y = clickedY + 100
        }
        // Near the left edge the bubble moves to the right of the touch instead, so clickedX 150
        // gives x 250.
        if (clickedX < 200f) {
            binding.clickAddProgressBarView.x = clickedX + 100
        }
        binding.clickAddProgressBarView.visibility = View.VISIBLE

        // true shows the add icon and false shows the remove icon.
        binding.longClickIconView.background = if (isLeft) {
            ContextCompat.getDrawable(requireContext(), DrawableIds.ic_add_to_list_grey)
        } else {
            ContextCompat.getDrawable(requireContext(), DrawableIds.ic_remove_from_list_grey)
        }
        countDownTimer = object : CountDownTimer(timerDurationMillis, timerIntervalMillis) {
            override fun onTick(millisUntilFinished: Long) {
                // Progress is the number of whole 20 ms ticks left, times 5. About 600 ms left
                // gives 30 * 5 = 150 and 300 ms gives 75, falling toward 0 as the timer runs out.
                val progress = (millisUntilFinished / timerIntervalMillis).toInt() * progressPrescaler
                binding.longClickProgressBar.progress = progress
            }

            override fun onFinish() {
                // The last tick can leave a small value, so the bar is set to zero explicitly when
                // the timer ends.
                binding.longClickProgressBar.progress = 0
            }
        }.apply { start() }
    }

    /** Next free number for user-made list items, taken from the "#n" suffix of their names */
    fun computeNextItemNumber(): Int {
        // Reads the modules of the first LeafletPage at this position. first() throws if the
        // position holds no LeafletPage.
        val pageItem = viewModel.pagesController
            .getPagerPage(currentPageIndex).pages
            .filterIsInstance<LeafletPage>().first()
        var maxValue = 0
        for (m in pageItem.modules) {
            // Only user-made entries count: no offer, already on the shopping list, and a
            // non-blank name.
            if (m.offer == null && m.isAddedToShoppingList && m.userSelected.name.isNotBlank()) {
                // Takes the text after the first '#'. Names ending "#2" and "#5" make the result
                // 6. A name without '#' yields the whole name, which fails to parse and is only
                // logged.
                val itemNumberStr = m.userSelected.name.substring(m.userSelected.name.indexOf('#') + 1, m.userSelected.name.length)
                try {
                    val n = itemNumberStr.toInt()
                    if (n > maxValue) {
                        maxValue = n
                    }
                } catch (e: Exception) {
                    logError(TAG, e.message.toString())
                }
            }
        }
        // With no matching entries the result is 1.
        return maxValue + 1
    }

    /**
     * Shows the add-to-list form with a generated default name as its hint. Confirming passes the
     * fields to sendModuleAdd; cancel and close both log the same cancel event.
     */
    fun showAddToListDialog(module: ActiveModule?, rect: ActiveRect, isLeft: Boolean) {
        val layout = LayoutInflater.from(activity).inflate(LayoutIds.dialog_leaflet_add_item, null)
        val builder = AlertDialog.Builder(activity)
        val dialog = builder.setView(layout).show()

        // The views are looked up on the shown dialog. Each !! throws if the layout lacks that
        // view.
        val event = dialog.findViewById<EditText>(ViewIds.etProductName)!!
        val quantity = dialog.findViewById<EditText>(ViewIds.etProductCount)!!
        val price = dialog.findViewById<EditText>(ViewIds.etProductPrice)!!
        val closeIcon = dialog.findViewById<ImageView>(ViewIds.ivClose)!!
        val add = dialog.findViewById<MaterialButton>(ViewIds.btnSave)!!
        val cancel = dialog.findViewById<MaterialButton>(ViewIds.btnClose)!!
        val numSubpages = viewModel.pagesController.getPagerPageOrNull(currentPageIndex)?.pages?.size
        // The default name is "<viewer title> st. <page index> #<next number>". The page index
        // comes from the right half of a spread when isLeft is false, otherwise from the left or
        // only page. Title Promo, page 4 and next number 3 give "Promo st. 4 #3".
        val eventValue = if (!isLeft && (numSubpages ?: 0) > 1) {
            val page = viewModel.pagesController.getPagerPageOrNull(currentPageIndex)?.pages?.get(1) as LeafletPage
            "${viewModel.pagesController.leafletViewer.title} st. ${page.pageIndex} #${computeNextItemNumber()}"
        } else {
            val page = viewModel.pagesController.getPagerPageOrNull(currentPageIndex)?.pages?.get(0) as LeafletPage
            "${viewModel.pagesController.leafletViewer.title} st. ${page.pageIndex} #${computeNextItemNumber()}"
        }
        event.hint = eventValue

        add.setOnClickListener { onAddItemConfirmed(event, eventValue, isLeft, rect, module, price, quantity, dialog) }
        // One parameter map, with the contractor id added, is shared by the cancel and close
        // handlers.
        val userParams = AnalyticsTracker.buildUserParams(userLoginData)
        userParams["cdd_contractor_id"] = "${viewModel.currentLeaflet?.contractor?.contractor?.id}"

        cancel.setOnClickListener { onAddItemCancelled(userParams, dialog) }
        closeIcon.setOnClickListener { onAddItemClosed(userParams, dialog) }

        dialog.setOnDismissListener { }
        dialog.show()
    }

    /**
     * Sends the item and closes the dialog. The progress overlay that sendModuleAdd shows stays
     * until productEvents reports the outcome.
     */
    private fun onAddItemConfirmed(
        event: EditText,
        eventValue: String,
        isLeft: Boolean,
        rect: ActiveRect,
        module: ActiveModule?,
        price: EditText,
        quantity: EditText,
        dialog: AlertDialog,
    ) {
        sendModuleAdd(event, eventValue, isLeft, rect, module, price, quantity)

        dialog.dismiss()
    }

    /**
     * Logs the cancel event for the cancel button, then dismisses the dialog.
     */
    private fun onAddItemCancelled(trackerParams: HashMap<String, String>, dialog: AlertDialog) {
        AnalyticsTracker.trackEvent(
            requireContext(),
            arrayOf(
                "modul_gazetki",
                "dodanie_do_listy_anuluj",
            ),
            trackerParams,
            "dodanie_do_listy_anuluj",
            null,
        )
        dialog.dismiss()
    }

    /**
     * Same tracking as onAddItemCancelled, triggered by the close icon.
     */
    private fun onAddItemClosed(trackerParams: HashMap<String, String>, dialog: AlertDialog) {
        AnalyticsTracker.trackEvent(
            requireContext(),
            arrayOf(
                "modul_gazetki",
                "dodanie_do_listy_anuluj",
            ),
            trackerParams,
            "dodanie_do_listy_anuluj",
            null,
        )
        dialog.dismiss()
    }

    /**
     * Adds a selected rectangle straight to the list with no module, the generated name, price 0.0
     * and quantity 1. The page id follows the same half selection as sendModuleAdd.
     */
    fun showRectPage(rect: ActiveRect, isLeftPage: Boolean) {
        setProgressVisible(true)
        val pages =
            viewModel.pagesController.getPagerPageOrNull(currentPageIndex)?.pages
        val pagerPages = viewModel.pagesController.getPagerPage(currentPageIndex).pages
        val page =
            (if (!isLeftPage && (pages?.size ?: 0) > 1) pages?.get(1) else pages?.get(0)) as LeafletPage
        val name =
            "${viewModel.pagesController.leafletViewer.title} st. ${page.pageIndex} #${computeNextItemNumber()}"
        listener?.onAddToList(
            if (!isLeftPage && (pages?.size ?: 0) > 1) pagerPages[1].id else pagerPages[0].id,
            rect,
            null,
            name,
            0.0,
            1,
        )
    }

    /**
     * HTML insert page. It expects pages[0] at this position to be an InsertPage; otherwise the
     * cast throws.
     */
    fun setupInsertPage(insertBinding: FragmentLeafletViewerInsertBinding) {
        val item = viewModel.pagesController
            .getPagerPage(currentPageIndex).pages[0] as InsertPage
        val set = ConstraintSet()
        set.clone(insertBinding.constraintLayout)
        // The margins come from lastPageState's current value, which is why onViewerStateChanged
        // waits for it before rendering. With no value, the inflated margins stay.
        viewModel.lastPageState.value?.let {
            set.setMargin(ViewIds.webview_insert, ConstraintSet.TOP, it.topMargin())
        }
        viewModel.lastPageState.value?.let {
            set.setMargin(ViewIds.webview_insert, ConstraintSet.BOTTOM, it.bottomMargin())
        }

        set.applyTo(insertBinding.constraintLayout)
        // Scripts and DOM storage are enabled for the insert markup. The background is transparent
        // so the layout behind it shows through.
        insertBinding.webView.settings.javaScriptEnabled = true
        insertBinding.webView.settings.domStorageEnabled = true
        insertBinding.webView.setBackgroundColor(Color.TRANSPARENT)
        insertBinding.webView.setWebViewClient(
            object : WebViewClient() {
                // Each link in the insert is logged and opened in WebViewActivity. Returning true
                // stops the WebView from navigating by itself.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // The page is reported as lastPageViewed - 1: a value of 5 is logged as 4, and
                    // a missing value as -1.
                    val lastPageViewed = viewModel.currentLeaflet?.lastPageViewed ?: 0

                    AnalyticsTracker.trackEvent(
                        this@LeafletPageFragment.requireContext(),
                        arrayOf(
                            item.name,
                            "insert",
                            "klik",
                            item.kind.iwaName,
                            (lastPageViewed - 1).toString(),
                        ),
                        hashMapOf(
                            Pair("nazwa", item.name),
                            Pair("cdd_contractor_id", "${viewModel.currentLeaflet?.contractor?.contractor?.id}"),
                        ),
                        "insert_na_gazetce_klik",
                        Bundle().apply {
                            putString("nazwa_kampanii", item.name)
                        },
                    )
                    startActivity(WebViewActivity.newIntent(requireContext(), url!!))
                    return true
                }
            },
        )

        // The insert markup is loaded from a string, with no base URL and no history URL.
        insertBinding.webView.loadDataWithBaseURL(
            null,
            item.html.creation,
            "text/html",
            "UTF-8",
            null,
        )

        // Mostly vertical or mostly horizontal drags are handed to the leaflet pager
        insertBinding.webView.setOnTouchListener(
            object : View.OnTouchListener {
                // Looked up once, when the listener is created. The host is cast to
                // LeafletViewerActivity.
                val lvp = (activity as LeafletViewerActivity).leafletViewPager

                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    // A move counts as vertical when |dy| is more than 10 * |dx|, and as
                    // horizontal when |dx| is more than 10 * |dy|. dy 50 with dx 4 is vertical (50
                    // > 40). dx 50 with dy 3 is horizontal (50 > 30). dx 20 with dy 10 is neither,
                    // so it stays with the web view.
                    val dragThreshold = 10f
                    val touchPoint = PointF(event.x, event.y)
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            touchStart.set(touchPoint)
                            dragging = true
                        }

                        MotionEvent.ACTION_MOVE -> {
                            if (dragging) {
                                val dx = touchPoint.x - touchStart.x
                                val dy = touchPoint.y - touchStart.y

                                if ((Math.abs(dy) > Math.abs(dx) * dragThreshold)) {
                                    event.setLocation(event.x, event.y + scrollOffset2)
                                    lvp?.onTouchEvent(event)
                                    // Moves handed to the pager are consumed and never reach the
                                    // web view.
                                    return true
                                } else if ((Math.abs(dx) > Math.abs(dy) * dragThreshold)) {
                                    lvp?.onTouchEvent(event)
                                    return true
                                }

                                // Ambiguous moves advance the reference point, so each later move
                                // is judged against the previous one rather than the initial
                                // press.
                                touchStart.set(touchPoint.x, touchPoint.y)

                                // Returning false afterwards also lets the web view's normal touch
                                // handling run for this event.
                                insertBinding.webView.onTouchEvent(event)
                            }
                        }

                        // Only ACTION_POINTER_UP clears dragging. Other actions, ACTION_UP
                        // included, fall through and return false.
                        MotionEvent.ACTION_POINTER_UP -> dragging = false
                    }
                    return false
                }
            },
        )
    }

    /**
     * Only the page matching the view model's selected position has its image enabled. A null
     * position never matches.
     */
    private fun onPageSelected(pagePosition: Int?) {
        pageView?.setImageEnabled(pagePosition == currentPageIndex)
    }

    /**
     * Ends the progress that add requests start: success only hides it, and failure also shows a
     * toast.
     */
    private fun onPagesStateChanged(viewEvent: ViewEvent) {
        when (viewEvent) {
            is LeafletViewerViewModel.ProductAdded -> setProgressVisible(false)
            is LeafletViewerViewModel.AddProductFailed -> showErrorToast()
            else -> Unit
        }
    }

    /**
     * Implemented by the host activity, as checked in onAttach. onAddToList takes a null moduleId
     * for items tied only to a rectangle, as sent by showRectPage.
     */
    interface PageActionListener {

        fun onPageTap()

        fun onModuleOpen(module: ActiveModule)

        fun onModuleLongTap(module: ActiveModule)

        fun onOfferAdd(
            pageId: Int,
            rect: ActiveRect,
            offerId: Int,
            title: String,
            categoryId: Int,
        )

        fun onVideoOpen(link: String)

        fun onAddToList(
            pageId: Int,
            rect: ActiveRect,
            moduleId: Int?,
            name: String,
            price: Double,
            quantity: Int,
        )

        fun onModuleRemove(module: ActiveModule)

        fun onModuleShare(module: ActiveModule)

        fun onUnlockRequested()
    }

    companion object {

        private const val ARG_POSITION = "position"

        /**
         * The position is stored in the arguments, so it survives recreation and is read lazily
         * into currentPageIndex.
         */
        fun newInstance(position: Int) =
            LeafletPageFragment().apply {
                arguments = Bundle().apply { putInt(ARG_POSITION, position) }
            }

        private const val TAG = "DING>>LeafletPageFragment"
    }

    /**
     * Toggles the shared progress overlay. GONE takes no layout space while hidden.
     */
    private fun setProgressVisible(isVisible: Boolean) {
        binding.progressBarView.visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Placeholder for the previous leaflet's last page. It keeps a reference so EventBus and
     * selection updates reach it, but only shows a loading state.
     */
    fun bindPaperPage(pageBinding: FragmentLeafletPageHorizontalBinding) {
        pageView = pageBinding.paperPageView
        pageView?.showLoading()
    }

    /**
     * The next leaflet's first page is looked up at pager index 1 when index 0 holds the previous
     * leaflet's last page, and at index 0 otherwise. Nothing is shown when nextLeaflet is null.
     */
    fun setupLeafletPage(pageBinding: FragmentLeafletPageHorizontalBinding) {
        pageView = pageBinding.paperPageView
        viewModel.nextLeaflet?.let { leaflet ->
            pageView?.apply {
                showPages(
                    leaflet,
                    viewModel.pagesController.getPageIndexes(
                        if (viewModel.pagesController.getPagerPageOrNull(0)?.type ==
                            PagesController.PagerPage.Type.PREVIOUS_LEAFLET_LAST_PAGE
                        ) {
                            1
                        } else {
                            0
                        },
                    ),
                    viewModel.readSharedFlag(),
                )
            }
        }
    }
}
