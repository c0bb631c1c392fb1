/*
 * Hosts the shopping list screen: a list fragment sits in the main container, and a search results
 * fragment can be laid over it in a second container. onCreate builds the view binding and toolbar
 * and reports a push click if the screen was opened from a notification. It adds the list fragment
 * only on a fresh start. openSearchResults and closeSearchResults switch the toolbar icon and
 * title, swap the result fragment in or out and toggle the overlay. That overlay's visibility
 * decides what Back and Up do, while each lifecycle callback reports to analytics.
 */
package pl.zenteno.android.gazetki.obsalix.view.shoppinglist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import app.analytics2.AnalyticsTracker
import app.binding.ShoppingListBinding
import app.extras.cancelNotificationFromIntent
import app.extras.isPushNotification
import app.extras.extraString as lazyExtraString
import app.extras.optionalExtraBoolean as lazyOptionalExtraBoolean
import app.insets.applyInsetsMargins
import app.insets.enableEdgeToEdge
import app.insets.enableEdgeToEdgeStyled
import app.push.PushTrackingHelper
import app.resources.DrawableIds
import app.resources.StringResources
import app.resources.ViewIds
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.zenteno.android.gazetki.obsalix.BaseActivity
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingTag
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData
import pl.zenteno.android.gazetki.obsalix.notifications.TrafficType
import pl.zenteno.android.gazetki.obsalix.view.shoppinglist.search.ShoppingListSearchResultFragment

class ShoppingListActivity : BaseActivity() {

    private val userLoginData : UserLoginData by inject()
    /**
     * The key strings here must match the ones createIntent writes; only FROM_FCM has a default
     * (false), and fcmType may be null, as the safe call in handleNotificationClick shows.
     */
    private val fromFcm by lazyOptionalExtraBoolean("FROM_FCM", false)
    private val fcmType by lazyExtraString("FCM_TYPE")
    private val fcmTypeName by lazyExtraString("FCM_TYPE_NAME")
    private val fcmTrafficType by lazyExtraString("FCM_TRAFFIC_TYPE")

    /**
     * Assigned in onCreate, so any member using it before then throws because the property is
     * lateinit.
     */
    lateinit var binding: ShoppingListBinding
    val viewModel by viewModel<ShoppingListViewModel>()

    /**
     * Stays true until the first openSearchResults call, so only the first result fragment created
     * by this instance receives true.
     */
    var firstSearch = true

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdgeStyled()
        super.onCreate(savedInstanceState)
        binding = ShoppingListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge(binding.root)
        // hashCode identifies this activity instance, so the state-one, resume and pause analytics
        // calls can be matched to one another.
        AnalyticsTracker.trackAppStateOne(hashCode())
        setupToolbar()
        binding.appBarLayout.applyInsetsMargins(top = true)

        // Runs before cancelNotificationFromIntent, while the push extras and intent are still as
        // delivered.
        handleNotificationClick()

