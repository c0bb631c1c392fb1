/*
 * Shows a list of offers in a fragment and picks the list's filter from intent extras that
 * `newIntent` writes and lazy delegates read back on first access. `onCreate` runs in a fixed
 * order: it sets up insets and the toolbar, reports a push click, sends a page view, and on first
 * creation only it adds the fragment. A push launch gets a popular-first list, and a leaflet id
 * gets a newest-first list of that leaflet. Analytics are paused and resumed with this instance's
 * `hashCode()`, and the page view ends in `onDestroy`.
 */
package pl.zenteno.android.gazetki.obsalix.view.offers.filtered

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import app.analytics2.AnalyticsTracker
import app.binding.ActivityFilteredOffersBinding
import app.extras.isPushNotification
import app.extras.optionalExtraBoolean as lazyOptionalExtraBoolean
import app.extras.optionalExtraInt as lazyOptionalExtraInt
import app.extras.optionalExtraString as lazyOptionalExtraString
import app.insets.applyInsetsPadding
import app.insets.enableEdgeToEdgeLight as applyWindowInsets
import app.insets.enableEdgeToEdge
import app.push.PushTrackingHelper
import app.resources.StringResources
import app.resources.ViewIds
import org.koin.android.ext.android.inject
import pl.zenteno.android.gazetki.obsalix.BaseActivity
import pl.zenteno.android.gazetki.obsalix.domain.entity.FilterOfferType
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferFilterParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.SortOfferType
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData
import pl.zenteno.android.gazetki.obsalix.notifications.TrafficType
import pl.zenteno.android.gazetki.obsalix.view.offers.OffersFragment

class FilteredOffersActivity : BaseActivity() {

    companion object IntentFactory {
        /**
         * Creates an [Intent] pointing to [FilteredOffersActivity].
         *
         * @param context A [Context] used to create the [Intent].
         * @param byLeafletId Id of the leaflet whose offers are shown.
         * @param fromFcm Whether this activity is opened from a push notification.
         * @param fcmType Type of the notification that opened this activity.
         * @param fcmTypeName Type name of the notification that opened this activity.
         * @param fcmTrafficType Traffic type of the notification (manual or system).
         *
         * @return An [Intent] pointing to [FilteredOffersActivity].
         */
        fun newIntent(
            context: Context,
            byLeafletId: Int? = null,
            fromFcm: Boolean? = false,
            fcmType: String? = "",
            fcmTypeName: String? = "",
            fcmTrafficType: String? = ""
        ): Intent {
            // Each key here must match the string given to the matching extra delegate in the
            // class body, or that property will not see the value. All five extras are written
            // even when their argument is null.
            return Intent(context, FilteredOffersActivity::class.java)
                .putExtra("FROM_FCM", fromFcm)
                .putExtra("BY_LEAFLET_ID", byLeafletId)
                .putExtra("FCM_TYPE", fcmType)
                .putExtra("FCM_TYPE_NAME", fcmTypeName)
                .putExtra("FCM_TRAFFIC_TYPE", fcmTrafficType)
        }
    }

    // ── View Binding ────────────────────────────────────────────────────
    private lateinit var binding: ActivityFilteredOffersBinding

    // ── Scope / Session ─────────────────────────────────────────────────
    private val userLoginData: UserLoginData by inject()

    // ── Extras ──────────────────────────────────────────────────────────
    private val fromFcm: Boolean? by lazyOptionalExtraBoolean("FROM_FCM", true)
    /**
     * Like the other extra properties, this is read from the intent only when first accessed,
     * which for all five is inside `onCreate` or later.
     */
    private val byLeafletId: Int? by lazyOptionalExtraInt("BY_LEAFLET_ID", true)

    private val fcmType: String? by lazyOptionalExtraString("FCM_TYPE", true)
    private val fcmTypeName: String? by lazyOptionalExtraString("FCM_TYPE_NAME", true)
    private val fcmTrafficType: String? by lazyOptionalExtraString("FCM_TRAFFIC_TYPE", true)

