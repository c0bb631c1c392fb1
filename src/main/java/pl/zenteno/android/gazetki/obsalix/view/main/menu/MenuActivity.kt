/*
 * Drives the app's side menu screen, which shows the signed-in account, the chosen location and
 * links to other screens. The view model sends ViewEvent objects through eventsLiveData, and
 * handleViewEvent turns each one into a panel update, a sign-out or a city display;
 * loadingLiveData only toggles the location icon. onResume asks the view model to post the account
 * state again, so the panels catch up after returning from login, sign-up or other screens. A city
 * search may hand back either a city or a WorkManager job id, and the job is then watched until it
 * succeeds. Location changes and sign-outs are also broadcast on the default EventBus.
 */
package pl.zenteno.android.gazetki.obsalix.view.main.menu

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.work.WorkInfo
import androidx.work.WorkManager
import events.StoreChangedEvent as LocationChangedEvent
import events.LoginEvent
import app.analytics2.AnalyticsTracker
import app.resources.AttrIds as ArrayIds
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.StringResources
import app.binding.MenuBinding
import app.viewmodel2.ErrorMessage
import app.viewmodel2.ViewEvent
import app.extras.cancelAllNotifications
import app.extras.showCustomToast
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import storage.KeyValueStore
import pl.obsalix.msb.core.MobileServices
import pl.obsalix.rodo.RodoAppConnector
import pl.zenteno.android.gazetki.obsalix.BaseActivity
import pl.zenteno.android.gazetki.obsalix.Constants
import pl.zenteno.android.gazetki.obsalix.domain.entity.City
import pl.zenteno.android.gazetki.obsalix.domain.repository.TypeOfAccount
import pl.zenteno.android.gazetki.obsalix.view.authorization.change_password.ChangePasswordActivity
import pl.zenteno.android.gazetki.obsalix.view.authorization.delete_account.DeleteAccountActivity
import pl.zenteno.android.gazetki.obsalix.view.authorization.signin.LoginActivity
import pl.zenteno.android.gazetki.obsalix.view.authorization.signup.SignUpActivity
import pl.zenteno.android.gazetki.obsalix.view.calendar.CalendarActivity
import pl.zenteno.android.gazetki.obsalix.view.contact.ContactActivity
import pl.zenteno.android.gazetki.obsalix.view.liked_tags.LikedTagsActivity
import pl.zenteno.android.gazetki.obsalix.view.main.MainActivity
import pl.zenteno.android.gazetki.obsalix.view.rate.RateUsActivity
import pl.zenteno.android.gazetki.obsalix.view.search_city.SearchCityActivity
import analytics.AnalyticsFacade
import app.insets.applyInsetsMargins
import app.insets.enableEdgeToEdge
import app.insets.enableEdgeToEdgeStyled
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar
import java.util.UUID

class MenuActivity : BaseActivity() {

    companion object {

        /**
         * Built once in the companion and reused, so signOutGoogle builds its client with the same
         * email-requesting options each time.
         */
        val signInOptions: GoogleSignInOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build()

        fun createIntent(context: Context): Intent {
            return Intent(context, MenuActivity::class.java)
        }
    }

    private lateinit var binding: MenuBinding

