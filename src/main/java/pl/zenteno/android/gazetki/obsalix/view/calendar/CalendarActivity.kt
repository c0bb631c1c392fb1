/*
 * Shows a list of ShoppingSunday entries. onCreate sets up edge-to-edge insets, the toolbar and a
 * RecyclerView holding an empty CalendarAdapter, then observes CalendarViewModel.items and calls
 * load; a LoadedItems event swaps the adapter's list and an ErrorMessage shows a toast. When the
 * screen is opened from a push notification, the extras written by makeIntent decide which
 * push-click tracking call is made. Lifecycle callbacks report created, running and paused states
 * to IWA.appState, keyed by this instance's hashCode, and send page and screen views to
 * AnalyticsTracker. Between onStart and onStop the activity is registered on the default EventBus,
 * so a login event received in that window reloads the data.
 */
package pl.zenteno.android.gazetki.obsalix.view.calendar

import app.analytics2.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import events.LoginEvent as AuthEvent
import app.binding.CalendarBinding
import app.extras.cancelNotificationFromIntent
import app.extras.isPushNotification
import app.extras.extraString as lazyExtraString
import app.extras.optionalExtraBoolean as lazyOptionalExtraBoolean
import app.insets.applyInsetsPadding
import app.insets.enableEdgeToEdge
import app.insets.enableEdgeToEdgeDark
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.obsalix.iwamobilesdk.IWA
import pl.zenteno.android.gazetki.obsalix.BaseActivity
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingSunday
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData
import pl.zenteno.android.gazetki.obsalix.notifications.TrafficType
import app.push.PushTrackingHelper
import app.resources.StringResources
import app.resources.ViewIds
import storage.KeyValueStore
import app.viewmodel2.ErrorMessage

class CalendarActivity : BaseActivity() {
    private val viewModel: CalendarViewModel by viewModel()
    private val prefs by inject<KeyValueStore>()
    private val userData by inject<UserLoginData>()
    private lateinit var binding: CalendarBinding

    /**
     * The extras are read through delegates under the companion keys, which are the same keys
     * makeIntent writes; fromFcm falls back to false when its extra is absent.
     */
    private val fromFcm by lazyOptionalExtraBoolean(FROM_FCM, false)
    private val fcmType by lazyExtraString(FCM_TYPE)

    private val fcmTypeName by lazyExtraString(FCM_TYPE_NAME)

    private val fcmTrafficType by lazyExtraString(FCM_TRAFFIC_TYPE)

