/*
 * Loads one leaflet through LeafletViewerViewModel and renders it in a ViewPager backed by
 * LeafletPagerAdapter. The view model is built from the intent's leaflet id, offer id, start page
 * and pages per view. Its viewerState drives the loading, error and display states, and its events
 * stream drives navigation, toasts, thumbnails and tutorials. Pager page changes and the page
 * fragments' callbacks go back into the view model. The first leaflet shown also applies the
 * link's open type, once. A push that opened the viewer is tracked at creation.
 */
package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import app.binding.ActivityLeaflerViewerPreviewBinding
import app.binding.ActivityLeafletsViewerBinding
import app.extras.isPushNotification
import app.extras.showCustomToast
import app.insets.applyInsetsPadding
import app.insets.enableEdgeToEdge
import app.push.PushTrackingHelper
import app.resources.LayoutIds
import app.resources.StringResources
import app.viewmodel2.ContractorState
import app.viewmodel2.ErrorMessage
import app.viewmodel2.ViewEvent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import events.ContentUnlockedEvent
import org.greenrobot.eventbus.EventBus
import kotlinx.parcelize.Parcelize
import org.koin.core.parameter.parametersOf
import pager.LastPage
import pl.zenteno.android.gazetki.obsalix.BaseActivity
import pl.zenteno.android.gazetki.obsalix.domain.entity.ActiveModule
import pl.zenteno.android.gazetki.obsalix.domain.entity.ActiveRect
import pl.zenteno.android.gazetki.obsalix.domain.entity.CustomProductParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletSearchParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletPage
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletViewer
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchMode
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData
import pl.zenteno.android.gazetki.obsalix.domain.repository.LeafletTypeOfShoppingListItem
import pl.zenteno.android.gazetki.obsalix.notifications.TrafficType
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.controller.PageThumbnailGroup
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.page.LeafletPageFragment
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.page.LeafletPagerAdapter
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.preview.LeafletPreviewPagesAdapter
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.toolbar.LeafletToolbarFragment
import pl.zenteno.android.gazetki.obsalix.view.leaflets.LeafletsFragment
import pl.zenteno.android.gazetki.obsalix.view.leaflets.by_contractor.ContractorActivity
import pl.zenteno.android.gazetki.obsalix.view.main.DeepLinkToLeafletViewerActivity.Companion.OpenLeafletType
import pl.zenteno.android.gazetki.obsalix.view.main.MainActivity
import pl.zenteno.android.gazetki.obsalix.view.map.MapActivity
import pl.zenteno.android.gazetki.obsalix.view.offer.OfferActivity
import pl.zenteno.android.gazetki.obsalix.view.set_as_an_adult.UnlockContentActivity
import pl.zenteno.android.gazetki.obsalix.view.shoppinglist.ShoppingListActivity

/**
 * Shows one leaflet page by page (two pages side by side in landscape), lets the user add
 * offers and marked regions to the shopping list, share a page, open the store, and go on to the
 * next or previous leaflet.
 */
class LeafletViewerActivity : BaseActivity(), LeafletPageFragment.PageActionListener {

    /**
     * Assigned in onCreate before anything reads it; touching it earlier throws, as with any
     * lateinit property.
     */
    lateinit var binding: ActivityLeafletsViewerBinding
        private set

    /**
     * The pager the pages are shown in; the page views read it to tell its scrolling from their
     * own gestures.
     */
    val leafletViewPager: ViewPager
        get() = binding.pagesView

    /**
     * Falls back to NO_LEAFLET when the intent carries no id, and the view model is still built
     * with that value.
     */
    private val leafletId: Int by lazy { intent.getIntExtra(EXTRA_LEAFLET_ID, NO_LEAFLET) }
    /**
     * A missing extra and an explicit NO_OFFER (-1) both become null, so -1 can never be requested
     * as a real offer.
     */
    private val offerId: Int? by lazy { intent.getIntExtra(EXTRA_OFFER_ID, NO_OFFER).takeIf { it != NO_OFFER } }

    /**
     * The 0-based page the leaflet opens at; null opens it where the user left it.
     */
    private val startPage: Int? by lazy { intent.getIntExtra(EXTRA_PAGE, 0).takeIf { it > 0 }?.minus(1) }

