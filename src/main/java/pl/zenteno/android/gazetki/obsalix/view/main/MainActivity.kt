/*
 * Hosts the main screen: a four-page ViewPager2 tied to a TabLayout, with a toolbar, a loader
 * overlay and three tutorial overlays laid over them. onCreate wires everything in a fixed order:
 * it inflates the binding, starts the SnackbarHelper, sets analytics parameters, handles deeplink
 * extras (which may open another activity or load a contractor through MainViewModel), builds the
 * tabs, schedules the periodic worker and then asks for location or notification permission. Each
 * page change goes from the pager callback into trackPageView, which uses currentScreenName to
 * close the previous screen's tracking before it starts the next. Child fragments call back
 * through their Callback interfaces to run the badge animation and the tutorials.
 */
package pl.zenteno.android.gazetki.obsalix.view.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.annotation.RequiresApi
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import app.analytics2.AnalyticsTracker

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import consent.ConsentStore

import app.binding.ActivityMainBinding

import events.ScrollToTopEvent

import androidx.activity.result.contract.ActivityResultContracts

import java.util.concurrent.TimeUnit

import androidx.core.app.NotificationManagerCompat

import androidx.core.content.ContextCompat

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.greenrobot.eventbus.EventBus

import pl.obsalix.iwamobilesdk.IWA
import pl.obsalix.msb.core.MobileServices
import pl.obsalix.rodo.RodoAppConnector
import pl.zenteno.android.gazetki.obsalix.BaseActivity
import pl.zenteno.android.gazetki.obsalix.R
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData
import pl.zenteno.android.gazetki.obsalix.services.UpdateUserDataWorker
import pl.zenteno.android.gazetki.obsalix.util.customview.show_case_view.config.Gravity
import pl.zenteno.android.gazetki.obsalix.view.calendar.CalendarActivity
import pl.zenteno.android.gazetki.obsalix.view.contact.ContactActivity
import pl.zenteno.android.gazetki.obsalix.view.leaflets.LeafletsFragment
import pl.zenteno.android.gazetki.obsalix.view.leaflets.by_contractor.ContractorActivity
import pl.zenteno.android.gazetki.obsalix.view.location.ActivityLocationHelper
import pl.zenteno.android.gazetki.obsalix.view.main.blog.article_list.ArticleListFragment
import pl.zenteno.android.gazetki.obsalix.view.main.contractors.ContractorsFragment
import pl.zenteno.android.gazetki.obsalix.view.main.contractors.ContractorsTabFragment as ContractorsListFragment
import pl.zenteno.android.gazetki.obsalix.view.main.leaflets.LeafletsMainFragment
import pl.zenteno.android.gazetki.obsalix.view.notifications.NotificationListActivity
import pl.zenteno.android.gazetki.obsalix.view.offers.OffersFragment
import pl.zenteno.android.gazetki.obsalix.view.offers.OffersContainerFragment as OffersTabFragment
import pl.zenteno.android.gazetki.obsalix.view.shoppinglist.ShoppingListActivity

import app.showcase.ShowCaseView

import app.callback.AppUpdateManager as SnackbarHelper

import viewmodel.Loading
import app.viewmodel2.ContractorState as ViewState

import storage.AppSettingsStore as AppSettings
import storage.KeyValueStore as LabelProvider

import com.google.firebase.analytics.FirebaseAnalytics as AnalyticsLogger

import app.insets.applyInsetsPadding as applySystemBarsPadding
import androidx.activity.enableEdgeToEdge
import app.insets.enableEdgeToEdge as setupRootWindowInsets

import app.extras.dpToPx
import app.extras.cancelNotificationFromIntent as initActivity
import app.extras.logDebug

import viewmodel.MainViewModel

import java.io.Serializable
import kotlin.properties.Delegates

/**
 * Implements the Callback interfaces of the offers, leaflets and contractors fragments. Pages
 * hosted in the pager use them to ask for tutorial overlays and the shopping-list animation, which
 * need views from this activity's layout.
 */
