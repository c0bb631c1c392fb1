/*
 * Shows one leaflet from the shared ArticleViewModel in a ViewPager2 and reports its page views to
 * analytics. Fragment arguments choose which viewer slot (viewerIndex) of the view model's lists
 * to show and which page to open. onViewCreated starts observing the page state, and each
 * PageState calls showLeaflet, which rebuilds the pager, sends an RPV event and loads the
 * leaflet's tracking URLs on an IO thread. Each page selection updates the stored page index,
 * marks the group's pages as viewed and sends a PPV event; onDestroy disposes pending tracking
 * work.
 */
package pl.zenteno.android.gazetki.obsalix.view.main.blog.article.leaflet_viewer

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.viewpager2.widget.ViewPager2
import advertising.AdvertisingIdProvider
import app.analytics2.AnalyticsTracker
import com.facebook.appevents.AppEventsLogger
import app.resources.BaseFragment
import core.R
import app.binding.BlogLeafletsViewerBinding
import app.extras.fragmentBoolean as lazyFragmentBoolean
import app.extras.fragmentInt as lazyFragmentInt
import app.extras.showCustomToast
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletPage
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletViewer
import pl.zenteno.android.gazetki.obsalix.domain.entity.Tracking
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData
import state.ContractorStateError
import state.ContractorStateLoading
import timber.log.Timber
import app.leaflet.viewer.ArticleViewModel

class ArticleLeafletViewerFragment : BaseFragment<BlogLeafletsViewerBinding>() {

    /**
     * Assigned in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var logger: AppEventsLogger

    override val bindingInflater: (LayoutInflater, ViewGroup?) -> BlogLeafletsViewerBinding =
        { inflater, container -> BlogLeafletsViewerBinding.inflate(inflater, container, false) }

    /**
     * These delegates read the arguments that newInstance stores under the companion's keys.
     */
    private val leafletId: Int by lazyFragmentInt(LEAFLET_ID)
    /**
     * Indexes PageState.leaflet, PageState.currentPageIndex and every
     * getLeafletViewer/getThumbnail call, so it must be a valid slot in those lists.
     */
    private val viewerIndex: Int by lazyFragmentInt(LEAFLET_VIEWER_INDEX)
    private val archived: Boolean by lazyFragmentBoolean(
        LEAFLET_ARCHIVED
    )
    /**
     * Page position the pager opens at in showLeaflet; 0 also resets the view model's stored page
     * index for this slot.
     */
    val pageNo: Int by lazyFragmentInt(
        LEAFLET_PAGE_NO
    )

    /**
     * Scoped to the activity, so page indexes and viewed pages are shared with other fragments of
     * the same activity.
     */
    private val viewModel: ArticleViewModel by sharedViewModel()
    private val userLoginData: UserLoginData by inject()

    /**
     * Disposed in onDestroy; RxJava disposes anything added to an already disposed
     * CompositeDisposable right away.
     */
    val disposables by lazy { io.reactivex.disposables.CompositeDisposable() }

    companion object {
        private const val LEAFLET_ID = "LEAFLET_ID"
        private const val LEAFLET_VIEWER_INDEX = "LEAFLET_VIEWER_INDEX"
        private const val LEAFLET_PAGE_NO = "LEAFLET_PAGE_NO"
        private const val LEAFLET_ARCHIVED = "LEAFLET_ARCHIVED"
        /**
         * A null argument is simply not put into the Bundle.
         */
        fun newInstance(
            leafletId: Int?,
            pageNo: Int?,
            leafletViewerIndex: Int?,
            archived: Boolean?
        ) = ArticleLeafletViewerFragment().apply {
            arguments = Bundle().apply {
                leafletId?.let { putInt(LEAFLET_ID, it) }
                pageNo?.let { putInt(LEAFLET_PAGE_NO, it) }
                leafletViewerIndex?.let { putInt(LEAFLET_VIEWER_INDEX, it) }
                archived?.let { putBoolean(LEAFLET_ARCHIVED, it) }
            }
        }
    }

    private fun observeViewModel() {
        // Registers the page callback before the first PageState can set up the pager.
        addPageChangeListener()
        // Bound to the view's lifecycle, so this observer is removed when the view is destroyed.
        viewModel.getPageState().observe(viewLifecycleOwner) {
            when (it) {
                is ContractorStateLoading<*> -> {
                    showProgress()
                }
                is ArticleViewModel.PageState -> {
                    // Picks this fragment's slot from the state's parallel lists, e.g. viewerIndex
                    // 2 reads leaflet[2] and currentPageIndex[2].
                    showLeaflet(
                        it.leaflet[viewerIndex],
                        it.currentPageIndex[viewerIndex]
                    )
                }
                is ContractorStateError<*> -> {
                    showErrorToast()
                }
                else -> {}
            }
        }
    }