    /**
     * Both launchers are created as property initializers because registerForActivityResult must
     * run before the activity is started; registering from a click handler would throw.
     */
    private val citySearchLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onLocationResult(result) }

    private val deleteAccountLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onDeleteAccountResult(result) }

    private val viewModel: MenuViewModel by viewModel()
    /**
     * Injected by Koin and read by key, here only for the calendar label in onCreate.
     */
    private val stringProvider: KeyValueStore by inject()

    override fun onCreate(
        savedInstanceState: Bundle?,
    ) {
        enableEdgeToEdgeStyled(light = true)

        super.onCreate(savedInstanceState)
        binding = MenuBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge(binding.root)
        // With edge-to-edge drawing on, the app bar takes the top inset and the scroll view the
        // bottom inset, so neither sits under the system bars.
        binding.appBarLayout.applyInsetsMargins(top = true)
        binding.nestedScrollView.applyInsetsMargins(bottom = true)

        binding.tvCalendar.text = stringProvider.getValue("api_label_211_calendar_title")

        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            // The close icon takes the place of the up arrow; the home item is handled in
            // onOptionsItemSelected, which finishes the screen.
            it.setHomeAsUpIndicator(DrawableIds.ic_close_white)
            it.elevation = 0f
            val title = getString(StringResources.main_menu_title)
            it.title = title.uppercase()
        }

        // Both observers are bound to this activity's lifecycle, so events are only delivered
        // while the screen is started.
        viewModel.eventsLiveData.observe(this) { handleViewEvent(it) }
        viewModel.loadingLiveData.observe(this) { handleFlag(it) }

        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        // The format string receives the current year, the app name and a fixed version string, in
        // that order.
        val copyRight = getString(StringResources.menu_bottom_title, year, getString(StringResources.app_name), "1.6.32")
        binding.tvCopyright.text = copyRight

        // The anonymous listener keeps its own count and time across clicks. Clicks 200 ms apart
        // keep adding to the streak, while a 300 ms gap sets the count to 0 and the click itself
        // makes it 1. Because the check is a strict greater-than, a gap of exactly 250 ms still
        // counts, so 30 quick taps open the debug menu.
        binding.tvCopyright.setOnClickListener(object : View.OnClickListener {
            private var clickCount = 0
            private var lastClickTime: Long = 0
            private val CLICK_INTERVAL_MILLIS = 250

            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                // Check if the time between clicks is too long
                if (currentTime - lastClickTime > CLICK_INTERVAL_MILLIS) {
                    // Reset click count if the time between last two clicks is too long
                    clickCount = 0
                }

                // Update the last click time
                lastClickTime = currentTime

                // Increment the click count
                clickCount++

                // Check if the view was clicked 30 times quickly
                if (clickCount >= 30) {
                    // Reset click count
                    clickCount = 0
                    // Perform the desired action
                    showDebugMenu()
                }
            }
        })

        setupListeners()
    }

    private fun showDebugMenu() {

        // Starts at 0 to match the item checked by default, so pressing Ok without a choice picks
        // the first entry. The dialog cannot be cancelled, so Ok is the only way to close it, and
        // any index other than 0 or 1 leaves the environment as it is.
        var selectedItemIndex = 0
        AlertDialog.Builder(this, com.google.android.material.R.style.Theme_Material3_Dark_Dialog_Alert)
            .setTitle(StringResources.debugMenuTitle)
            .setSingleChoiceItems(resources.getStringArray(ArrayIds.debugMenuTypes), 0) { _, which ->
                // Update the selected item index when an item is selected.
                selectedItemIndex = which

            }
            .setCancelable(false)
            .setPositiveButton("Ok") { _, _ ->
                // Get the selected item and perform actions accordingly.
                when (selectedItemIndex) {
                    0 -> {
                        Constants.changeEnvironment(this, this.application, Constants.Environment.PROD)
                    }
                    1 -> {
                        Constants.changeEnvironment(this, this.application, Constants.Environment.BETA)
                    }
                }
            }
            .create()
            .show()
    }

    /**
     * Both location rows open the same city search, and both collapse handlers do the same thing.
     * The rate-us row is only wired up when Google services are present; otherwise it is hidden,
     * so it can never be tapped without them.
     */
    private fun setupListeners() {
        binding.tvLogIn.setOnClickListener(this::onLoginClicked)
        binding.llAccountClose.setOnClickListener(this::onOtherPanelClicked)
        binding.tvAccountOpen.setOnClickListener(this::onCityPanelClicked)
        binding.accountArrowUp.setOnClickListener(this::onCityPanelButtonClicked)
        binding.tvChangePassword.setOnClickListener(this::onChangePasswordClicked)
        binding.tvLikeProducts.setOnClickListener(this::onLikedTagsClicked)
        binding.tvCalendar.setOnClickListener(this::onCalendarClicked)
        binding.rlLocation.setOnClickListener(this::onSearchCityClicked)
        binding.rlNoLocation.setOnClickListener(this::onSearchCityButtonClicked)
        binding.tvLogOut.setOnClickListener(this::onActionClicked)
        binding.tvPrivatePolitic.setOnClickListener(this::onPrivacyPolicyClicked)
        binding.tvDeleteAccount.setOnClickListener(this::onDeleteAccountClicked)
        binding.tvSignIn.setOnClickListener(this::onSignUpClicked)
        binding.llContactToUs.setOnClickListener(this::onContactClicked)
        if (MobileServices.isGms()) {
            binding.llRateUs.setOnClickListener(this::onRateUsClicked)
        } else {
            binding.llRateUs.visibility = View.GONE
        }
    }

    /**
     * Without Google services, the contact row opens a system chooser over the email intent from
     * MainActivity, with an empty chooser title, instead of the in-app contact screen.
     */
    private fun onContactClicked(view: View) {
        // Most navigation handlers end the page view before leaving, and onResume sends a new one
        // on return.
        AnalyticsTracker.endPageView()
        if (MobileServices.isGms()) {
            val intent = ContactActivity.createIntent(applicationContext)
            startActivity(intent)
        } else {
            val intent = Intent.createChooser(MainActivity.createContactEmailIntent(), "")
            startActivity(intent)
        }
}