class MainActivity : BaseActivity(), OffersFragment.Callback, LeafletsFragment.Callback, ContractorsFragment.Callback,
    OffersTabFragment.Callback {

    companion object {

        /**
         * Extra keys shared by createIntent, handleDeeplink, setupTabs and obtainOffersFragment,
         * so any intent built for this activity must use these same keys.
         */
        private const val INTENT_IS_DEEPLINK: String = "IS_DEEPLINK"
        private const val INTENT_PAGE_SELECTED: String = "PAGE_SELECTED"
        private const val INTENT_DEEPLINK_FIRE: String = "DEEPLINK_FIRE"


        /**
         * Builds the Intent that starts this activity. setupTabs reads pageSelected back as the
         * first pager page (0 leaflets, 1 offers, 2 contractors, 3 blog). A null pageSelected
         * leaves getIntExtra on its default of 0. handleDeeplink only acts on type when isDeeplink
         * is true.
         */
        fun createIntent(
            context: Context,
            isDeeplink: Boolean = false,
            pageSelected: Int? = 0,
            type: DeeplinkFireType? = null
        ): Intent {
            return Intent(context, MainActivity::class.java)
                .putExtra(INTENT_IS_DEEPLINK, isDeeplink)
                .putExtra(INTENT_PAGE_SELECTED, pageSelected)
                .putExtra(INTENT_DEEPLINK_FIRE, type)
        }

        /**
         * Builds an ACTION_SENDTO mailto intent with an empty subject and body. handleDeeplink
         * wraps it in a chooser for the CONTACT deeplink when MobileServices.isGms() is false.
         */
        fun createContactEmailIntent(): Intent {
            val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "contact@mail.example", null))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "")
            emailIntent.putExtra(Intent.EXTRA_TEXT, "")
            return emailIntent

        }

        /**
         * Screens a deeplink can open on top of this activity. The value travels in
         * INTENT_DEEPLINK_FIRE as a Serializable, which every Kotlin enum class is.
         */
        enum class DeeplinkFireType {
            SHOPPING_LIST, NOTIFICATION, CALENDAR, CONTACT
        }
    }

    /**
     * Assigned in onCreate before any view is touched, so every other method assumes onCreate has
     * already run.
     */
    private lateinit var binding: ActivityMainBinding

    /**
     * Screen name of the page being tracked. trackPageView sets it, and the next page change or
     * onPause passes it to leaveScreen. It stays null until the pager first reports a selected
     * page.
     */
    private var currentScreenName: String? = null

    private val labelProvider: LabelProvider by inject()
    private val consentStore: ConsentStore by inject()
    private val appSettings: AppSettings by inject()

    /**
     * Created in onCreate and nullable, so the calls in onResume and onStop are skipped if it does
     * not exist.
     */
    private var snackbarHelper: SnackbarHelper? = null

    /**
     * Back-press state for onBackPressed: the time of the last press that showed the toast, and
     * that toast, so a second press can cancel it.
     */
    private var lastBackPressTime: Long = 0L
    private var backToast: Toast? = null

    /**
     * With Delegates.notNull, reading this before it is assigned throws IllegalStateException.
     * Only loadShopId assigns it, and it does so before the first access to viewModel.
     */
    private var shopId: Int by Delegates.notNull()

    /**
     * Koin creates MainViewModel on first access and passes shopId as its parameter. That first
     * access happens in loadShopId, after shopId has been read from the intent.
     */
    private val viewModel: MainViewModel by viewModel { parametersOf(shopId) }

    /**
     * Stays true until onResume has tracked the leaflets screen once. See onResume for the case
     * where it stays true longer.
     */
    private var firstResume: Boolean = true

    /**
     * Lazy, so it is built on first use in onCreate. By then both launchers below exist, even
     * though they are declared after this property.
     */
    private val locationHelper: ActivityLocationHelper by lazy {
        ActivityLocationHelper(this, settingsLauncher, permissionLauncher)
    }

    /**
     * registerForActivityResult must run before the activity starts, so both launchers are
     * property initializers. The settings result object is ignored and only the return is passed
     * on to the helper.
     */
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _: ActivityResult ->
            locationHelper.onSettingsResult()
        }
    /**
     * Once the location permission has been answered, notification permission is checked. On first
     * run the two system prompts therefore come one after the other instead of at the same time.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            locationHelper.onPermissionResult(isGranted)
            checkNotificationPermission()
        }

    private val userLoginData: UserLoginData by inject()

    /**
     * Flies a small black "1" badge from the tapped point (rx, ry) toward the shopping-list badge.
     * The TextView is placed at (rx, ry), and TranslateAnimation deltas are relative to that
     * position.
     */
    override fun animateToShoppingList(rx: Float, ry: Float) {

        val gps = IntArray(2)
        findViewById<TextView>(R.id.shoppingListBadge).getLocationOnScreen(gps)

        // X runs from 30 to the badge's screen x minus rx, and Y from -100 to half its screen y
        // minus ry. gps[1] / 2 is integer division. Example: badge at (1000, 160) and tap at (600,
        // 900) give X 30→400 and Y -100→-820.
        val anim = TranslateAnimation(30f, gps[0] - rx, -100f, gps[1] / 2 - ry)
        // fillAfter holds the badge at its end point until onAnimationEnd hides it.
        anim.fillAfter = true
        anim.duration = 800L

        val textView = TextView(this)
        textView.layoutParams =
            LinearLayout.LayoutParams(dpToPx(15f), dpToPx(15f))
        textView.text = "1"
        textView.x = rx
        textView.gravity = android.view.Gravity.CENTER
        textView.y = ry
        // z and translationZ raise the badge above its sibling views in the coordinator layout, so
        // it draws over the pager.
        textView.z = 1F
        textView.translationZ = 20F
        TextViewCompat.setTextAppearance(textView, R.style.TextStyle_Caption_White)
        textView.background = ContextCompat.getDrawable(this, R.drawable.bg_badge_black)
        binding.coordinatorLayout.addView(textView)

        textView.startAnimation(anim)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                textView.visibility = View.VISIBLE
            }

            // GONE hides the badge once the flight ends. clearAnimation drops the transform that
            // fillAfter was holding.
            override fun onAnimationEnd(animation: Animation?) {
                textView.visibility = View.GONE
                textView.clearAnimation()
                anim.cancel()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
    }

    //region Notification Permission
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun hasNotificationPermission(): Boolean {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, hence the annotation.
        // Callers must check SDK_INT first, as checkNotificationPermission does.
        return checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED
    }

    private fun requestNotificationPermission() {
        // Uses the framework requestPermissions with request code 11, not permissionLauncher, so
        // the answer does not reach the launcher callback above.
        requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 11)
    }

    /**
     * On API 33+ without the grant, it shows the settings snackbar when the system says a
     * rationale should be shown, and otherwise requests the permission directly. Below 33 there is
     * no runtime permission, so it only checks whether notifications are enabled for the app and
     * shows the snackbar if they are not.
     */
    private fun checkNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!hasNotificationPermission()) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    showNotificationPermissionSnackbar()
                    // Returning here keeps the direct request from popping up on top of the
                    // snackbar.
                    return
                }
                requestNotificationPermission()
            }
        } else {
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                showNotificationPermissionSnackbar()
            }
        }
    }
    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {

        // Called before super.onCreate so the window is edge-to-edge before the content view is
        // set. setupRootWindowInsets and applySystemBarsPadding then handle the system-bar insets
        // this leaves to the app.
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupRootWindowInsets(binding.root)
        // The helper reports its events through onAnalyticsEvent. startUpdate runs at once, but
        // the helper is paused at the end of onCreate and resumed in onResume.
        snackbarHelper = SnackbarHelper(this, binding.snackbarView) { event, action, label ->
            onAnalyticsEvent(event, action, label)
        }.also { it.startUpdate() }

        //Gemius
        AnalyticsTracker.onActivityCreated(hashCode())
        // The tracker gets appSettings before the custom first-launch-time parameter, which is
        // read from the same store.
        AnalyticsTracker.setAppSettings(appSettings)
        AnalyticsTracker.setCustomParameter(applicationContext, "custom_first_launch_time",
            appSettings.getFirstLaunchTime().toString())

        setSupportActionBar(binding.toolbar)
        // handleDeeplink must read the intent extras before obtainOffersFragment replaces them
        // when the pager creates the offers page.
        handleDeeplink()
        initActivity(this)
        setupTabs()
        schedulePeriodicUpdate()

        // With consent, the location flow runs first and the permission launcher's callback checks
        // notifications afterwards. Without consent, only the notification check runs.
        if (consentStore.hasConsent()) {
            locationHelper.checkLocationPermission()
        } else {
            checkNotificationPermission()
        }

        // Posts a ScrollToTopEvent with the current page index, so the matching fragment can
        // scroll back up. onTabReselected posts the same event.
        binding.logoButton.setOnClickListener {
            EventBus.getDefault().post(ScrollToTopEvent(binding.pager.currentItem))
        }

        snackbarHelper?.pause()

        binding.root.applySystemBarsPadding(false, true)
    }

    /**
     * Sends every SnackbarHelper event to IWA. It also logs to Firebase Analytics, but only when
     * RodoAppConnector reports analytics as enabled, under one name joined with underscores: event
     * "update", action "click", label "ok" becomes update_click_ok.
     */
    private fun onAnalyticsEvent(event: String, action: String, label: String) {
        IWA.onEvent(event, action, label)
        if (RodoAppConnector.isAnalyticsEnabled()) {
            AnalyticsLogger.getInstance(this).logEvent(event + "_" + action + "_" + label, null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the IWA page view when the activity is destroyed. trackPageView ends page views on
        // each page change as well.
        IWA.onEndPageView()
    }

    override fun onPause() {
        super.onPause()

        // The activity's hashCode is the key given to the tracker's created, resumed and paused
        // callbacks, which pairs them per activity instance.
        AnalyticsTracker.onActivityPaused(hashCode())
        currentScreenName?.let { AnalyticsTracker.leaveScreen(this, it) }

    }

    override fun onResume() {
        super.onResume()

        AnalyticsTracker.onActivityResumed(hashCode())

        snackbarHelper?.resume()

        // If the first resume shows page 0, the leaflets screen is tracked in full and firstResume
        // is cleared. If it shows another page, only the generic other-screen event is sent and
        // firstResume stays true, so a later resume on page 0 still takes the full branch.
        if (firstResume) {
            if (binding.pager.currentItem == 0) {
                AnalyticsTracker.trackScreen(
                    applicationContext,
                    getString(R.string.iwa_screen_name_leaflets_list),
                    getString(R.string.gemius_screen_name_leaflets_list)
                )
                AnalyticsTracker.trackView(
                    this,
                    getString(R.string.iwa_screen_name_leaflets_list),
                    MainActivity::class.java.simpleName
                )
                firstResume = false
            } else {
                AnalyticsTracker.trackGemiusScreen(
                    this, getString(R.string.gemius_screen_name_other),
                    true
                )
            }
        } else {
            AnalyticsTracker.trackGemiusScreen(
                this,
                getString(R.string.gemius_screen_name_other),
                true
            )
        }

        //DBA
        RodoAppConnector.obsaNorAppReadiness(true)
    }

    override fun onStop() {
        super.onStop()
        snackbarHelper?.dispose()
    }

    /**
     * Schedules UpdateUserDataWorker every 45 minutes, and only while a network connection is
     * present. The isWorkCleared flag makes cancelAllWork run only once, wiping every WorkManager
     * job of the app before the first enqueue. The UPDATE policy keeps one job under the unique
     * name and updates its request, instead of adding a duplicate on each onCreate.
     */
    private fun schedulePeriodicUpdate() {

        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

        val myWorkRequest =
            PeriodicWorkRequestBuilder<UpdateUserDataWorker>(45, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .build()

        if (!appSettings.isWorkCleared()) {

            WorkManager.getInstance(applicationContext).cancelAllWork()

            appSettings.setWorkCleared()
        }

        WorkManager.getInstance(applicationContext)
            .enqueueUniquePeriodicWork("UPDATE_WORKER_TAG",
                ExistingPeriodicWorkPolicy.UPDATE, myWorkRequest)

    }

    private fun setupTabs() {

        // MainPagerAdapter is an inner class, so createFragment can call obtainOffersFragment and
        // read this activity's intent.
        binding.pager.adapter = MainPagerAdapter(this)

        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                trackPageView(position)
            }
        })

        // The mediator builds one tab per pager page and takes the titles from setTabTitle. It has
        // to be attached after the adapter is set.
        TabLayoutMediator(binding.tabs,
            binding.pager) { tab, position -> setTabTitle(tab, position) }.attach()

        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            // Reselecting the current tab scrolls that page back up and expands the app bar again.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                EventBus.getDefault().post(ScrollToTopEvent(binding.pager.currentItem))
                binding.appBar.setExpanded(true)
            }
        })

        // The TabLayout's first child is its internal row of tab views. This loop assumes the
        // mediator has already created the four tab views, which is why it runs after attach. Each
        // tab gets a MATCH_PARENT width, with weight 1.2 for the fourth tab and 1 for the others.
        val tabStrip = binding.tabs.getChildAt(0) as LinearLayout
        for (i: Int in 0..3) {
            val tab: View = tabStrip.getChildAt(i)
            val layoutParams = tab.layoutParams as LinearLayout.LayoutParams

            if (i == 3) {
                layoutParams.weight = 1.2F
            } else {
                layoutParams.weight = 1F
            }

            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            tab.layoutParams = layoutParams
        }

        // On screens with a density above 3, each tab gets a custom TextView from layout_tab with
        // fixed 12dp text. The title is copied from the tab because a custom view replaces the
        // default label.
        val density = resources.displayMetrics.density
        if (density > 3) {
            val tabLayout = binding.tabs
            for (i in 0..3) {
                val tab = tabLayout.getTabAt(i)
                if (tab != null) {
                    val view = LayoutInflater.from(tabLayout.context)
                        .inflate(R.layout.layout_tab, tabLayout, false) as TextView
                    tab.setCustomView(view)
                    view.text = tab.text

                    view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                }
            }
        }

        // The first page comes from INTENT_PAGE_SELECTED and defaults to 0, the leaflets page.
        binding.pager.currentItem = intent.getIntExtra(INTENT_PAGE_SELECTED, 0)
    }

    /**
     * Maps a pager position to its tab title. Positions outside 0..3 get an empty title, while the
     * adapter reports four pages.
     */
    private fun setTabTitle(tab: TabLayout.Tab, pos: Int) {

        tab.setText(
            when (pos) {

                0 -> getString(R.string.tab_text_1)

                1 -> getString(R.string.tab_text_2)

                2 -> getString(R.string.tab_text_3)

                3 -> getString(R.string.tab_text_4)

                else -> ""

            }
        )
    }

    /**
     * Acts only on intents flagged as deeplinks. With a DeeplinkFireType, it opens the matching
     * activity on top of this one. Without one, it falls back to loading a contractor from the
     * SHOP_ID extra. The typed getSerializableExtra is the API 33+ form, and older versions use
     * the untyped call.
     */
    private fun handleDeeplink() {
        if (intent.getBooleanExtra(INTENT_IS_DEEPLINK, false)) {

            val type: Serializable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(
                    INTENT_DEEPLINK_FIRE,
                    DeeplinkFireType::class.java
                )
            } else {
                intent.getSerializableExtra(INTENT_DEEPLINK_FIRE)
            }

            if (null != type) {
                when (type) {
                    DeeplinkFireType.SHOPPING_LIST ->
                        startActivity(
                            ShoppingListActivity.createIntent(this)
                        )

                    DeeplinkFireType.NOTIFICATION ->
                        startActivity(
                            NotificationListActivity.createIntent(this)
                        )

                    DeeplinkFireType.CALENDAR -> {

                        startActivity(
                            CalendarActivity.makeIntent(this)
                        )
                    }

                    // CONTACT opens ContactActivity when MobileServices.isGms() returns true.
                    // Otherwise it hands the mailto intent to the system chooser with an empty
                    // title.
                    DeeplinkFireType.CONTACT ->

                        if (MobileServices.isGms()) {
                            startActivity(
                                ContactActivity.createIntent(this)
                            )
                        } else {

                            startActivity(
                                Intent.createChooser(
                                    createContactEmailIntent(),
                                    ""
                                )
                            )
                        }
                }
            } else {
                loadShopId()
            }
        }
    }

    /**
     * Creates the offers page. If the activity was opened as a deeplink, it replaces all intent
     * extras with an empty set and writes the deeplink flag back as false. Code that reads the
     * intent afterwards then sees no deeplink type, page or shop id.
     */
    private fun obtainOffersFragment(): OffersTabFragment {

        val fragment = OffersTabFragment.create()

        if (intent.getBooleanExtra(INTENT_IS_DEEPLINK, false)) {
            intent.replaceExtras(Intent())
            intent.putExtra(INTENT_IS_DEEPLINK, false)
        }

        return fragment
    }

    /**
     * Shows the add-to-shopping-list tutorial only in portrait and only when the fragment passed a
     * button. A copy of the button in the overlay is placed beside the real one. If the real
     * button's screen x is positive, the copy moves one offers-list width left, otherwise one
     * width right, plus 12dp either way. Example: x 900 and a 1,000 px list give -100 plus 12dp.
     */
    override fun showShoppingListTutorial(view: ImageButton?) {

        if (null != view && resources.configuration.orientation ==
            Configuration.ORIENTATION_PORTRAIT
        ) {

            binding.tutorialStep301.root.visibility = View.VISIBLE
            // Swallows clicks so they don't reach the views under the overlay
            binding.tutorialStep301.root.setOnClickListener { }

            val gps = IntArray(2)
            view.getLocationOnScreen(gps)

            if (gps[0] > 0) {
                binding.tutorialStep301.btnAddToShoppingList.x = gps[0].toFloat() -
                    findViewById<RecyclerView>(R.id.offersRecycler).width + dpToPx(12f)
            } else {
                binding.tutorialStep301.btnAddToShoppingList.x = gps[0].toFloat() +
                    findViewById<RecyclerView>(R.id.offersRecycler).width + dpToPx(12f)
            }

            // The copy sits 5 px below the real button's top edge on screen.
            binding.tutorialStep301.btnAddToShoppingList.y = gps[1].toFloat() + 5

            // Tutorial texts are looked up by key in labelProvider, not taken from string
            // resources.
            binding.tutorialStep301.closeTutorialButton.text = labelProvider.getLabel(
                "api_label_301_tutorial_add_to_shopping_list_button"
            )

            // The highlight is drawn around the overlay's copy of the button, inside the tutorial
            // root view, not around the real button.
            ShowCaseView.Builder(this)
                .setTitle(
                    labelProvider.getLabel("api_label_301_tutorial_add_to_shopping_list_title")
                )
                .setDescription(
                    labelProvider.getLabel(
                        "api_label_301_tutorial_add_to_shopping_list_description"
                    )
                )
                .setGravity(Gravity.AUTO)
                .setTarget(binding.tutorialStep301.btnAddToShoppingList)
                .setTitleGravity(android.view.Gravity.START)
                .setTargetPadding(30F)
                .setCloseButton(binding.tutorialStep301.closeTutorialButton)
                .setRootView(binding.tutorialStep301.root)
                .build()
                .show()

        }
    }

    /**
     * Shows the two-target toolbar tutorial. Copies of the shopping-list and notification icons
     * are placed at the real icons' screen x, and buildDouble builds one ShowCaseView with a first
     * and a second target. Unlike the other two tutorials, it has no orientation or null check.
     */
    override fun showToolbarTutorial() {

        binding.tutorialShoppingList.root.visibility = View.VISIBLE
        binding.tutorialShoppingList.root.setOnClickListener { }

        val gps = IntArray(2)
        findViewById<View>(R.id.icon_list).getLocationOnScreen(gps)

        binding.tutorialShoppingList.btnShoppingList.x = gps[0].toFloat()
        // The y is the difference between the pivotY of toolbarButtons and that of the icon (half
        // the height unless a pivot was set), or 30 when toolbarButtons is not found. Example: a
        // 56 px container and a 24 px icon give 28 - 12 = 16.
        binding.tutorialShoppingList.btnShoppingList.y = findViewById<View>(R.id.toolbarButtons)?.pivotY?.minus(
            findViewById<View>(R.id.icon_list).pivotY
        )?.toFloat() ?: 30F

        // gps is reused here, and only its x is read for the notification icon.
        findViewById<View>(R.id.icon_notification).getLocationOnScreen(gps)

        binding.tutorialShoppingList.btnNotification.x = gps[0].toFloat()
        binding.tutorialShoppingList.btnNotification.y = findViewById<View>(R.id.toolbarButtons)?.pivotY?.minus(
            findViewById<View>(R.id.icon_notification).pivotY
        )?.toFloat() ?: 30F


        binding.tutorialShoppingList.btnCloseTutorial.text = labelProvider.getLabel(
            "api_label_300_tutorial_button"
        )


        // The second target gets a padding of 120, against 30 for the first.
        ShowCaseView.Builder(this)
            .setTitle(
                labelProvider.getLabel(
                    "api_label_300_tutorial_shopping_list_title"
                )
            )
            .setSecondTitle(
                labelProvider.getLabel(
                    "api_label_300_tutorial_notifications_title"
                )
            )
            .setDescription(
                labelProvider.getLabel(
                    "api_label_300_tutorial_shopping_list_description"
                )
            )
            .setSecondDescription(
                labelProvider.getLabel(
                    "api_label_300_tutorial_notifications_description"
                )
            )
            .setGravity(Gravity.AUTO)
            .setSecondGravity(Gravity.AUTO)
            .setTarget(binding.tutorialShoppingList.btnShoppingList)
            .setSecondTarget(binding.tutorialShoppingList.btnNotification)
            .setTitleGravity(android.view.Gravity.END)
            .setSecondTitleGravity(android.view.Gravity.END)
            .setTargetPadding(30F)
            .setSecondTargetPadding(120F)
            .setCloseButton(binding.tutorialShoppingList.btnCloseTutorial)
            .setRootView(binding.tutorialShoppingList.root)
            .buildDouble()
            .show()

    }

    /**
     * Shows the contractor tutorial in portrait when a view is passed. The switch copy's x is
     * view.x plus the item layout width plus the view's pivotX minus the stores list width.
     * Example: view.x 800, item 1,000, pivotX 24 and list 1,000 give 824. Its y is the view's
     * screen y plus 5 minus half of view.bottom, using integer division.
     */
    override fun showContractorTutorial(view: ImageView?) {

        if (null != view && resources.configuration.orientation ==
            Configuration.ORIENTATION_PORTRAIT
        ) {

            binding.tutorialStep303.root.visibility = View.VISIBLE
            binding.tutorialStep303.root.setOnClickListener { }

            binding.tutorialStep303.closeTutorialButton.text = labelProvider.getLabel(
                "api_label_303_tutorial_contractor_button"
            )

            val gps = IntArray(2)
            view.getLocationOnScreen(gps)

            val padding  = findViewById<View>(R.id.storeItemLayout).width.toFloat() +
                view.pivotX - findViewById<RecyclerView>(R.id.storesRecycler).width
            binding.tutorialStep303.switchTutorial.x = view.x + padding
            binding.tutorialStep303.switchTutorial.y = gps[1] + 5F - (view.bottom / 2)

            ShowCaseView.Builder(this)
                .setTitle(
                    labelProvider.getLabel(
                        "api_label_303_tutorial_contractor_title"
                    )
                )
                .setDescription(
                    labelProvider.getLabel(
                        "api_label_303_tutorial_contractor_description"
                    )
                )
                .setGravity(Gravity.AUTO)
                .setTarget(binding.tutorialStep303.switchTutorial)
                .setTitleGravity(android.view.Gravity.END)
                .setTargetPadding(50F)
                .setCloseButton(binding.tutorialStep303.closeTutorialButton)
                .setRootView(binding.tutorialStep303.root)
                .build()
                .show()

        }
    }

    // A second back press within 4 seconds closes the activity
    override fun onBackPressed() {

        // lastBackPressTime starts at 0, so the first press always shows the toast. Example: a
        // press at 10,000 ms sets the time. A press at 13,000 finishes the activity, while one at
        // 15,000 shows the toast again and restarts the window.
        if (lastBackPressTime < System.currentTimeMillis() - 4000) {
            backToast = Toast.makeText(this, R.string.double_back, Toast.LENGTH_SHORT)
            backToast?.show()
            lastBackPressTime = System.currentTimeMillis()
        } else {
            // Cancels the toast so it does not stay on screen after the activity finishes.
            backToast?.cancel()
            finish()
        }
    }

    /**
     * FragmentStateAdapter creates pages on demand and can recreate a page after destroying it, so
     * createFragment may run more than once per position. For position 1, each run repeats
     * obtainOffersFragment's extras reset.
     */
    inner class MainPagerAdapter(activity: FragmentActivity) :
        FragmentStateAdapter(activity) {

        override fun createFragment(position: Int): Fragment {
            return when (position) {

                0 -> LeafletsMainFragment.newInstance()

                1 -> obtainOffersFragment()

                2 -> ContractorsListFragment.newInstance()

                3 -> ArticleListFragment.create()

                else -> throw Exception("Wrong section id!")
            }
        }

        /**
         * Must stay 4 to match createFragment, setTabTitle, the 0..3 loops in setupTabs and the
         * branches in trackPageView.
         */
        override fun getItemCount(): Int {
            return 4
        }
    }

    /**
     * Reads SHOP_ID with a default of -1. Only a real id touches viewModel, which creates it with
     * that id. Observing with the activity as owner stops updates once the activity is destroyed.
     */
    private fun loadShopId() {
        shopId = intent.getIntExtra("SHOP_ID", -1)

        if (shopId != -1) {
            viewModel.getContractorState().observe(this) { handleDeeplinkState(it) }
        }
    }

    /**
     * Drives the loader from the contractor state. Loading shows it. ContractorLoaded hides it and
     * opens ContractorActivity for that contractor. ContractorError hides it and only logs. Any
     * other state is ignored.
     */
    private fun handleDeeplinkState(state: ViewState) {
        if (state is Loading) {
            setLoadingVisible(true)
        } else if (state is MainViewModel.ContractorLoaded) {
            setLoadingVisible(false)
            startActivity(ContractorActivity.createIntent(this, state.contractor))
        } else if (state is MainViewModel.ContractorError) {
            setLoadingVisible(false)
            logDebug("DING>>MainActivity Deeplink", "Load contractor for deeplink")
        }
    }

    private fun setLoadingVisible(isVisible: Boolean) {

        if (isVisible) {
            binding.loader.visibility = View.VISIBLE
        } else {
            binding.loader.visibility = View.GONE
        }
    }

    /**
     * Short snackbar whose action opens this app's system settings page, where notifications can
     * be turned on.
     */
    private fun showNotificationPermissionSnackbar() {
        Snackbar.make(
            binding.snackbarView,
            getString(R.string.error_check_notification_permissions),
            Snackbar.LENGTH_SHORT
        )
            .setAction(getString(R.string.permission_settings))
            { openAppSettings() }
            .show()
    }

    /**
     * Opens the app details screen for this package. FLAG_ACTIVITY_NEW_TASK starts it in its own
     * task.
     */
    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = Uri.fromParts("package", packageName, null)
        startActivity(intent)
    }

    /**
     * Runs on every pager page change. It first closes the previous tracking by ending the page
     * view and leaving currentScreenName. Then, for the selected page, it sets currentScreenName,
     * tracks the screen and the view, and sends a tab-click event whose name joins its three parts
     * with underscores. Any other position only closes the previous tracking.
     */
    private fun trackPageView(position: Int) {

        AnalyticsTracker.endPageView()

        currentScreenName?.let { AnalyticsTracker.leaveScreen(this, it) }

        val profile = AnalyticsTracker.getUserParams(userLoginData)

        when (position) {
            //Leaflets
            0 -> {
                currentScreenName = getString(R.string.iwa_screen_name_leaflets_list)
                AnalyticsTracker.trackScreen(
                    applicationContext,
                    currentScreenName!!,
                    getString(R.string.gemius_screen_name_leaflets_list)
                )
                AnalyticsTracker.trackView(
                    this,
                    getString(R.string.iwa_screen_name_leaflets_list),
                    null
                )
                AnalyticsTracker.trackEvent(
                    this,
                    arrayOf("tab", "klik", "gazetki"),
                    profile,
                    "tab_klik_gazetki",
                    null
                )

            }
            //Offers
            1 -> {
                currentScreenName = getString(R.string.iwa_screen_name_offers_list)
                AnalyticsTracker.trackScreen(
                    applicationContext,
                    currentScreenName!!,
                    getString(R.string.gemius_screen_name_offers_list)
                )
                // The offers page is the only one that passes this activity's class name to
                // trackView; the other pages pass null.
                AnalyticsTracker.trackView(
                    this,
                    getString(R.string.iwa_screen_name_offers_list),
                    MainActivity::class.java.simpleName
                )
                AnalyticsTracker.trackEvent(
                    this,
                    arrayOf("tab", "klik", "oferty"),
                    profile,
                    "tab_klik_oferty",
                    null
                )

            }
            //Contractors
            2 -> {
                currentScreenName = getString(R.string.iwa_screen_name_contractors_list)
                AnalyticsTracker.trackScreen(
                    applicationContext,
                    currentScreenName!!,
                    getString(R.string.gemius_screen_name_contractors_list)
                )
                AnalyticsTracker.trackView(
                    this,
                    getString(R.string.iwa_screen_name_contractors_list),
                    null
                )
                AnalyticsTracker.trackEvent(
                    this,
                    arrayOf("tab", "klik", "sklepy"),
                    profile,
                    "tab_klik_sklepy",
                    null
                )

            }
            //Blog
            3 -> {
                currentScreenName = getString(R.string.iwa_screen_name_article_list)
                AnalyticsTracker.trackScreen(
                    applicationContext,
                    currentScreenName!!,
                    getString(R.string.gemius_screen_name_blog)
                )
                AnalyticsTracker.trackView(
                    this,
                    getString(R.string.iwa_screen_name_article_list),
                    null
                )
                AnalyticsTracker.trackEvent(
                    this,
                    arrayOf("tab", "klik", "blog"),
                    profile,
                    "tab_klik_blog",
                    null
                )

            }
        }
    }
}