    /**
     * A missing extra or one of another type falls back to NONE, and then applyOpenLeafletType
     * does nothing.
     */
    private val openLeafletType: OpenLeafletType by lazy {
        intent.getSerializableExtra(EXTRA_OPEN_LEAFLET_TYPE) as? OpenLeafletType ?: OpenLeafletType.NONE
    }
    /**
     * Read only in onBackPressed; false when the extra is absent.
     */
    private val navIdentifier: Boolean by lazy { intent.getBooleanExtra(EXTRA_NAV_IDENTIFIER, false) }
    private val fcmParams: LeafletViewerFcmParams? by lazy {
        // API 33 added the typed getParcelableExtra; older versions need the deprecated untyped
        // call.
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(EXTRA_FCM_PARAMS, LeafletViewerFcmParams::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(EXTRA_FCM_PARAMS)
        }
    }

    /**
     * Each is resolved on first use: the interactor when a leaflet is shown, the login data only
     * when a push click of a known traffic type is tracked.
     */
    private val notificationInteractor by lazy(LeafletViewerActivityInjectNotificationInteractor(this, null, null))
    private val userLoginData: UserLoginData by lazy(LeafletViewerActivityInjectUserLoginData(this, null, null))

    /**
     * The parameters lambda is evaluated when the view model is resolved, so pagesPerView reflects
     * the orientation at that moment: 2 in landscape, 1 in portrait.
     */
    val viewModel: LeafletViewerViewModel by lazy(
        LeafletViewerActivityViewModelGetter(
            this,
            null,
            { parametersOf(leafletId, offerId, startPage, pagesPerView()) },
            LeafletViewerActivityViewModelOwnerDefinition(this)
        )
    )

    /**
     * Set once the first leaflet is shown, so the link's open type is applied only once.
     */
    private var openTypeHandled = false