private fun onRateUsClicked(v: View) {
AnalyticsTracker.endPageView()
val intent = RateUsActivity.IntentFactory.newIntent(applicationContext)
startActivity(intent)
}

private fun onLoginClicked(view: View) {
AnalyticsTracker.endPageView()
val intent = LoginActivity.createIntent(applicationContext, false)
startActivity(intent)
}

/**
 * llAccountOpen and llAccountClose are never visible together: tapping the collapsed panel shows
 * the expanded one.
 */
private fun onOtherPanelClicked(view: View) {
binding.llAccountOpen.visibility = View.VISIBLE
binding.llAccountClose.visibility = View.GONE
}

/**
 * Tapping the email text in the expanded panel collapses it again; the arrow handler below does
 * the same.
 */
private fun onCityPanelClicked(view: View) {
binding.llAccountOpen.visibility = View.GONE
binding.llAccountClose.visibility = View.VISIBLE
}

private fun onCityPanelButtonClicked(view: View) {
binding.llAccountOpen.visibility = View.GONE
binding.llAccountClose.visibility = View.VISIBLE
}

private fun onChangePasswordClicked(view: View) {
AnalyticsTracker.endPageView()
val intent = ChangePasswordActivity.createIntent(applicationContext)
startActivity(intent)
}

private fun onLikedTagsClicked(view: View) {
AnalyticsTracker.endPageView()
val intent = LikedTagsActivity.createIntent(applicationContext)
startActivity(intent)
}

private fun onCalendarClicked(view: View) {
AnalyticsTracker.endPageView()
val intent = CalendarActivity.makeIntent(applicationContext)
startActivity(intent)
}

private fun onSearchCityClicked(view: View) {
AnalyticsTracker.endPageView()
val intent = SearchCityActivity.createIntent(applicationContext, false)
citySearchLauncher.launch(intent)
}

private fun onSearchCityButtonClicked(view: View) {
AnalyticsTracker.endPageView()
val intent = SearchCityActivity.createIntent(applicationContext, false)
citySearchLauncher.launch(intent)
}

/**
 * Only the view model is called here; the sign-out arrives later as a LoggedAccountTypeEvent,
 * handled in logOutAccount.
 */
private fun onActionClicked(view: View) {
viewModel.logout()
}