    /**
     * Sends the page view event in three forms: a Bundle, user params with the contractor id, and
     * a string array. Null parts become the text "null" through toString, so a missing contractor
     * name with leafletId 42 gives id_gazetki "null_42".
     */
    private fun sendPpvEvent(pageIndex: Int) {
        val bundle = Bundle()
        val contractorId = viewModel.getLeafletViewer(viewerIndex)?.contractor?.contractor?.name
        bundle.putString("id_gazetki", "${contractorId}_${leafletId}")
        bundle.putString("ec3", pageIndex.toString())
        bundle.putString(
            "ec4",
            viewModel.getLeafletViewer(viewerIndex)?.categories?.firstOrNull()?.id.toString()
        )
        bundle.putString(
            "cdd_contractor_id",
            viewModel.getLeafletViewer(viewerIndex)?.contractor?.contractor?.name
        )

        val trackParameters = AnalyticsTracker.buildUserParams(userLoginData).apply {
            put(
                "cdd_contractor_id",
                viewModel.getLeafletViewer(viewerIndex)?.contractor?.contractor?.id.toString()
            )
        }


        AnalyticsTracker.trackEvent(
            requireContext(),
            arrayOf(
                leafletId.toString(),
                "PPV",
                pageIndex.toString(),
                viewModel.getLeafletViewer(viewerIndex)?.categories?.firstOrNull()?.id.toString()
            ),
            trackParameters,
            "event_PPV_na_gazetkach",
            bundle
        )
    }

    /**
     * Same payload as sendPpvEvent, plus cddId and centerName in the user params.
     */
    private fun sendRpvEvent(pageIndex: Int) {
        // Page indexes below 1 are reported as the first page
        val newIndex = if (pageIndex < 1) 1 else pageIndex
        val bundle = Bundle()
        val contractorId = viewModel.getLeafletViewer(viewerIndex)?.contractor?.contractor?.name
        bundle.putString("id_gazetki", "${contractorId}_${leafletId}")
        bundle.putString("ec3", newIndex.toString())
        bundle.putString(
            "ec4",
            viewModel.getLeafletViewer(viewerIndex)?.categories?.firstOrNull()?.id.toString()
        )
        bundle.putString(
            "cdd_contractor_id",
            viewModel.getLeafletViewer(viewerIndex)?.contractor?.contractor?.name
        )

        val trackParameters = AnalyticsTracker.buildUserParams(userLoginData).apply {
            put(
                "cdd_contractor_id",
                viewModel.getLeafletViewer(viewerIndex)?.contractor?.contractor?.id.toString()
            )
        }
        // These two keys are added only to the RPV parameters, not to PPV.
        trackParameters.apply {
            put("cddId", viewModel.getLeafletViewer(viewerIndex)?.id.toString())
            put("centerName", viewModel.getLeafletViewer(viewerIndex)?.contractor?.contractor?.name.toString())
        }
        AnalyticsTracker.trackEvent(
            requireContext(),
            arrayOf(
                leafletId.toString(), "RPV", newIndex.toString(),
                viewModel.getLeafletViewer(viewerIndex)?.categories?.firstOrNull()?.id.toString()
            ),
            trackParameters,
            "event_RPV_na_gazetkach",
            bundle
        )

        // Trace: pageIndex 0 or 1 gives newIndex 1, so an RPV for page 1 is followed by a PPV for
        // page 1; pageIndex 5 sends only the RPV, and later PPVs come from onPageSelected.
        if (newIndex == 1) {
            sendPpvEvent(newIndex)
        }
    }

    /**
     * The pager position comes from the pageNo argument; pageIndex from the view model is used
     * only for the RPV event.
     */
    fun showLeaflet(viewer: LeafletViewer, pageIndex: Int) {
        val pageNo = pageNo
        showProgress(false)
        val pager = binding.pager
        // Clears the old adapter before a new one is built from the thumbnail's current page
        // count.
        pager.adapter = null
        pager.adapter = ArticleLeafletPagerAdapter(
            this@ArticleLeafletViewerFragment,
            viewModel.getThumbnail(viewerIndex)?.pageCount,
            viewerIndex,
            archived
        )
        // Jumps straight to the page with no scroll animation.
        pager.setCurrentItem(pageNo, false)
        // Reads the label for the position the pager now holds.
        binding.currentPage.text = viewModel.getThumbnail(viewerIndex)?.getPageLabel(pager.currentItem)
        binding.contractorName.text = viewer.contractor.contractor.name
        binding.leafletDate.text = "${viewer.startDate} - ${viewer.endDate}"
        sendRpvEvent(pageIndex)
        // Opening at page 0 writes 0 back as this slot's current page index.
        if (pageNo == 0) {
            viewModel.updatePageIndex(viewerIndex, 0)
        }

        // URLs are built on the IO scheduler and handed to loadPagesHtml on the main thread, where
        // a WebView has to be created; errors are only logged.
        disposables.add(
            buildTrackingSource(viewer.tracking)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe({
                    loadPagesHtml(it)
                }, {
                    logError(it)
                })
        )
    }