    companion object {
        private const val FROM_FCM = "FROM_FCM"
        private const val FCM_TYPE = "FCM_TYPE"
        private const val FCM_TYPE_NAME = "FCM_TYPE_NAME"
        private const val FCM_TRAFFIC_TYPE = "FCM_TRAFFIC_TYPE"

        // With every default, the intent describes a normal launch: fromFcm is false, so
        // handleNotificationTraffic tracks nothing.
        fun makeIntent(
            context: Context,
            fromFcm: Boolean? = false,
            fcmType: String? = "",
            typeName: String? = "",
            trafficType: String? = ""
        ): Intent {
            return Intent(context, CalendarActivity::class.java)
                .putExtra(FROM_FCM, fromFcm)
                .putExtra(FCM_TYPE, fcmType)
                .putExtra(FCM_TYPE_NAME, typeName)
                .putExtra(FCM_TRAFFIC_TYPE, trafficType)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdgeDark()
        super.onCreate(savedInstanceState)
        binding = CalendarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The app bar is padded at the top and the list at the bottom, so under edge-to-edge
        // neither draws beneath the system bars.
        enableEdgeToEdge(binding.root)
        binding.appBar.applyInsetsPadding(top = true)
        binding.calendarRecycler.applyInsetsPadding(bottom = true)
        // This runs on every onCreate, including a recreation with the same intent, so the push
        // click is tracked again in that case.
        handleNotificationTraffic()

        setupToolbar()
        // This must run before the observer can deliver, because showItems casts the adapter to
        // CalendarAdapter.
        setupRecycler()
        // LiveData replays its latest value to a new observer, so a recreated activity first sees
        // the retained result; other ViewEvent subtypes fall through the when and are ignored.
        viewModel.items.observe(this@CalendarActivity) {
            when (it) {
                is ErrorMessage -> Toast.makeText(this, it.message, Toast.LENGTH_LONG).show()
                is CalendarViewModel.LoadedItems -> showItems(it.items)
            }
        }

        // The fetch is started on every onCreate, even when the retained ViewModel already holds a
        // result.
        viewModel.load()


        // The same hashCode is passed to setRunning and setPause, so IWA can match all three state
        // calls to this instance.
        IWA.appState.setCreated(hashCode())

        val pageName = resources.getString(StringResources.iwa_screen_name_calendar)
        val searchAreaName = resources.getString(StringResources.gemius_screen_name_other)

        AnalyticsTracker.trackPageView(this, pageName, searchAreaName, true)
        cancelNotificationFromIntent()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This closes the page view opened by trackPageView in onCreate.
        AnalyticsTracker.endPageView()
    }

    /**
     * Delivered on the main thread; only events with isLogged true trigger a reload, and logout
     * events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AuthEvent) {
        if (event.isLogged()) {
            viewModel.refresh()
        }
    }

    private fun setupToolbar() {
        findViewById<Toolbar>(ViewIds.toolbar).apply {
            // The title comes from the key-value store under a label key, not from string
            // resources.
            title = prefs.getString("api_label_211_calendar_title")

            setSupportActionBar(this)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun setLoading(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        binding.initialLoader.visibility = visibility
    }

    private fun setupRecycler() {
        binding.calendarRecycler.apply {
            layoutManager = LinearLayoutManager(this@CalendarActivity)
            adapter = CalendarAdapter(this@CalendarActivity, emptyList())
        }
    }

    /**
     * The adapter's whole list is replaced, and notifyDataSetChanged rebinds every row because no
     * diff is computed; an empty list leaves an empty screen with the loader hidden.
     */
    private fun showItems(items: List<ShoppingSunday>) {
        setLoading(false)
        (binding.calendarRecycler.adapter as CalendarAdapter).let {
            it.items = items
            it.notifyDataSetChanged()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up navigation goes through the back dispatcher; for a push launch the item is also
            // passed to super. Either way true is returned, and every other item falls through to
            // super.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                if (isPushNotification()) {
                    super.onOptionsItemSelected(item)
                }
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()

        IWA.appState.setPause(hashCode())
        val pageName = resources.getString(StringResources.iwa_screen_name_calendar)
        AnalyticsTracker.trackActivityScreen(this, pageName)
    }

    override fun onResume() {
        super.onResume()
        IWA.appState.setRunning(hashCode())
        val pageName = resources.getString(StringResources.iwa_screen_name_calendar)
        AnalyticsTracker.trackScreenWithEvent(
            this,
            pageName,
            CalendarActivity::class.java.simpleName
        )
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop keeps one registration per visible period,
        // because EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun handleNotificationTraffic() {

        // Tracking happens only when the fromFcm extra is true and the intent is recognised as a
        // push. A MANUAL traffic type reports fcmType as a string with no id or name. A SYSTEM
        // type parses fcmType as the id, so "5" becomes 5, and adds the type name. Any other
        // traffic type value tracks nothing.
        if ((fromFcm as Boolean) && isPushNotification()) {
            if (fcmTrafficType == TrafficType.MANUAL.typeName) {
                PushTrackingHelper.trackPushAction(
                    this,
                    null,
                    null,
                    fcmType,
                    TrafficType.MANUAL,
                    "CLICK_NOTIFICATION_ACTION",
                    userData
                )
            } else if (fcmTrafficType == TrafficType.SYSTEM.typeName) {
                PushTrackingHelper.trackPushAction(
                    this,
                    fcmType?.toInt(),
                    fcmTypeName,
                    null,
                    TrafficType.SYSTEM,
                    "CLICK_NOTIFICATION_ACTION",
                    userData
                )
            }
        }
    }
}
