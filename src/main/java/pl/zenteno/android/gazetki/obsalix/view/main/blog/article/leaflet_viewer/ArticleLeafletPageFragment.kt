/*
 * Displays one page position of a leaflet on an article screen, with unlock, archived-leaflet and
 * zoom handling. newInstance stores the position, viewer index and archived flag as arguments.
 * When the activity-wide ArticleViewModel emits a PageState, renderPage builds the page from that
 * viewer's page indexes and wires its listeners. A successful unlock is posted on EventBus, and
 * each registered page fragment then toggles its censored overlay.
 */
package pl.zenteno.android.gazetki.obsalix.view.main.blog.article.leaflet_viewer

import app.leaflet.viewer.ArticleViewModel
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.resources.BaseFragment
import app.viewmodel2.ContractorState as ViewModelState
import app.binding.ArticleLeafletPageBinding
import app.binding.LeafletPageWrapperBinding
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import pl.zenteno.android.gazetki.obsalix.view.leaflets.by_contractor.ContractorActivity
import pl.zenteno.android.gazetki.obsalix.view.main.blog.article.ArticleActivity
import pl.zenteno.android.gazetki.obsalix.view.main.blog.article.leaflet_viewer.page.ArticlePaperPageView
import pl.zenteno.android.gazetki.obsalix.view.set_as_an_adult.UnlockContentActivity
import events.ContentUnlockedEvent as UnlockEvent
import app.extras.fragmentBoolean as lazyFragmentBoolean
import app.extras.fragmentInt as lazyFragmentInt

class ArticleLeafletPageFragment : BaseFragment<LeafletPageWrapperBinding>() {

    companion object {
        /**
         * The keys must match the names read by the argument delegates below; a Bundle is kept
         * when the system recreates the fragment.
         */
        fun newInstance(position: Int, leafletViewerIndex: Int, leafletArchived: Boolean) =
            ArticleLeafletPageFragment().apply {
                arguments = Bundle().apply {
                    putInt("position", position)
                    putInt("leafletViewerIndex", leafletViewerIndex)
                    putBoolean("leafletArchived", leafletArchived)
                }
            }
    }

    private val positionArg: Int by lazyFragmentInt("position")
    private val leafletViewerIndexArg: Int by lazyFragmentInt("leafletViewerIndex")
    private val leafletArchivedArg: Boolean by lazyFragmentBoolean("leafletArchived")

    /**
     * Null until the first PageState is rendered; callers use safe calls, so earlier events are
     * dropped.
     */
    var pageView: ArticlePaperPageView? = null

    // Shared with the hosting activity
    private val viewModel: ArticleViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The activity is the owner, so all page fragments and the activity share one instance.
        getSharedViewModel<ArticleViewModel>(null, { ViewModelOwner.from(requireActivity(), requireActivity()) }, null)
    }

    override val bindingFactory: (LayoutInflater, ViewGroup?) -> LeafletPageWrapperBinding =
        { inflater, container -> LeafletPageWrapperBinding.inflate(inflater, container, false) }

    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::onUnlockResult)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * MAIN mode delivers on the UI thread, so the view can be changed even when the event is
     * posted elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UnlockEvent) {
        pageView?.setCensoredViewVisibility(event.visible)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle, so a recreated view does not add a second observer.
        viewModel.getPageState().observe(viewLifecycleOwner, this::handleState)
    }

    private fun handleState(state: ViewModelState?) {
        when (state) {
            is ArticleViewModel.PageState -> renderPage()
        }
    }

    fun renderPage(): Unit = with(
        ArticleLeafletPageBinding.inflate(layoutInflater, binding.rootContainer, true)
    ) leafletPageBinding@{
        // Inflating with attachToRoot true already added the page, so the container is cleared and
        // the new root re-added, leaving exactly one page view however many PageStates arrive.
        binding.rootContainer.removeAllViews()
        binding.rootContainer.addView(this@leafletPageBinding.root)

        pageView = this@leafletPageBinding.paperPageView

        // If the viewer or the page indexes for this position are missing, no pages are shown, but
        // the listeners below are still attached.
        viewModel.getLeafletViewer(leafletViewerIndexArg)?.let { leafletViewer ->
            viewModel.getThumbnail(leafletViewerIndexArg)?.getPageIndexes(positionArg)?.let { pagesIndexes ->
                pageView?.showPages(
                    leafletViewer,
                    pagesIndexes,
                    viewModel.isAdultContentUnlocked(),
                    leafletArchivedArg
                )
            }
        }

        pageView?.setOnUnlockContentListener {
            activityLauncher.launch(UnlockContentActivity.createIntent(requireContext()))
        }

        pageView?.setOnLeafletArchivedButtonClickListener {
            // Stays null unless both the viewer and its contractor exist, so the click then does
            // nothing.
            var intent: Intent? = null

            val leafletViewer = viewModel.getLeafletViewer(leafletViewerIndexArg)
            val contractor = leafletViewer?.contractor
            if (leafletViewer != null && contractor != null) {
                intent = ContractorActivity.ContractorIntentFactory.createIntent(requireContext(), contractor)
            }

            intent?.let { startActivity(it) }
        }

        // Multi-touch and panning a zoomed page must not be intercepted by the parent containers
        pageView?.imageView?.setOnTouchListener { _, event ->
            when {
                (event.pointerCount > 1) -> {
                    (requireActivity() as ArticleActivity)
                        .binding.scrollView.requestDisallowInterceptTouchEvent(true)
                    // Returning false leaves the event to the image view: a two-finger pinch
                    // (pointerCount 2) zooms the page while the scroll view cannot intercept it.
                    // The host must be ArticleActivity.
                    return@setOnTouchListener false
                }
                (pageView?.imageView?.isZoomed() == true) -> {
                    (requireActivity() as ArticleActivity)
                        .binding.scrollView.requestDisallowInterceptTouchEvent(true)
                    // Also passed up through pageView's ancestors, so a drag on a zoomed page pans
                    // it instead of moving an enclosing container.
                    pageView?.requestDisallowInterceptTouchEvent(true)
                    return@setOnTouchListener false
                }
                else -> {
                    (requireActivity() as ArticleActivity)
                        .binding.scrollView.requestDisallowInterceptTouchEvent(false)
                    // One pointer on an unzoomed page gives the scroll view back its interception.
                    return@setOnTouchListener false
                }
            }
        }

        pageView?.setOnTapListener {
            // Zoom 1.0 is unzoomed, so the next single-finger touch falls into the last branch.
            pageView?.imageView?.setZoom(1.0f)
        }
    }

    private fun onUnlockResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            EventBus.getDefault().post(UnlockEvent(true))
        }
    }

}