/**
 * Unlike the other navigation handlers, this one logs a named analytics event and tracks a screen
 * instead of ending the page view.
 */
private fun onPrivacyPolicyClicked(view: View) {
val bundle = Bundle()
bundle.putInt("idEvent", 12)

AnalyticsFacade.getInstance(this).logEvent("menu_polityka_prywatnosci", bundle)
val screenName = resources.getString(StringResources.iwa_screen_name_private_politic)
AnalyticsTracker.trackScreenWithEvent(this, screenName, MenuActivity::class.java.simpleName)
RodoAppConnector.startRodoSettingsScreenActivity(this)
}

private fun onDeleteAccountClicked(view: View) {
AnalyticsTracker.endPageView()
val intent = DeleteAccountActivity.IntentFactory.createIntent(applicationContext)
deleteAccountLauncher.launch(intent)
}

private fun onSignUpClicked(view: View) {
AnalyticsTracker.endPageView()
val intent = SignUpActivity.SignUpIntentFactory.createIntent(applicationContext, false)
startActivity(intent)
}

/**
 * A successful account deletion closes the menu, because its account panels would no longer apply;
 * any other result leaves the screen open.
 */
private fun onDeleteAccountResult(result: ActivityResult) {
if (result.resultCode == RESULT_OK) {
finish()
}
}

/**
 * Returns true for every item, so even ids other than home are reported as handled.
 */
override fun onOptionsItemSelected(item: MenuItem): Boolean {
when (item.itemId) {
android.R.id.home -> finish()
}
return true
}

override fun onResume() {
super.onResume()

// Runs on every resume, not only once in onCreate, so the account panels match any login, sign-up
// or deletion done on another screen.
viewModel.postAccountState()
val screenName = resources.getString(StringResources.gemius_screen_name_menu)
AnalyticsTracker.sendGemiusPageView(this, screenName, true)
}

/**
 * The when is used as a statement with no else, so ViewEvent types not listed here are silently
 * ignored.
 */
private fun handleViewEvent(viewEvent: ViewEvent) {
when (viewEvent) {
is ErrorMessage -> {
Toast.makeText(this, viewEvent.message, Toast.LENGTH_LONG).show()
}
is MenuViewModel.CitySelectedEvent -> {
showCity(viewEvent.city)
}
is MenuViewModel.LoggedAccountTypeEvent -> {
cancelAllNotifications(this)
logOutAccount(viewEvent.loggedAccountType)
}
is MenuViewModel.UserLoggedInEvent -> {
showAccountInfo(viewEvent.email, viewEvent.typeOfAccount)
}
}
}

private fun handleFlag(flag: Boolean) {
setExtraVisible(flag)
}

/**
 * GoogleSignIn needs Play services, so without them no sign-out is attempted; the returned Task is
 * not awaited.
 */
private fun signOutGoogle() {
if (MobileServices.isGms()) {
val googleSignInClient = GoogleSignIn.getClient(this, MenuActivity.signInOptions)
googleSignInClient.signOut()
}
}

private fun logOutFacebook() {
LoginManager.getInstance().logOut()
}

private fun showCity(city: City?) {
// A null city, or a latitude of exactly 0.0 or -1.0, counts as no location. For example, a city
// with lat -1.0 shows the no-location row.
if (city == null || city.lat == 0.toDouble() || city.lat == -1.toDouble()) {
binding.rlLocation.visibility = View.GONE
binding.rlNoLocation.visibility = View.VISIBLE
} else {
binding.rlLocation.visibility = View.VISIBLE
binding.rlNoLocation.visibility = View.GONE
binding.tvCity.text = city.name
// The street is only written when it is non-empty; otherwise tvLocation keeps whatever text it
// already had.
if (!city.street.isNullOrEmpty()) {
binding.tvLocation.text = city.street
}
}
}

private fun setExtraVisible(locationVisible: Boolean) {
binding.ivLocation.visibility = if (locationVisible) View.VISIBLE else View.GONE
}