        // After recreation the fragment manager restores the existing list fragment, so replacing
        // it again would discard that restored instance.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace(ViewIds.container, ShoppingListFragment.create())
            }
        }

        AnalyticsTracker.trackScreenView(
            this,
            getString(StringResources.iwa_screen_name_shopping_list),
            getString(StringResources.gemius_screen_name_shopping_list)
        )
        cancelNotificationFromIntent()
    }

    override fun onDestroy() {
        super.onDestroy()
        AnalyticsTracker.endPageView()
    }

    override fun onResume() {
        super.onResume()

        AnalyticsTracker.appStateThreeResume(hashCode())
        AnalyticsTracker.trackScreenResumed(this, getString(StringResources.iwa_screen_name_shopping_list), ShoppingListActivity::class.java.simpleName)
    }

    override fun onPause() {
        super.onPause()
        AnalyticsTracker.appStateTwoPause(hashCode())
        AnalyticsTracker.trackActivityScreen(this, getString(StringResources.iwa_screen_name_shopping_list))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Up behaves like Back here: while results are shown it only closes them and stays
                // on this screen.
                if (binding.containerSearch.isVisible) {
                    closeSearchResults()
                } else {
                    AnalyticsTracker.trackEvent(
                        this,
                        arrayOf("header", "klik_X", "lista_zakupowa"),
                        AnalyticsTracker.buildUserParams(userLoginData),
                        null,
                        null
                    )
                    AnalyticsTracker.trackScreenWithEvent(this, getString(StringResources.gemius_screen_name_shopping_list))
                    onBackPressedDispatcher.onBackPressed()

                    if (isPushNotification())
                        super.onOptionsItemSelected(item)
                }

                // Returns true in both branches, so Up is treated as handled even when super was
                // also called for a push launch.
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun handleNotificationClick() {
        // Both the FROM_FCM flag and isPushNotification must hold; then the traffic type string
        // picks the tracking call, and a value matching neither MANUAL nor SYSTEM tracks nothing.
        if ((fromFcm as Boolean) && isPushNotification()) {
            if (fcmTrafficType == TrafficType.MANUAL.typeName) {
                PushTrackingHelper.trackPushAction(
                    this,
                    null,
                    null,
                    fcmType,
                    TrafficType.MANUAL,
                    "CLICK_NOTIFICATION_ACTION",
                    userLoginData
                )
            } else if (fcmTrafficType == TrafficType.SYSTEM.typeName) {
                // SYSTEM traffic passes fcmType parsed to Int together with its name, whereas
                // MANUAL passes the raw string in a different argument slot.
                PushTrackingHelper.trackPushAction(
                    this,
                    fcmType?.toInt(),
                    fcmTypeName,
                    null,
                    TrafficType.SYSTEM,
                    "CLICK_NOTIFICATION_ACTION",
                    userLoginData
                )
            }
        }
    }

    fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(DrawableIds.ic_close_white)
        }
    }

    /**
     * visibility is expected to be a View constant such as View.VISIBLE or View.GONE, applied to
     * the overlay view.
     */
    fun setProgressVisibility(visibility: Int) {
        // the measured position is not used further
        val positionNavigation = IntArray(2).also { binding.transparentView.getLocationOnScreen(it) }
        binding.transparentView.visibility = visibility
    }

    /**
     * Sets a back-to-list title and arrow icon, then shows the result fragment; calling it again
     * replaces the previous result fragment in the same container.
     */
    fun openSearchResults(shoppingTag: ShoppingTag) {
        supportActionBar?.let {
            it.title = getString(StringResources.shopping_list_back_to_list)
            it.setHomeAsUpIndicator(DrawableIds.ic_arrow_back_white)
        }

        supportFragmentManager.commit {
            replace(ViewIds.containerSearch,
                ShoppingListSearchResultFragment.newInstance(shoppingTag, firstSearch))
        }

        binding.containerSearch.visibility = View.VISIBLE
        firstSearch = false
    }

    /**
     * Mirrors the Up handling: closes search results first, otherwise records the screen event and
     * lets the dispatcher perform the normal back action.
     */
    override fun onBackPressed() {
        if (binding.containerSearch.isVisible) {
            closeSearchResults()
        } else {
            AnalyticsTracker.trackScreenWithEvent(this, getString(StringResources.gemius_screen_name_shopping_list))
            onBackPressedDispatcher.onBackPressed()
        }
    }

    fun closeSearchResults() {
        // Hides the overlay before removing its fragment; the visibility check in Back and Up
        // relies on this view alone, not on the fragment.
        binding.containerSearch.visibility = View.GONE

        supportActionBar?.let {
            it.title = getString(StringResources.activity_title_shopping_list)
            it.setHomeAsUpIndicator(DrawableIds.ic_close_white)
        }

        supportFragmentManager.findFragmentById(ViewIds.containerSearch)?.also {
            supportFragmentManager.commit { remove(it) }
        }
        // The cast requires the main container to hold a ShoppingListFragment and throws
        // ClassCastException otherwise; the activity's app bar is expanded without animation
        // before the list refreshes.
        val fragment = supportFragmentManager.findFragmentById(ViewIds.container)
        (fragment as ShoppingListFragment).apply {
            this@ShoppingListActivity.binding.fragmentAppbarLayout.setExpanded(true, false)
            refreshList()
        }
    }

    companion object {
        /**
         * Each argument defaults to false or an empty string, and each is stored under the key
         * that the matching delegate above reads.
         */
        fun createIntent(context: Context, fromFcm: Boolean? = false, fcmType: String? = "", fcmTypeName: String? = "", fcmTrafficType: String? = "") =
            Intent(context, ShoppingListActivity::class.java)
                .putExtra("FROM_FCM", fromFcm)
                .putExtra("FCM_TYPE", fcmType)
                .putExtra("FCM_TYPE_NAME", fcmTypeName)
                .putExtra("FCM_TRAFFIC_TYPE", fcmTrafficType)
    }
}