    // Loads the tracking URLs as images in an off-screen WebView
    private fun loadPagesHtml(urls: List<String>) {
        // An empty list creates no WebView at all.
        if (urls.isNotEmpty()) {
            val wbvCover = WebView(requireContext()).apply {
                setBackgroundColor(Color.TRANSPARENT)
            }
            with(wbvCover.settings) {
                javaScriptEnabled = true
            }
            // Quotes are escaped so a URL cannot end the src attribute, e.g. a"b becomes <img
            // src="a&quot;b">.
            val html = StringBuilder().append("<html><head/><body>").apply {
                urls.forEach {
                    append("<img src=\"").append(it.replace("\"", "&quot;")).append("\">")
                }
            }.append("</body></html>")
            // The WebView is never added to a layout; loading the page makes it fetch each img
            // URL.
            wbvCover.loadData(html.toString(), "text/html", "UTF-8")
        }
    }

    /**
     * Errors are logged at debug level only.
     */
    private fun logError(error: Throwable) {
        Timber.d(error)
    }

    private fun addPageChangeListener() {
        // Each call registers a new callback on the pager.
        binding.pager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    binding.currentPage.text = viewModel.getThumbnail(viewerIndex)?.getPageLabel(position)
                    viewModel.updatePageIndex(viewerIndex, position)
                    // A pager position can stand for a group of leaflet pages, so all pages in the
                    // group are marked viewed together.
                    val pageGroup = viewModel.getThumbnail(viewerIndex)?.getPageGroup(position)
                    pageGroup?.pages?.let { pages ->
                        val viewedPages = pages.mapNotNull {
                            (it as LeafletPage).pageIndex
                        }
                        viewModel.markPagesViewed(viewerIndex, viewedPages.toIntArray())
                    }
                    // The PPV reports the group's first page; trace: a group holding pages 4 and 5
                    // marks [4, 5] viewed and sends a PPV for 4.
                    val trueIndex = (pageGroup?.pages?.get(0) as LeafletPage).pageIndex
                    trueIndex?.let {
                        sendPpvEvent(
                            it
                        )
                    }
                }
            }
        )
    }

    private fun showErrorToast() {
        // activity is null-checked, so no toast appears once the fragment is detached.
        activity?.showCustomToast(message = getString(R.string.error_default_toast))
    }

    /**
     * With no argument the progress bar is shown; showLeaflet passes false to hide it.
     */
    private fun showProgress(showLoading: Boolean = true) {
        binding.progressBar.visibility = if (showLoading) View.VISIBLE else View.GONE
    }

    override fun bindingInflater() = bindingInflater

    override fun onDestroy() {
        // Ends the page view and disposes subscriptions so a late tracking result no longer
        // reaches loadPagesHtml.
        AnalyticsTracker.endPageView()
        disposables.dispose()
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // hashCode ties the state one, two and three calls to this fragment instance.
        AnalyticsTracker.trackAppStateTwo(hashCode())
        AnalyticsTracker.trackActivityScreen(
            requireActivity(),
            getString(R.string.iwa_screen_name_leaflet)
        )
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackAppStateThree(hashCode())
        AnalyticsTracker.trackScreenWithEvent(
            requireActivity(),
            getString(R.string.iwa_screen_name_leaflet),
            ArticleLeafletViewerFragment::class.java.simpleName
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.trackAppStateOne(hashCode())
        // A new logger is created each time the view is created.
        logger = AppEventsLogger.newLogger(requireContext())
        observeViewModel()
        AnalyticsTracker.trackScreen(
            requireContext(),
            getString(
                R.string.iwa_screen_name_leaflet_by_id,
                leafletId.toString()
            ),
            getString(R.string.gemius_screen_name_leaflet_by_id)
        )
    }

    // Fills in the placeholders of an ad tracking URL
    private fun addTrackingParams(trackUrl: String) = if (trackUrl.isNotEmpty()) {
        val timestamp = System.currentTimeMillis().toString()
        trackUrl.replace("[timestamp]", timestamp)
            .replace("[<%%TIMESTAMP%%>]", timestamp)
            .replace("[<%%timestamp%%>]", timestamp)
            .replace("tag_for_child_directed_treatment=", "tag_for_child_directed_treatment=0")
            .replace("dc_lat=", "dc_lat=0")
            .replace("dc_rdid=", "dc_rdid=${AdvertisingIdProvider.getAdvertisingId(requireContext())}")
    } else {
        ""
    }

    /**
     * The work runs only when the Single is subscribed; ppv entries give their url field, rpv
     * entries are used as strings, and ppv URLs come first in the list.
     */
    private fun buildTrackingSource(tracking: Tracking) =
        io.reactivex.Single.create<List<String>> { emitter ->
            val trackingUrls = mutableListOf<String>()
            tracking.ppv.forEach { trackUrl ->
                trackingUrls.add(addTrackingParams(trackUrl.url))
            }
            tracking.rpv.forEach { trackUrl ->
                trackingUrls.add(addTrackingParams(trackUrl))
            }

            // Emits the list even when empty; loadPagesHtml then does nothing.
            emitter.onSuccess(trackingUrls)
        }
}
