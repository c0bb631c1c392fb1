/*
 * Shows the user's notifications in two tabs, leaflets and products; the products tab holds a
 * favourite-store list and an other-store list, and only one of those is open at a time. onCreate
 * wires the views and then observes the view model's LiveData. Counts drive the tab badges and
 * empty states, visibility status codes pick the list or empty-state views, and the notification
 * data goes into three RecyclerView adapters. The current tab is kept in the view model's
 * notificationApiType, and updateForType must run after each change to it. Item taps mark the item
 * read, open its target and send analytics, while EventBus events received between onStart and
 * onStop refresh data or react to a finished background worker.
 */
package pl.zenteno.android.gazetki.obsalix.view.notifications

import app.analytics2.AnalyticsTracker
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivityNotificationsListBinding
import events.RefreshEvent
import events.WorkerFinishedEvent
import app.extras.changeNotificationStatus
import app.extras.isPushNotification
import app.extras.extraSerializable as lazyExtraSerializable
import app.extras.extraString as lazyExtraString
import app.extras.optionalExtraBoolean as lazyOptionalExtraBoolean
import app.extras.showCustomToast
import app.insets.applyInsetsPadding
import app.insets.enableEdgeToEdge
import app.insets.enableEdgeToEdgeStyled
import storage.KeyValueStore as DingApi
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.zenteno.android.gazetki.obsalix.BaseActivity
import pl.zenteno.android.gazetki.obsalix.R
import pl.zenteno.android.gazetki.obsalix.domain.Status
import pl.zenteno.android.gazetki.obsalix.domain.entity.DingAction
import pl.zenteno.android.gazetki.obsalix.domain.entity.DingNotificationData
import pl.zenteno.android.gazetki.obsalix.domain.entity.NotificationApiSubType
import pl.zenteno.android.gazetki.obsalix.domain.entity.NotificationApiType
import pl.zenteno.android.gazetki.obsalix.domain.entity.PushType
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData
import pl.zenteno.android.gazetki.obsalix.domain.entity.VisibilityStatus
import pl.zenteno.android.gazetki.obsalix.notifications.TrafficType
import pl.zenteno.android.gazetki.obsalix.view.calendar.CalendarActivity
import pl.zenteno.android.gazetki.obsalix.view.choose_store.ChooseStoreActivity
import pl.zenteno.android.gazetki.obsalix.view.liked_tags.LikedTagsActivity
import pl.zenteno.android.gazetki.obsalix.view.location.ActivityLocationHelper
import pl.zenteno.android.gazetki.obsalix.view.notifications.adapters.NotificationsAdapter
import app.push.PushTrackingHelper
import app.viewmodel2.ErrorMessage
import app.notifications.viewmodel.NotificationListViewModel
import java.time.Duration
import java.time.LocalDateTime

class NotificationListActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any view access; every other method reads views through it, so
     * none may run before setContentView.
     */
    private lateinit var binding: ActivityNotificationsListBinding

    /**
     * Activity-scoped view model, kept across configuration changes; it holds the selected tab and
     * sub-type, so those survive recreation while the views are rebuilt.
     */
    private val viewModel: NotificationListViewModel by viewModel()
    private val dingApi: DingApi by inject()
    private val userLoginData: UserLoginData by inject()
    /**
     * The launch extras below are read lazily from the intent under the same keys that
     * createIntent writes; renaming a key on one side only leaves the other reading nothing.
     */
    private val fromFcm: Boolean? by lazyOptionalExtraBoolean("FROM_FCM", false)
    private val fcmType: String? by lazyExtraString("FCM_TYPE")
    private val fcmTypeName: String? by lazyExtraString("FCM_TYPE_NAME")
    private val fcmTrafficType: String? by lazyExtraString("FCM_TRAFFIC_TYPE")
    /**
     * The tab to open on a fresh start; onCreate copies it into the view model only when there is
     * no saved state.
     */
    private val onBackTabType: NotificationApiType by lazyExtraSerializable("ON_BACK_TAB_TYPE")
    /**
     * Lazy because the two launchers it receives are declared after it; deferring construction to
     * first use guarantees both launchers already exist by then.
     */
    private val locationHelper: ActivityLocationHelper by lazy {
        ActivityLocationHelper(
            this,
            locationSettingsLauncher,
            locationPermissionLauncher
        )
    }
    /**
     * Holds the last custom toast so the next one can cancel it first instead of queuing behind
     * it.
     */
    private var toast: Toast? = null

    /**
     * Registered as a property initializer, which runs during construction, before the activity is
     * started, as the Activity Result API requires; whatever the settings screen returns, the
     * helper retries getting a location.
     */
    private val locationSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            locationHelper.retryLocation()
        }

    /**
     * The permission grant or refusal is handed to the helper unchanged.
     */
    private val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            locationHelper.onPermissionResult(it)
        }

    /**
     * Records the back press under the notifications screen name, then lets the dispatcher carry
     * out the normal back navigation.
     */
    override fun onBackPressed() {
        AnalyticsTracker.trackBackPress(this, getString(R.string.gemius_screen_name_notifications))
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The edge-to-edge styling is applied before super.onCreate, and the inset handling below
        // only after the binding root exists.
        enableEdgeToEdgeStyled()

        super.onCreate(savedInstanceState)

        // inflate binding and setup
        binding = ActivityNotificationsListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        enableEdgeToEdge(binding.root)
        // The root takes bottom and IME insets but not the left one, and the app bar takes the
        // status bar inset at its top.
        binding.root.applyInsetsPadding(left = false, ime = true)
        binding.appBarLayout.applyInsetsPadding(top = true)

        // Push-click tracking runs once per creation, from the launch extras.
        checkPushClick()
        AnalyticsTracker.trackAppStateOne(hashCode())
        if (fromFcm == true) {
            // Opened from a push, so the view model resets its push notification state.
            viewModel.resetPushNotifications()
        }

        AnalyticsTracker.trackScreen(
            this,
            getString(R.string.iwa_screen_name_notifications),
            getString(R.string.gemius_screen_name_notifications),
        )

        // Set up the toolbar
        setupToolbar()
        // Set up the recyclers
        setupLeafletsRecycler()
        // The adapters must be in place before the observers below, since those cast each
        // recycler's adapter to NotificationsAdapter.
        setupProductRecyclers()
        // Set up the buttons
        setupTabs()
        // Tab click listeners only write notificationApiType and call updateForType; the starting
        // tab is applied just below.
        setupTabButtons()
        // On recreation the view model already holds the tab the user last chose, so the intent's
        // tab would overwrite it; it is applied only on a fresh start.
        if (savedInstanceState == null) {
            viewModel.notificationApiType = onBackTabType
        }

        // Set the initial tab
        updateForType(viewModel.notificationApiType)

        // All three adapters receive the same filter state whenever the view model publishes a new
        // one.
        viewModel.leafletsData.observe(this) { state ->
            (binding.rvLeafletsList.adapter as NotificationsAdapter).setFilterState(state)
            (binding.rvProductsListFavourite.adapter as NotificationsAdapter).setFilterState(state)
            (binding.rvProductsListOther.adapter as NotificationsAdapter).setFilterState(state)
        }
        // The calendar banner's listeners are attached once here and are not tied to the current
        // tab.
        setupClickListeners()

        // observers
        viewModel.notificationsText.observe(this@NotificationListActivity) { state ->
            showErrorText(state)
        }
        // The status code is interpreted against the current tab; a code meant for the other tab
        // leaves the views unchanged.
        viewModel.visibilityLiveData.observe(this@NotificationListActivity) {
            updateVisibilityForStatus(it!!, viewModel.notificationApiType)
        }
        // The tab badges update on every count, while the per-list counts and the empty-state
        // handling apply only while the products tab is selected.
        viewModel.countState.observe(this@NotificationListActivity) { count ->
            updateLeafletBadge(count?.unreadedLeaflets)
            updateProductBadge(count?.unreadedProducts)
            if (viewModel.notificationApiType == NotificationApiType.NOTIFICATION_TYPE_PRODUCT) {
                updateProductCounts(count?.productsFavouriteContractor, count?.productsOtherContractor)
                updateEmptyState(count?.productsFavouriteContractor, count?.productsOtherContractor)
            }
        }
        // A list whose type appears nowhere in the new data keeps its previous contents. For
        // example, data holding only leaflet items refreshes the leaflet list and leaves both
        // product lists as they were.
        viewModel.productsCount().observe(this@NotificationListActivity) {
            val data = it!!
            // each list gets the whole data set once it holds an item of its type
            if (data.any { item -> item.typeOfList?.name == "PUSH_LIST_TYPE_LEAFLET" }) {
                val recyclerViewLeaflets = binding.rvLeafletsList.adapter as NotificationsAdapter
                // clear the list
                recyclerViewLeaflets.submitList(null)
                recyclerViewLeaflets.submitList(data)
            }

            if (data.any { item -> item.typeOfList?.name == "PUSH_LIST_TYPE_OFFER_FROM_FAVOURITE_CONTRACTOR" }) {
                val recyclerViewFavourite =
                    binding.rvProductsListFavourite.adapter as NotificationsAdapter
                // clear the list
                recyclerViewFavourite.submitList(null)
                recyclerViewFavourite.submitList(data)
            }

            if (data.any { item -> item.typeOfList?.name == "PUSH_LIST_TYPE_OFFER_FROM_OTHER_CONTRACTOR" }) {
                val recyclerViewOther = binding.rvProductsListOther.adapter as NotificationsAdapter
                // clear the list
                recyclerViewOther.submitList(null)
                recyclerViewOther.submitList(data)
            }
        }
        // RUNNING shows the progress bar and SUCCESS hides it; any other status leaves it as it
        // is.
        viewModel.productsData.observe(this@NotificationListActivity) { state ->
            when (state.status) {
                Status.RUNNING -> {
                    setLoadingVisible()
                }

                Status.SUCCESS -> {
                    setLoadingVisible(false)
                }

                else -> {}
            }
        }
        // Only ErrorMessage events reach the user, as a long toast; other event kinds are ignored
        // here.
        viewModel.eventLiveData.observe(this@NotificationListActivity) { message ->
            if (message is ErrorMessage) {
                Toast.makeText(this@NotificationListActivity, message.message, Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the analytics page view opened for this screen.
        AnalyticsTracker.endPageView()
    }

    /**
     * Delivered on the main thread, so views can be changed directly; it arrives only while the
     * activity is registered, between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WorkerFinishedEvent) {
        // On success the location banner is no longer needed, so it is hidden and a confirmation
        // toast replaces any earlier one.
        if (event.isSuccess()) {
            binding.rlGeoNotification.visibility = View.GONE
            toast?.cancel()
            val layout = R.layout.toast_green_custom
            val toastMessage = getString(R.string.notification_list_toast_better_products)
            toast = showCustomToast(
                layout,
                toastMessage,
                Gravity.BOTTOM,
                0,
                200
            )
        }
    }

    /**
     * The toolbar's home item goes back through the dispatcher; the superclass handling runs as
     * well only when the screen was opened from a push notification, and the item is reported as
     * unhandled either way.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                if (isPushNotification()) {
                    super.onOptionsItemSelected(item)
                }
                return false
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Analytics for the screen leaving the foreground; onResume below reports the matching return.
     */
    override fun onPause() {
        super.onPause()
        AnalyticsTracker.trackAppStateTwo(hashCode())
        AnalyticsTracker.trackActivityScreen(
            this,
            getString(R.string.iwa_screen_name_notifications),
        )
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackAppStateThree(hashCode())
        AnalyticsTracker.trackScreenWithEvent(
            this,
            getString(R.string.iwa_screen_name_notifications),
            NotificationListActivity::class.java.simpleName
        )
    }

    /**
     * Registration is paired with the unregister in onStop; EventBus refuses to register the same
     * subscriber twice, so these calls must stay balanced across lifecycle callbacks.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /** should refresh View component  */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        // Only events that ask for a refresh reach the view model; the rest are dropped.
        if (event.shouldRefresh()) {
            viewModel.triggerRefresh()
        }
    }

    /**
     * The notification is marked read before anything else, so it counts as read even when no
     * screen opens. When its first action is MULTIPLE_PRODUCTS nothing opens and nothing is
     * tracked.
     */
    private fun onNotificationClicked(dingNotificationData: DingNotificationData?) {
        viewModel.markNotificationAsRead(dingNotificationData)
        val firstAction = dingNotificationData?.actions?.firstOrNull()
        if (firstAction != DingAction.MULTIPLE_PRODUCTS) {
            startActivity(
                dingNotificationData?.getMainActionIntent(
                    applicationContext,
                    false,
                    true
                )
            )
            // Push types 2 and 3 count as leaflet clicks, and types 4 and 5 as offer clicks split
            // by list; any other type opens its target without a click event.
            when (dingNotificationData?.type) {
                PushType.PUSH_TYPE_2.typeInt,
                PushType.PUSH_TYPE_3.typeInt,
                -> trackLeafletClick(dingNotificationData)

                PushType.PUSH_TYPE_4.typeInt,
                PushType.PUSH_TYPE_5.typeInt,
                -> if (dingNotificationData.typeOfList?.name == "PUSH_LIST_TYPE_OFFER_FROM_FAVOURITE_CONTRACTOR") {
                    trackFavouriteOfferClick(dingNotificationData)
                } else {
                    trackOtherOfferClick(dingNotificationData)
                }
            }
        }
    }

    /**
     * Fades the view in or out over 500 ms and changes its visibility only at the outer ends of
     * the animation.
     */
    private fun animateVisibility(view: View, shouldShow: Boolean) {
        view.animate()
            .alpha(if (shouldShow) 1.0f else 0.0f)
            .setDuration(500)
            .setListener(object : AnimatorListenerAdapter() {
                // The view is made VISIBLE as the fade-in starts, so the rising alpha can be seen.
                override fun onAnimationStart(animation: Animator) {
                    if (shouldShow) {
                        view.visibility = View.VISIBLE
                    }
                }

                // GONE is set only after the fade-out ends, so the view fades before the layout
                // closes the gap; setting it at the start would make the view vanish at once.
                override fun onAnimationEnd(animation: Animator) {
                    if (!shouldShow) {
                        view.visibility = View.GONE
                    }
                }
            })
    }

    /**
     * A non-null text shows the calendar banner with that text and sends a view event each time;
     * null hides the banner.
     */
    private fun showErrorText(text: String?) {
        if (text != null) {
            trackNotificationsView()
            binding.rlCalendarNotification.visibility = View.VISIBLE
            binding.tvCalendarNotificationText.text = text
        } else {
            binding.rlCalendarNotification.visibility = View.GONE
        }
    }

    private fun setupClickListeners() {
        // Closing the banner hides it and asks the view model to load the calendar notification
        // type.
        binding.ivCalendarNotificationCloseButton.setOnClickListener {
            binding.rlCalendarNotification.visibility = View.GONE
            viewModel.loadNotificationsByType(NotificationApiType.NOTIFICATION_TYPE_CALENDAR)
        }

        // Tapping the banner ends the current page view before tracking the click and opening the
        // calendar.
        binding.rlCalendarNotification.setOnClickListener {
            AnalyticsTracker.endPageView()
            trackCalendarClick()
            startActivity(
                CalendarActivity.makeIntent(applicationContext)
            )
        }
    }

    /**
     * Each header toggles between the two product lists, so exactly one is open after a tap. An
     * arrow rotated 180 marks the open list and 0 the closed one, and the view model is told which
     * sub-type is now shown.
     */
    private fun setupTabs() {
        // Setup for Favourite Products
        binding.expandButtonFavourite.titleHeader.text =
            getString(R.string.notification_list_products_fav_shops)
        // The favourite list starts open, so its arrow starts at 180.
        binding.expandButtonFavourite.arrowImage.rotation = 180f
        // Tapping the favourite header while its list is visible closes it and opens the other
        // list; tapping while it is hidden does the reverse.
        binding.expandButtonFavourite.root.setOnClickListener {
            if (binding.rvProductsListFavourite.isVisible) {
                binding.expandButtonFavourite.arrowImage.rotation = 0f
                binding.expandButtonOther.arrowImage.rotation = 180f
                animateVisibility(binding.rvProductsListFavourite, false)
                animateVisibility(binding.rvProductsListOther, true)
                viewModel.selectSubType(NotificationApiSubType.NOTIFICATION_TYPE_PRODUCT_OTHER)
            } else {
                binding.expandButtonFavourite.arrowImage.rotation = 180f
                binding.expandButtonOther.arrowImage.rotation = 0f
                animateVisibility(binding.rvProductsListOther, false)
                animateVisibility(binding.rvProductsListFavourite, true)
                viewModel.selectSubType(NotificationApiSubType.NOTIFICATION_TYPE_PRODUCT_FAVOURITE)
            }
        }

        // Setup for Other Products
        binding.expandButtonOther.titleHeader.text =
            getString(R.string.notification_list_products_other_shops)
        // Mirrors the favourite header: tapping while the other list shows switches to favourites,
        // and tapping while it is hidden switches to it.
        binding.expandButtonOther.root.setOnClickListener {
            if (binding.rvProductsListOther.isVisible) {
                binding.expandButtonOther.arrowImage.rotation = 0f
                binding.expandButtonFavourite.arrowImage.rotation = 180f
                animateVisibility(binding.rvProductsListOther, false)
                animateVisibility(binding.rvProductsListFavourite, true)
                viewModel.selectSubType(NotificationApiSubType.NOTIFICATION_TYPE_PRODUCT_FAVOURITE)
            } else {
                binding.expandButtonOther.arrowImage.rotation = 180f
                binding.expandButtonFavourite.arrowImage.rotation = 0f
                animateVisibility(binding.rvProductsListFavourite, false)
                animateVisibility(binding.rvProductsListOther, true)
                viewModel.selectSubType(NotificationApiSubType.NOTIFICATION_TYPE_PRODUCT_OTHER)
            }
        }
    }

    /**
     * The badge shows only for a positive count, as " (3)" for 3 unread leaflets; null or zero
     * hides it.
     */
    private fun updateLeafletBadge(unreadLeaflets: Int?) {
        if (unreadLeaflets != null && unreadLeaflets > 0) {
            binding.tabsInclude.tvTabCountLeaflets.visibility = View.VISIBLE
            binding.tabsInclude.tvTabCountLeaflets.text = " ($unreadLeaflets)"
        } else {
            binding.tabsInclude.tvTabCountLeaflets.visibility = View.GONE
        }
    }

    /**
     * Sets the counts shown in the two section headers, for example "(4)" and "(0)".
     */
    private fun updateProductCounts(
        productsFavourite: Int?,
        productsOther: Int?
    ) {
        binding.expandButtonFavourite.countProduct.text = "($productsFavourite)"
        binding.expandButtonOther.countProduct.text = "($productsOther)"
    }

    /**
     * Same rule as the leaflet badge: the badge is shown only for a positive count.
     */
    private fun updateProductBadge(unreadProducts: Int?) {
        if (unreadProducts != null && unreadProducts > 0) {
            binding.tabsInclude.tvTabCountProducts.visibility = View.VISIBLE
            binding.tabsInclude.tvTabCountProducts.text = " ($unreadProducts)"
        } else {
            binding.tabsInclude.tvTabCountProducts.visibility = View.GONE
        }
    }

    /**
     * Each tab stores its type in the view model before redrawing, so the choice survives
     * recreation through the check in onCreate.
     */
    private fun setupTabButtons() {
        // Setup for Leaflets Tab
        binding.tabsInclude.tabLeaflets.setOnClickListener {
            viewModel.notificationApiType = NotificationApiType.NOTIFICATION_TYPE_LEAFLET
            updateForType(viewModel.notificationApiType)
        }
        binding.tabsInclude.tabProducts.setOnClickListener {
            viewModel.notificationApiType = NotificationApiType.NOTIFICATION_TYPE_PRODUCT
            updateForType(viewModel.notificationApiType)
        }
    }

    /**
     * Only an exact zero counts as empty; a null count changes nothing. With no favourite
     * products, the favourite section is removed, the other list is opened and its sub-type is
     * selected; with no other products, that section is removed.
     */
    private fun updateEmptyState(
        productsFavourite: Int?,
        productsOther: Int?
    ) {
        if (productsFavourite == 0) {
            binding.expandButtonFavourite.root.visibility = View.GONE
            binding.rvProductsListFavourite.visibility = View.GONE
            binding.rvProductsListOther.visibility = View.VISIBLE
            binding.expandButtonOther.arrowImage.rotation = 180f
            viewModel.selectSubType(NotificationApiSubType.NOTIFICATION_TYPE_PRODUCT_OTHER)
        }
        if (productsOther == 0) {
            binding.expandButtonOther.root.visibility = View.GONE
            binding.rvProductsListOther.visibility = View.GONE
        }
    }

    /**
     * Sends the calendar banner click event with the user parameters.
     */
    private fun trackCalendarClick() {
        AnalyticsTracker.trackEvent(
            this,
            arrayOf(
                "alert_ndz_handlowa",
                "klik",
                "kalendarz"
            ),
            AnalyticsTracker.buildUserParams(userLoginData),
            "alert_ndz_handlowa_klik_kalendarz",
            null
        )
    }

    /**
     * Redraws the screen for one tab. Listeners on the shared buttons are replaced on every call,
     * so they always act on the current tab; a type other than leaflet or product changes nothing.
     */
    private fun updateForType(notificationApiType: NotificationApiType) {

        if (notificationApiType == NotificationApiType.NOTIFICATION_TYPE_LEAFLET) {
            // Update UI for Leaflet Tab
            binding.notificationSectionProducts.visibility = View.GONE
            binding.notificationSectionLeaflets.visibility = View.VISIBLE
            binding.tabsInclude.tabLeafletsView.visibility = View.VISIBLE
            binding.tabsInclude.tabProductsView.visibility = View.INVISIBLE
            binding.emptyViewText.text =
                getString(R.string.notification_list_empty_text_leaflets)
            // The button label is read from the key-value store under a key specific to this tab.
            binding.btnAddLiked.text = dingApi.get(
                "api_label_119_notifications_button_contractors",
            )
            binding.btnAddLiked.setOnClickListener {
                startActivity(
                    ChooseStoreActivity.createIntent(applicationContext)
                )
            }
            // The change-status button first loads notifications for this tab, then changes the
            // notification status.
            binding.btnChangeStatus.setOnClickListener {
                // change status to leaflets
                viewModel.loadNotificationsByType(NotificationApiType.NOTIFICATION_TYPE_LEAFLET)
                changeNotificationStatus()
            }
            // Asking for visibility makes the view model publish a status code, which the
            // visibilityLiveData observer turns into the list or empty-state views.
            viewModel.refreshVisibility()
            // The location banner belongs only to the products tab, so it is hidden here.
            binding.rlGeoNotification.visibility = View.GONE
            trackLeafletsView()
        }

        if (notificationApiType == NotificationApiType.NOTIFICATION_TYPE_PRODUCT) {
            // Loading counts feeds the countState observer, which fills in the header counts and
            // the empty state for this tab.
            viewModel.loadCount()
            // Update UI for Product Tab
            binding.notificationSectionProducts.visibility = View.VISIBLE
            binding.notificationSectionLeaflets.visibility = View.GONE
            binding.tabsInclude.tabProductsView.visibility = View.VISIBLE
            binding.tabsInclude.tabLeafletsView.visibility = View.INVISIBLE
            binding.emptyViewText.text =
                getString(R.string.notification_list_empty_text_products)
            binding.btnAddLiked.text = dingApi.get(
                "api_label_119_notifications_button_favourites_tags",
            )
            binding.btnAddLiked.setOnClickListener {
                startActivity(
                    LikedTagsActivity.createIntent(applicationContext)
                )
            }
            // Same flow as the leaflet tab, loading product notifications before changing the
            // status.
            binding.btnChangeStatus.setOnClickListener {
                // change status to product
                viewModel.loadNotificationsByType(NotificationApiType.NOTIFICATION_TYPE_PRODUCT)
                changeNotificationStatus()
            }
            // Requests the status code for this tab, as on the leaflet tab.
            viewModel.refreshVisibility()
            trackProductsView()
        }
    }

    /**
     * Sent each time the calendar banner text is shown.
     */
    private fun trackNotificationsView() {
        AnalyticsTracker.trackEvent(
            this,
            arrayOf("alert_ndz_handlowa", "view"),
            AnalyticsTracker.buildUserParams(userLoginData),
            "alert_ndz_handlowa_view",
            null,
        )
    }

    /**
     * Sent each time the leaflets tab is drawn, including at start-up.
     */
    private fun trackLeafletsView() {
        AnalyticsTracker.trackEvent(
            this,
            arrayOf("alert_gazetki", "view"),
            AnalyticsTracker.buildUserParams(userLoginData),
            "alert_gazetki_view",
            null,
        )
    }

    /**
     * Sent each time the products tab is drawn.
     */
    private fun trackProductsView() {
        AnalyticsTracker.trackEvent(
            this,
            arrayOf("alert_oferty", "klik"),
            AnalyticsTracker.buildUserParams(userLoginData),
            "alert_oferty_klik",
            null,
        )
    }

    /**
     * The event path carries the leaflet, category and contractor ids, and the event name ends
     * with the contractor's name.
     */
    private fun trackLeafletClick(dingNotificationData: DingNotificationData) {
        AnalyticsTracker.trackEvent(
            this,
            arrayOf(
                "alert_gazetki",
                "klik",
                "${dingNotificationData.leafletId}",
                "${dingNotificationData.categoryId}",
                "${dingNotificationData.contractorId}"
            ),
            AnalyticsTracker.buildUserParams(userLoginData),
            "alert_gazetki_klik_" + dingNotificationData.contractorName,
            null,
        )
    }

    /**
     * Adds the contractor id, and the offer title without diacritics when there is one, to a copy
     * of the user parameters before sending the favourite-offer click.
     */
    private fun trackFavouriteOfferClick(dingNotificationData: DingNotificationData) {
        val paramsMap = AnalyticsTracker.buildUserParams(userLoginData)
        paramsMap["cdd_contractor_id"] = "${dingNotificationData.contractorId}"
        dingNotificationData.offerTitle?.let {
            paramsMap["produkt"] = AnalyticsTracker.removeDiacritics(it)
        }
        AnalyticsTracker.trackEvent(
            this,
            arrayOf(
                "alert_oferty_ulubione",
                "klik",
                "${dingNotificationData.offerId}",
                "${dingNotificationData.leafletId}",
                "${dingNotificationData.categoryId}"
            ),
            paramsMap,
            "alert_oferty_ulubione_klik_" + dingNotificationData.contractorName,
            null,
        )
    }

    /**
     * Maps a status code to the empty-state views. NOT_EMPTY shows the list and the change-status
     * button. EMPTY with a non-zero count shows only the lack-of-notifications text. EMPTY with a
     * zero count also shows the empty text and the add button. A code that matches neither tab
     * leaves the views unchanged.
     */
    private fun updateVisibilityForStatus(
        status: Int,
        notificationApiType: NotificationApiType,
    ) {
        if (viewModel.notificationApiType == NotificationApiType.NOTIFICATION_TYPE_LEAFLET
            && notificationApiType == NotificationApiType.NOTIFICATION_TYPE_LEAFLET
        ) {
            when (status) {
                VisibilityStatus.VISIBILITY_STATUS_LIST_LEAFLETS_NOT_EMPTY.value -> {
                    binding.tvLackNotifications.visibility = View.GONE
                    binding.btnAddLiked.visibility = View.GONE
                    binding.emptyViewText.visibility = View.GONE
                    binding.btnChangeStatus.visibility = View.VISIBLE
                    binding.notificationSectionLeaflets.visibility = View.VISIBLE
                }

                VisibilityStatus.VISIBILITY_STATUS_LIST_LEAFLETS_EMPTY_CONTRACTOR_COUNT_NOT_ZERO.value -> {
                    binding.tvLackNotifications.visibility = View.VISIBLE
                    binding.emptyViewText.visibility = View.GONE
                    binding.btnAddLiked.visibility = View.GONE
                    binding.btnChangeStatus.visibility = View.GONE
                    binding.notificationSectionLeaflets.visibility = View.GONE
                }

                VisibilityStatus.VISIBILITY_STATUS_LIST_LEAFLETS_EMPTY_CONTRACTOR_COUNT_ZERO.value -> {
                    binding.tvLackNotifications.visibility = View.VISIBLE
                    binding.btnAddLiked.visibility = View.VISIBLE
                    binding.emptyViewText.visibility = View.VISIBLE
                    binding.btnChangeStatus.visibility = View.GONE
                    binding.notificationSectionLeaflets.visibility = View.GONE
                }
            }
        } else if (viewModel.notificationApiType == NotificationApiType.NOTIFICATION_TYPE_PRODUCT
            && notificationApiType == NotificationApiType.NOTIFICATION_TYPE_PRODUCT
        ) {
            when (status) {
                VisibilityStatus.VISIBILITY_STATUS_LIST_PRODUCTS_NOT_EMPTY.value -> {
                    binding.tvLackNotifications.visibility = View.GONE
                    binding.btnAddLiked.visibility = View.GONE
                    binding.emptyViewText.visibility = View.GONE
                    binding.btnChangeStatus.visibility = View.VISIBLE
                    binding.notificationSectionProducts.visibility = View.VISIBLE
                    // The location banner is considered only when products exist.
                    checkGpsAndShowBanner()
                }

                VisibilityStatus.VISIBILITY_STATUS_LIST_PRODUCTS_EMPTY_TAGS_COUNT_NOT_ZERO.value -> {
                    binding.tvLackNotifications.visibility = View.VISIBLE
                    binding.emptyViewText.visibility = View.GONE
                    binding.btnAddLiked.visibility = View.GONE
                    binding.btnChangeStatus.visibility = View.GONE
                    binding.notificationSectionProducts.visibility = View.GONE
                }

                VisibilityStatus.VISIBILITY_STATUS_LIST_PRODUCTS_EMPTY_TAGS_COUNT_ZERO.value -> {
                    binding.tvLackNotifications.visibility = View.VISIBLE
                    binding.btnAddLiked.visibility = View.VISIBLE
                    binding.emptyViewText.visibility = View.VISIBLE
                    binding.btnChangeStatus.visibility = View.GONE
                    binding.notificationSectionProducts.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Same as the favourite-offer event but under its own event name, used for offers from other
     * contractors.
     */
    private fun trackOtherOfferClick(dingNotificationData: DingNotificationData) {
        val paramsMap = AnalyticsTracker.buildUserParams(userLoginData)
        paramsMap["cdd_contractor_id"] = "${dingNotificationData.contractorId}"
        dingNotificationData.offerTitle?.let {
            paramsMap["produkt"] = AnalyticsTracker.removeDiacritics(it)
        }
        AnalyticsTracker.trackEvent(
            this,
            arrayOf(
                "alert_oferty_inne",
                "klik",
                "${dingNotificationData.offerId}",
                "${dingNotificationData.leafletId}",
                "${dingNotificationData.categoryId}"
            ),
            paramsMap,
            "alert_oferty_inne_klik_" + dingNotificationData.contractorName,
            null,
        )
    }

    /**
     * The banner appears only when the GPS provider is off and the view model holds no user
     * location.
     */
    private fun checkGpsAndShowBanner() {
        val manager = applicationContext.getSystemService(LOCATION_SERVICE) as LocationManager
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
            !viewModel.hasUserLocation()
        ) {
            val now = LocalDateTime.now()
            val counter = viewModel.getTutorialCounter()
            // the banner comes back after a period growing with the number of dismissals
            val minDaysPeriod = counter * counter * 5
            val lastDate = viewModel.tutorialText
            // With no saved date the gap is set equal to the minimum, so the check passes. The
            // date is written by now.toString() and read back with LocalDateTime.parse; toDays
            // drops the part of a day, so 4 days and 23 hours counts as 4.
            val daysBetweenDates = if (!lastDate.isNullOrEmpty()) {
                Duration.between(LocalDateTime.parse(lastDate), now).toDays().toInt()
            } else minDaysPeriod
            if (daysBetweenDates >= minDaysPeriod) {
                binding.rlGeoNotification.visibility = View.VISIBLE
                binding.rlGeoNotification.setOnClickListener {
                    // Tapping the banner starts the location permission flow through the helper.
                    locationHelper.requestLocationPermission()
                }
                // The banner's close button hides it and records a dismissal. The counter goes up
                // only on close, not when the banner is tapped.
                binding.ivGeoNotificationCloseButton.setOnClickListener {
                    binding.rlGeoNotification.visibility = View.GONE
                    // The date and the counter are captured when the banner is shown, so a
                    // dismissal stores that moment and raises the counter by exactly one.
                    viewModel.saveTutorialDate(now.toString())
                    viewModel.saveTutorialCounter(counter + 1)
                }
            }
        }
    }

    private fun checkPushClick() {
        // Push tracking happens only when the intent says it came from FCM and isPushNotification
        // also agrees.
        if (fromFcm as Boolean && isPushNotification()) {
            when (fcmTrafficType) {
                // Manual traffic passes the raw type string and no numeric type.
                TrafficType.MANUAL.typeName -> {
                    PushTrackingHelper.trackPushAction(
                        this,
                        typeInt = null,
                        typeName = null,
                        type = fcmType,
                        trafficType = TrafficType.MANUAL,
                        action = "CLICK_NOTIFICATION_ACTION",
                        userData = userLoginData
                    )
                }

                // System traffic passes the type as a number; toInt throws on a value that is not
                // numeric. Traffic types other than these two send nothing.
                TrafficType.SYSTEM.typeName -> {
                    PushTrackingHelper.trackPushAction(
                        this,
                        typeInt = fcmType?.toInt(),
                        typeName = fcmTypeName,
                        type = null,
                        trafficType = TrafficType.SYSTEM,
                        action = "CLICK_NOTIFICATION_ACTION",
                        userData = userLoginData
                    )
                }
            }
        }
    }

    private fun setLoadingVisible(isVisible: Boolean = true) {
        // Hiding uses INVISIBLE, so the progress bar keeps its space and the layout does not
        // shift.
        binding.progressBarNotificationList.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    private fun setupLeafletsRecycler() {
        val recycler = binding.rvLeafletsList
        recycler.layoutManager = LinearLayoutManager(this)
        // Every list routes item taps to onNotificationClicked; item animations are off, so
        // clearing and refilling a list is not animated.
        recycler.adapter = NotificationsAdapter(::onNotificationClicked)
        recycler.itemAnimator = null
    }

    /**
     * Both product lists get the same setup as the leaflet list, each with its own adapter.
     */
    private fun setupProductRecyclers() {
        // Prepare recyclerViewFavourite
        binding.rvProductsListFavourite.apply {
            layoutManager = LinearLayoutManager(this@NotificationListActivity)
            adapter = NotificationsAdapter(::onNotificationClicked)
            itemAnimator = null
        }

        // Prepare recyclerViewOther
        binding.rvProductsListOther.apply {
            layoutManager = LinearLayoutManager(this@NotificationListActivity)
            adapter = NotificationsAdapter(::onNotificationClicked)
            itemAnimator = null
        }
    }

    private fun setupToolbar() {
        // The toolbar's navigation icon triggers the same back navigation as the system back
        // action.
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    companion object {

        /**
         * Builds the launch intent with the extras read by the lazy delegates above. The defaults
         * open the leaflets tab, and empty type strings match neither traffic type in
         * checkPushClick. The tab type is stored as a Serializable enum.
         */
        fun createIntent(
            context: Context,
            fromFcm: Boolean? = false,
            fcmType: String? = "",
            fcmTypeName: String? = "",
            fcmTrafficType: String? = "",
            onBackTabType: NotificationApiType = NotificationApiType.NOTIFICATION_TYPE_LEAFLET,
        ): Intent {
            return Intent(
                context,
                NotificationListActivity::class.java,
            )
                .putExtra("FROM_FCM", fromFcm)
                .putExtra("FCM_TYPE", fcmType)
                .putExtra("FCM_TYPE_NAME", fcmTypeName)
                .putExtra("FCM_TRAFFIC_TYPE", fcmTrafficType)
                .putExtra("ON_BACK_TAB_TYPE", onBackTabType)
        }
    }
}