    /**
     * Once adult content is unlocked, every page fragment drops its censored cover.
     */
    private val unlockLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            // Only RESULT_OK posts the event; cancelling the unlock screen leaves the pages as
            // they were.
            EventBus.getDefault().post(ContentUnlockedEvent(true))
        }
    }
    /**
     * Starts true to match the toolbar as first drawn.
     */
    private var toolbarVisible = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLeafletsViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge(binding.root)
        binding.appbar.applyInsetsPadding(top = true)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Only on a fresh start, because after recreation the fragment manager restores the
        // toolbar fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.toolbar.id, LeafletToolbarFragment())
                .commit()
        }

        setupBottomSheet()
        setupTutorials()

        // Swipes and setCurrentItem calls both report the new position through
        // onPagerPageSelected.
        binding.pagesView.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = onPagerPageSelected(position)
        })

        // Both are observed with this activity as lifecycle owner, so updates arrive only while it
        // is started.
        viewModel.viewerState.observe(this) { onViewerStateChanged(it) }
        viewModel.events.observe(this) { onViewEvent(it) }

        // Needs FCM params that mark a push and an intent that came from a push notification;
        // otherwise nothing is tracked.
        trackPushClick()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow goes through onBackPressed, so it gets the same navIdentifier handling
            // as the back key.
            @Suppress("DEPRECATION")
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Opened from a notification action, the viewer is the only screen of its task: back leads
        // to the main screen instead of leaving the app.
        if (navIdentifier) {
            startActivity(MainActivity.createIntent(this))
        }
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    fun onToolbarListClick() {
        startActivity(ShoppingListActivity.createIntent(this))
    }

    fun onToolbarMenuClick() {
        // The dialog gets the pager position, not a page number.
        LeafletViewerOptionsDialogFragment.newInstance(binding.pagesView.currentItem)
            .show(supportFragmentManager, LeafletViewerOptionsDialogFragment.TAG)
    }

    /**
     * Passed to the view model as its last parameter when the view model is built.
     */
    private fun pagesPerView(): Int =
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 2 else 1

    private fun onViewerStateChanged(state: ContractorState) {
        // Any state other than a loaded leaflet, a previous leaflet or an error counts as loading
        // and shows the progress bar.
        when (state) {
            is LeafletViewerViewModel.LeafletLoaded -> showLeaflet(state.leaflet, state.pageIndex)
            is LeafletViewerViewModel.PreviousLeaflet -> showLeaflet(state.leaflet, state.pageIndex)
            is viewmodel.ErrorState -> {
                setProgressVisible(false)
                Toast.makeText(this, StringResources.error_default_toast, Toast.LENGTH_LONG).show()
                // After an error, the viewer closes and the user is back at the screen that opened
                // it.
                finish()
            }
            else -> setProgressVisible(true)
        }
    }

    /**
     * pageIndex is the 1-based page to show first.
     */
    private fun showLeaflet(leaflet: LeafletViewer, pageIndex: Int) {
        setProgressVisible(false)
        supportActionBar?.title = leaflet.contractor.contractor.name
        // The lists that opened the viewer refresh this leaflet's progress from the "LEAFLET" result.
        setResult(RESULT_OK, Intent().putExtra("LEAFLET", leaflet.id))
        // A new adapter is built on each load, sized by pager positions (pagerPageCount), not by
        // leaflet pages.
        binding.pagesView.adapter =
            LeafletPagerAdapter(supportFragmentManager, viewModel.pagesController.pagerPageCount)
        // pageIndex is 1-based: page 3 becomes index 2, and 0 or less becomes 0, before
        // getPagePosition maps that index to a pager position.
        val position = viewModel.getPagePosition((pageIndex - 1).coerceAtLeast(0))
        binding.pagesView.setCurrentItem(position, false)
        // Called directly, so the view model learns the start position even if the pager reports
        // no change for it.
        onPagerPageSelected(position)
        // Full-screen pages (inserts) are drawn between the toolbar and the bar below the pages.
        binding.pagesView.post {
            // Posted so the heights are read after layout, once the app bar and the bottom bar
            // have been measured.
            viewModel.onLastPageChanged(LastPage(binding.appbar.height to binding.bottomBarView.root.height))
        }

        // Only the leaflet the intent asked for is marked read, not a previous or next leaflet
        // shown later in this screen.
        if (leaflet.id == leafletId) {
            notificationInteractor.markLeafletRead(leaflet.id.toString())
        }
        if (!openTypeHandled) {
            openTypeHandled = true
            // Runs after the pager is set up, so the actions it triggers see the loaded leaflet.
            applyOpenLeafletType()
        }
    }

    private fun applyOpenLeafletType() {
        when (openLeafletType) {
            OpenLeafletType.PAGES -> viewModel.updateThumbnails()
            OpenLeafletType.INFO -> viewModel.openContractorDetails()
            // Does nothing while the view model has no current leaflet.
            OpenLeafletType.GEO -> viewModel.currentLeaflet?.let {
                startActivity(MapActivity.newIntent(this, it.contractor.contractor))
            }
            OpenLeafletType.NONE -> Unit
        }
    }

    /**
     * Items that are not LeafletPage, such as inserts, are dropped: a position holding pages 4 and
     * 5 records [4, 5], and a position with no leaflet pages records nothing.
     */
    private fun onPagerPageSelected(position: Int) {
        viewModel.setCurrentPage(position)
        viewModel.onPageChanged()
        // The server and lastPageViewed count pages from 1, as the pages are stamped.
        viewModel.pagesController.getPagerPageOrNull(position)?.pages
            ?.mapNotNull { (it as? LeafletPage)?.pageIndex }
            ?.takeIf { it.isNotEmpty() }
            ?.let { viewModel.setViewedPages(it.toIntArray()) }
    }

    /**
     * The subtitle counts pager positions from 1, so index 2 of 10 shows 3/10. It counts
     * positions, not leaflet pages. The contractor events do nothing before a leaflet is loaded,
     * and unlisted events are ignored.
     */
    private fun onViewEvent(event: ViewEvent) {
        when (event) {
            is LeafletViewerViewModel.ContractorOpened,
            is LeafletViewerViewModel.ContractorSelected -> viewModel.currentLeaflet?.let {
                startActivity(ContractorActivity.createIntent(this, it.contractor))
            }
            is LeafletViewerViewModel.OfferOpened ->
                startActivity(OfferActivity.createIntent(this, event.offer.id))
            is LeafletViewerViewModel.LeafletPageChanged ->
                supportActionBar?.subtitle = "${event.index + 1}/${viewModel.pagesController.pagerPageCount}"
            is LeafletViewerViewModel.PageSelected -> binding.pagesView.adapter?.notifyDataSetChanged()
            is LeafletViewerViewModel.PageThumbnails -> showPageThumbnails(event)
            is LeafletViewerViewModel.ShareLink -> share(event.link)
            is LeafletViewerViewModel.FavouriteChanged -> showCustomToast(
                if (event.isFavourite) LayoutIds.toast_green_custom else LayoutIds.toast_black_custom,
                event.title
            )
            is LeafletViewerViewModel.LoadingState -> setProgressVisible(event.isLoading)
            is ErrorMessage -> Toast.makeText(this, event.messageRes, Toast.LENGTH_LONG).show()
            // Tutorials appear only when the view model asks for them; setupTutorials wires their
            // close buttons.
            LeafletViewerViewModel.FirstTimeHint -> showTutorial(binding.rlTutorial302.root)
            LeafletViewerViewModel.LoadingCountHint -> showTutorial(binding.rlTutorial304.root)
            else -> Unit
        }
    }

    private fun setProgressVisible(visible: Boolean) {
        binding.progressBarView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Lists every page of the leaflet as thumbnails over the viewer; tapping one goes to that
     * page.
     */
    private fun showPageThumbnails(event: LeafletViewerViewModel.PageThumbnails) {
        // A full-screen theme without an action bar, so the list covers the viewer and uses its
        // own toolbar.
        val dialog = Dialog(this, android.R.style.Theme_Material_Light_NoActionBar)
        val previewBinding = ActivityLeaflerViewerPreviewBinding.inflate(layoutInflater)
        dialog.setContentView(previewBinding.root)
        previewBinding.toolbar.title = supportActionBar?.title
        previewBinding.toolbar.setNavigationOnClickListener { dialog.dismiss() }
        previewBinding.pagesPreviewList.layoutManager = GridLayoutManager(this, PREVIEW_COLUMNS)
        // Other kinds of items in event.pages are dropped, and the start index passed on is
        // floored at 0.
        previewBinding.pagesPreviewList.adapter = LeafletPreviewPagesAdapter(
            event.pages.filterIsInstance<PageThumbnailGroup>().toMutableList(),
            { pageId ->
                dialog.dismiss()
                // The callback gives a page id, not an index; goToPage looks it up.
                goToPage(pageId)
            },
            {
                dialog.dismiss()
                // A locked thumbnail closes the list and starts the same unlock flow as a censored
                // page.
                onUnlockRequested()
            },
            viewModel.readSharedFlag(),
            (event.pageIndex).coerceAtLeast(0),
            this
        )
        dialog.show()
    }

    private fun goToPage(pageId: Int) {
        // An unknown id or no loaded leaflet gives -1, and the pager stays where it is.
        val pageIndex = viewModel.currentLeaflet?.pages?.indexOfFirst { it.id == pageId } ?: -1
        if (pageIndex >= 0) {
            // Setting currentItem fires onPageSelected, so the viewed page is recorded as after a
            // swipe.
            binding.pagesView.currentItem = viewModel.getPagePosition(pageIndex)
        }
    }

    private fun share(link: String) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, link)
        // A null title lets the system use its default chooser title.
        startActivity(Intent.createChooser(intent, null))
    }

    /**
     * The sheet below the pages holds more leaflets; its collapsed height is the bar above it
     * plus the navigation bar.
     */
    private fun setupBottomSheet() {
        // BottomSheetBehavior.from throws unless bottomSheet is a direct child of a
        // CoordinatorLayout that uses this behavior.
        val behavior = BottomSheetBehavior.from(binding.bottomSheet)
        // consume = false leaves the insets for other views. On each inset pass a
        // BottomSheetLayoutListener gets the bottom inset, and a relayout is requested so the
        // collapsed height is computed at once.
        binding.bottomSheet.applyInsetsPadding(consume = false, bottom = true) { _, insets, _, _ ->
            binding.bottomBarView.root.addOnLayoutChangeListener(BottomSheetLayoutListener(behavior, this, insets))
            binding.bottomBarView.root.requestLayout()
        }
        binding.bottomBarView.showMore.setOnClickListener { showMoreLeaflets(behavior) }
        binding.bottomBarView.showMoreWithDrawable.setOnClickListener { showMoreLeaflets(behavior) }
        binding.bottomBarView.closeMore.setOnClickListener { behavior.state = BottomSheetBehavior.STATE_COLLAPSED }
    }

    private fun showMoreLeaflets(behavior: BottomSheetBehavior<*>) {
        // The list of more leaflets is created only on the first open; later opens just expand the
        // sheet, and after recreation the restored fragment is found and kept.
        if (supportFragmentManager.findFragmentById(binding.recommendedContainer.id) == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    binding.recommendedContainer.id,
                    LeafletsFragment.newInstance(
                        LeafletSearchParams(SearchMode.LEAFLETS_MORE, viewModel.leafletId),
                        LeafletsFragment.Orientation.HORIZONTAL,
                        isOtherLeaflets = true
                    )
                )
                .commit()
        }
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun setupTutorials() {
        // The first tutorial fades out over TUTORIAL_FADE_MILLIS with HideAnimationListener
        // attached, while the second one is hidden at once.
        binding.rlTutorial302.closeTutorialButton.setOnClickListener {
            val fadeOut = AlphaAnimation(1f, 0f).apply { duration = TUTORIAL_FADE_MILLIS }
            fadeOut.setAnimationListener(HideAnimationListener(this))
            binding.rlTutorial302.root.startAnimation(fadeOut)
        }
        binding.rlTutorial304.closeButton.setOnClickListener {
            binding.rlTutorial304.root.visibility = View.GONE
        }
    }

    private fun showTutorial(tutorial: View) {
        tutorial.visibility = View.VISIBLE
        // Swallows taps so they don't reach the pages under the tutorial.
        tutorial.setOnClickListener { }
    }

    /**
     * A tap on a page shows or hides the toolbar.
     */
    private fun toggleToolbar() {
        // Flipped before animating, so the listener gets the new visibility; the toolbar fades
        // over the same 300 ms as the tutorial.
        toolbarVisible = !toolbarVisible
        binding.toolbar.animate()
            .alpha(if (toolbarVisible) 1f else 0f)
            .setDuration(TUTORIAL_FADE_MILLIS)
            .setListener(VisibilityAnimatorListener(toolbarVisible, this))
            .start()
    }

    private fun trackPushClick() {
        // No FCM params means the viewer was not opened from a push.
        val params = fcmParams ?: return
        if (params.isFromFcm && isPushNotification()) {
            // A manual push sends only the message type. A system push sends the type as an int
            // (null if not numeric) together with the name. Other traffic types are not tracked.
            when (params.fcmTrafficType) {
                TrafficType.MANUAL.typeName -> PushTrackingHelper.trackPushAction(
                    this, null, null, params.fcmMessageType, TrafficType.MANUAL,
                    "CLICK_NOTIFICATION_ACTION", userLoginData
                )
                TrafficType.SYSTEM.typeName -> PushTrackingHelper.trackPushAction(
                    this, params.fcmMessageType?.toIntOrNull(), params.fcmMessageName, null, TrafficType.SYSTEM,
                    "CLICK_NOTIFICATION_ACTION", userLoginData
                )
            }
        }
    }

    // region LeafletPageFragment.PageActionListener

    override fun onPageTap() = toggleToolbar()

    override fun onModuleOpen(module: ActiveModule) = viewModel.openOffer(module)

    override fun onModuleLongTap(module: ActiveModule) {
        // A long tap opens the offer only when the module has one, while onModuleOpen always
        // passes the module on.
        module.offer?.let { viewModel.openOffer(module) }
    }

    override fun onOfferAdd(pageId: Int, rect: ActiveRect, offerId: Int, title: String, categoryId: Int) {
        // The tapped offer goes on the list as a product item with quantity 1 and no price.
        viewModel.addProduct(
            CustomProductParams(
                pageId = pageId,
                activeRect = rect,
                productId = offerId,
                name = title,
                kind = LeafletTypeOfShoppingListItem.PRODUCT_TYPE.type,
                price = null,
                quantity = 1
            )
        )
    }

    override fun onVideoOpen(link: String) {
        // If no app handles the link, a short error toast is shown instead of the exception
        // escaping.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, StringResources.error_default_toast, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onAddToList(pageId: Int, rect: ActiveRect, moduleId: Int?, name: String, price: Double, quantity: Int) {
        // A user-made item: unlike onOfferAdd, it carries the module id, the price and the chosen
        // quantity, and it has the custom kind.
        viewModel.addProduct(
            CustomProductParams(
                pageId = pageId,
                activeRect = rect,
                moduleId = moduleId,
                name = name,
                kind = LeafletTypeOfShoppingListItem.CUSTOM_TYPE.type,
                price = price,
                quantity = quantity
            )
        )
    }

    /**
     * Removes by the id of the user's selection on the module, not by the module's own id.
     */
    override fun onModuleRemove(module: ActiveModule) = viewModel.removeProduct(module.userSelected.id)

    /**
     * A module's link was tapped: it opens outside the app; a module without a link shares the
     * page instead.
     */
    override fun onModuleShare(module: ActiveModule) {
        // The elvis operator skips only a null link, so an empty link is kept and leads to sharing
        // the page.
        val link = module.link ?: module.externalVideoLink
        if (link.isNullOrBlank()) {
            viewModel.shareCurrentPage(binding.pagesView.currentItem)
        } else {
            onVideoOpen(link)
        }
    }

    override fun onUnlockRequested() {
        // The result arrives in unlockLauncher.
        unlockLauncher.launch(UnlockContentActivity.newIntent(this))
    }

    // endregion

    companion object {
        private const val EXTRA_LEAFLET_ID = "LEAFLET_ID"
        private const val EXTRA_OFFER_ID = "OFFER_ID"
        private const val EXTRA_PAGE = "PAGE"
        private const val EXTRA_OPEN_LEAFLET_TYPE = "OPEN_LEAFLET_TYPE"
        private const val EXTRA_NAV_IDENTIFIER = "NAV_IDENTIFIER"
        private const val EXTRA_FCM_PARAMS = "FCM_PARAMS"

        /**
         * The view model shows its error state for this id without asking the server.
         */
        private const val NO_LEAFLET = -123
        /**
         * Sentinel for no offer; it is turned back into a null offerId when read.
         */
        private const val NO_OFFER = -1
        /**
         * Also the duration of the toolbar fade.
         */
        private const val TUTORIAL_FADE_MILLIS = 300L
        /**
         * Number of thumbnail columns in the page list.
         */
        private const val PREVIEW_COLUMNS = 2

        /**
         * The screens name the arguments differently: the leaflet comes as leafletId or id, the
         * offer as offerId or pushedOfferIndex, and the 1-based page as page or goToPage.
         */
        fun createIntent(
            context: Context,
            leafletId: Int = NO_LEAFLET,
            offerId: Int? = null,
            page: Int? = null,
            openLeafletType: OpenLeafletType = OpenLeafletType.NONE,
            id: Int? = null,
            goToPage: Int? = null,
            pushedOfferIndex: Int? = null,
            navIdentifier: Boolean = false,
            leafletViewerFcmParams: LeafletViewerFcmParams? = null
        ): Intent = Intent(context, LeafletViewerActivity::class.java)
            .putExtra(EXTRA_LEAFLET_ID, id ?: leafletId)
            .putExtra(EXTRA_OFFER_ID, offerId ?: pushedOfferIndex ?: NO_OFFER)
            .putExtra(EXTRA_PAGE, page ?: goToPage ?: 0)
            .putExtra(EXTRA_OPEN_LEAFLET_TYPE, openLeafletType)
            .putExtra(EXTRA_NAV_IDENTIFIER, navIdentifier)
            .putExtra(EXTRA_FCM_PARAMS, leafletViewerFcmParams)

        /**
         * Opens the leaflet at the page a search found (pageNumber or searchedPageNumber, 1-based).
         */
        fun newIntent(
            context: Context,
            leafletId: Int,
            pageNumber: Int? = null,
            searchedPageNumber: Int? = null
        ): Intent = createIntent(context, leafletId, page = pageNumber ?: searchedPageNumber)

        /**
         * How a push notification that opened the viewer is tracked.
         */
        @Parcelize
        data class LeafletViewerFcmParams(
            val isFromFcm: Boolean = false,
            val fcmMessageType: String? = null,
            val fcmMessageName: String? = null,
            val fcmTrafficType: String? = null
        ) : Parcelable
    }
}