    // ── Lifecycle ───────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        applyWindowInsets()
        super.onCreate(savedInstanceState)

        // `binding` is lateinit, so it must be assigned before `setupToolbar` reads
        // `binding.toolbar`, or that access throws.
        binding = ActivityFilteredOffersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge(binding.root)
        // Only the app bar gets top padding, so under edge-to-edge the toolbar clears the status
        // bar.
        binding.appbar.applyInsetsPadding(top = true)

        setupToolbar()
        handleNotificationClick()

        AnalyticsTracker.trackPageView(
            this,
            getString(StringResources.iwa_screen_name_offers_list),
            getString(StringResources.gemius_screen_name_offers_list),
            true
        )

        // There is no else branch. If FROM_FCM is not true and there is no leaflet id, the
        // container stays empty. A recreated screen keeps its restored fragment.
        if (savedInstanceState == null) when {
            // This branch is checked first, so a push launch that also carries a leaflet id still
            // gets the popular list. For example, FROM_FCM=true with BY_LEAFLET_ID=5 gives
            // `TYPE_POPULAR` and no leaflet filter.
            fromFcm == true -> {
                supportFragmentManager.beginTransaction()
                    .replace(
                        ViewIds.offers_fragment_container,
                        OffersFragment.newInstance(
                            false,
                            OfferFilterParams(
                                sortOfferType = SortOfferType.TYPE_POPULAR
                            )
                        )
                    )
                    .commit()
            }

            // Reached only when FROM_FCM is not true. The leaflet id becomes the filter id
            // together with the `TYPE_LEAFLET` filter. For example, id 5 lists leaflet 5's offers,
            // newest first.
            byLeafletId != null -> {
                supportFragmentManager.beginTransaction()
                    .replace(
                        ViewIds.offers_fragment_container,
                        OffersFragment.newInstance(
                            false,
                            OfferFilterParams(
                                sortOfferType = SortOfferType.TYPE_NEW,
                                filterValue = FilterOfferType.TYPE_LEAFLET,
                                filterId = byLeafletId
                            )
                        )
                    )
                    .commit()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This closes the page view opened by `trackPageView` in `onCreate`.
        AnalyticsTracker.endPageView()
    }

    /**
     * Returns true for every item, so any item counts as handled. For Up it also calls `super`
     * when `isPushNotification()` holds, and the result of that call is dropped.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            if (isPushNotification()) {
                super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        // `hashCode()` is the key the tracker gets here, and `onResume` passes the same key so
        // both calls refer to one instance.
        AnalyticsTracker.pauseTracking(hashCode())
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.resumeTracking(hashCode())
    }

    // ── Private methods ─────────────────────────────────────────────────

    /** Configures the toolbar instead of using default action bar. */
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
        // The title is set after `setSupportActionBar`, so it is shown on the custom toolbar.
        title = getString(StringResources.offer_top_offers)
    }

    /** Reports the notification click when [FilteredOffersActivity] was opened from a push notification. */
    private fun handleNotificationClick() {

        // The cast needs `fromFcm` to be non-null, and a null value throws here. Because of `&&`,
        // `isPushNotification()` is only called when the flag is true.
        if ((fromFcm as Boolean) && isPushNotification()) {
            // A traffic type that matches neither name, including null, sends no report.
            when (fcmTrafficType) {

                // A manual push passes `fcmType` as text in the fourth argument and leaves the
                // numeric id and the type name null.
                TrafficType.MANUAL.typeName -> {
                    PushTrackingHelper.trackPushAction(
                        this,
                        null,
                        null,
                        fcmType,
                        TrafficType.MANUAL,
                        "CLICK_NOTIFICATION_ACTION",
                        userLoginData
                    )
                }

                // A system push turns `fcmType` into an Int. Non-numeric text throws
                // `NumberFormatException`, and null stays null.
                TrafficType.SYSTEM.typeName -> {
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
    }
}