/**
 * The type is compared as a string against the enum values. Email accounts match neither branch,
 * so only the panels are reset and the event is posted.
 */
private fun logOutAccount(typeOfAccount: String) {
if (typeOfAccount == TypeOfAccount.GOOGLE_TYPE.value) {
signOutGoogle()
}
if (typeOfAccount == TypeOfAccount.FACEBOOK_TYPE.value) {
logOutFacebook()
}
binding.llNoAccount.visibility = View.VISIBLE
binding.llRegisterAccount.visibility = View.VISIBLE
binding.llAccountClose.visibility = View.GONE
binding.llAccountOpen.visibility = View.GONE

// Lets other screens on the default EventBus react to the sign-out.
val event = LoginEvent(true)
EventBus.getDefault().post(event)
}

/**
 * Both the collapsed and the expanded text get the email, so it shows whichever panel is open. The
 * screen starts collapsed, and the change-password row and its view are only shown for email
 * accounts.
 */
private fun showAccountInfo(email: String, typeOfAccount: String) {
binding.llNoAccount.visibility = View.GONE
binding.llRegisterAccount.visibility = View.GONE
binding.llAccountClose.visibility = View.VISIBLE
binding.llAccountOpen.visibility = View.GONE
binding.tvAccountClose.text = email
binding.tvAccountOpen.text = email

if (typeOfAccount == TypeOfAccount.EMAIL_TYPE.value) {
binding.tvChangePassword.visibility = View.VISIBLE
binding.viewChangePassword.visibility = View.VISIBLE
} else {
binding.tvChangePassword.visibility = View.GONE
binding.viewChangePassword.visibility = View.GONE
}
}

/**
 * Results other than RESULT_OK are ignored. Otherwise the data carries either a running-worker
 * flag with its id, or a parcelled City.
 */
private fun onLocationResult(result: ActivityResult) {
if (result.resultCode == RESULT_OK) {
val data = result.data
var workerId: UUID? = null
var city: City? = null

// getBoolean returns false for a missing key, and a null intent gives null; both take the city
// branch below.
val isWorkerRunning = data?.extras?.getBoolean("IS_WORKER_RUNNING")
if (isWorkerRunning == true) {
showCustomToast(
LayoutIds.toast_black_custom, getString(StringResources.get_location_loading_start),
80, 0, 200
)
// From API 33 the typed getSerializable overload is used; older versions use the untyped call with
// a cast.
workerId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
data?.extras?.getSerializable("RESULT_WORKER_ID", UUID::class.java)
} else {
data?.extras?.getSerializable("RESULT_WORKER_ID") as UUID?
}
if (workerId != null) {
val workManager = WorkManager.getInstance(this)
// The observer is tied to this activity's lifecycle, so the job is only watched while the screen
// is alive.
workManager.getWorkInfoByIdLiveData(workerId).observe(this) { onWorkInfoChanged(it) }
}
} else {
if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
city = data?.extras?.getParcelable("RESULT_CITY_TITLE_ACTIVITY", City::class.java)
} else {
city = data?.extras?.getParcelable("RESULT_CITY_TITLE_ACTIVITY")
}

// The change event is posted even when no city came back, in which case showCity shows the
// no-location row.
showCity(city)
val event = LocationChangedEvent(true)
EventBus.getDefault().post(event)
}

}
}

private fun onWorkInfoChanged(workInfo: WorkInfo?) {
// Only SUCCEEDED does anything; failed or cancelled jobs produce no toast and no update. The city
// is not taken from the work output: the view model is asked to post the selected city instead.
if (workInfo?.state == WorkInfo.State.SUCCEEDED) {
showCustomToast(
LayoutIds.toast_black_custom, getString(StringResources.get_location_loading_end),
80, 0, 200
)
viewModel.postCitySelectedEvent()

val event = LocationChangedEvent(true)
EventBus.getDefault().post(event)
}
}
}
