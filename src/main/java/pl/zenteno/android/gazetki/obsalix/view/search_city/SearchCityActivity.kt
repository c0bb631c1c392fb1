/*
 * Lets the user type a city query, waits for a 500 ms pause in typing, and asks
 * SearchCityViewModel for matching cities, which it shows in a list. The view model's results
 * LiveData drives the screen. A loaded list replaces the adapter, and an error shows a toast. A
 * selected city either opens MainActivity, when the launch extra IS_START_APPLICATION is true, or
 * is returned to the caller as the result. The "my location" button goes through
 * ActivityLocationHelper, which uses the two result launchers. A WorkerFinishedEvent from EventBus
 * with isRunning true also finishes the screen, returning the worker id.
 */
package pl.zenteno.android.gazetki.obsalix.view.search_city

import adapter.CityAdapter
import app.analytics2.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivitySearchCityBinding
import events.WorkerFinishedEvent
import app.extras.extraBoolean as lazyExtraBoolean
import app.insets.applyInsetsMargins
import app.insets.enableEdgeToEdge
import app.insets.enableEdgeToEdgeDark
import app.resources.StringResources
import storage.KeyValueStore
import app.viewmodel2.ErrorMessage
import app.viewmodel2.ViewEvent
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.zenteno.android.gazetki.obsalix.BaseActivity
import pl.zenteno.android.gazetki.obsalix.domain.entity.City
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData
import pl.zenteno.android.gazetki.obsalix.view.location.ActivityLocationHelper
import pl.zenteno.android.gazetki.obsalix.view.main.MainActivity

class SearchCityActivity : BaseActivity() {

    private lateinit var binding: ActivitySearchCityBinding
    private val userLoginData: UserLoginData by inject()
    private val viewModel by viewModel<SearchCityViewModel>()
    private val translator: KeyValueStore by inject()
    /**
     * Read lazily from the launching intent under the same key that createIntent writes; it picks
     * which branch a CitySelected event takes.
     */
    private val isStartApplication by lazyExtraBoolean("IS_START_APPLICATION")
    /**
     * A new Timer is created on every text change because a cancelled java.util.Timer cannot
     * schedule again; onDestroy cancels whichever one is current.
     */
    private var searchTimer = Timer()
    /**
     * Lazy because both launchers are declared below it, so an eager initializer would read them
     * before they are assigned.
     */
    private val locationHelper by lazy {
        ActivityLocationHelper(this, locationSettingsLauncher, locationPermissionLauncher)
    }

    /**
     * Registered as property initializers so the registration happens before the activity is
     * created, which registerForActivityResult requires. The settings result itself is ignored and
     * only triggers a location retry.
     */
    private val locationSettingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onLocationSettingsResult(result) }

    private val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted -> onLocationPermissionResult(isGranted) }

    /**
     * Only CitiesLoaded, CitySelected and ErrorMessage are handled; any other ViewEvent is
     * ignored.
     */
    private fun handleViewState(state: ViewEvent) {
        when (state) {
            is SearchCityViewModel.CitiesLoaded -> showCities(state.items)
            is SearchCityViewModel.CitySelected -> {
                // On the start-up flow it opens the main screen and finishes with RESULT_OK and no
                // city. Otherwise it returns the city with IS_WORKER_RUNNING false, which lets the
                // caller tell this result apart from the worker result sent by onEvent.
                if (isStartApplication) {
                    startActivity(MainActivity.createIntent(this))
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    val intent = Intent().apply {
                        putExtra("IS_WORKER_RUNNING", false)
                        putExtra("RESULT_CITY_TITLE_ACTIVITY", state.city)
                    }
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }

            is ErrorMessage -> Toast.makeText(this, state.message, Toast.LENGTH_LONG).show()
        }
    }

    private fun onBackClick(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * setText("") fires the text watcher, so 500 ms later applySearchQuery sees empty text and
     * also hides the clear button.
     */
    private fun onClearClick(view: View) {
        binding.recyclerSearchResult.visibility = View.GONE
        binding.etSearchText.setText("")
    }

    private fun onLocationClick(view: View) {
        locationHelper.requestLocationPermission()
    }
    /**
     * Public because the CityAdapter callback calls it. The analytics label joins name and street,
     * for example "Krakow, Main 1", before the view model saves the city and emits CitySelected.
     */
    fun onItemSelected(item: City) {
        AnalyticsTracker.trackEvent(
            this,
            arrayOf("lokalizacja", "ustaw", "${item.name}, ${item.street}"),
            AnalyticsTracker.buildUserParams(userLoginData),
            "lokalizacja_ustaw_adres",
            null,
        )
        viewModel.selectCity(item)
    }

    private fun setupRecyclerView() {
        binding.recyclerSearchResult.layoutManager = LinearLayoutManager(this)
    }

    private fun onLocationPermissionResult(isGranted: Boolean) {
        locationHelper.onPermissionResult(isGranted)
    }

    private fun onLocationSettingsResult(result: ActivityResult) {
        locationHelper.retryLocation()
    }

    /**
     * Builds a new adapter for each result set instead of updating the current one.
     */
    private fun showCities(list: List<City>) {
        setProgressVisible(false)
        binding.recyclerSearchResult.adapter = CityAdapter(list) { onItemSelected(it) }
    }

    private fun setProgressVisible(isVisible: Boolean) {
        binding.initialLoader.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
        AnalyticsTracker.trackBackScreen(
            this,
            getString(StringResources.gemius_screen_name_location),
        )
    }

    /**
     * The two branches cover every string. For example, "War" shows the clear button and the list
     * and starts a search, while "" hides the button (INVISIBLE keeps its space) and removes the
     * list (GONE).
     */
    private fun applySearchQuery() {
        val searchQuery = binding.etSearchText.text.toString()

        when {
            searchQuery.isNotEmpty() -> {
                binding.btnClearSearch.visibility = View.VISIBLE
                binding.recyclerSearchResult.visibility = View.VISIBLE
                viewModel.search(searchQuery)
            }

            searchQuery.isEmpty() -> {
                binding.btnClearSearch.visibility = View.INVISIBLE
                binding.recyclerSearchResult.visibility = View.GONE
            }
        }
    }

    /**
     * Registers with EventBus right after super.onCreate so that onEvent can arrive while the
     * screen is open; onDestroy unregisters it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdgeDark()
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        binding = ActivitySearchCityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Enable edge-to-edge now that binding exists
        enableEdgeToEdge(binding.root)

        // Apply correct insets for this screen
        binding.root.applyInsetsMargins(false, bottom = true)
        binding.recyclerSearchResult.applyInsetsMargins(top = true)

        AnalyticsTracker.trackAppStateOne(hashCode())

        // The hint text comes from the key-value store by key, not from Android resources.
        binding.etSearchText.hint = translator.get("api_label_203_localization_search_hint")

        binding.etSearchText.isFocusableInTouchMode = true
        binding.etSearchText.requestFocus()

        setupRecyclerView()

        viewModel.results.observe(this) { state ->
            handleViewState(state)
        }
        binding.etSearchText.addTextChangedListener(
            object : TextWatcher {
                // Searches only once typing has paused for 500 ms
                override fun afterTextChanged(editable: Editable?) {
                    // Each keystroke cancels the pending search. Typing "W", "Wa" and "War" less
                    // than 500 ms apart therefore runs one search, for "War", 500 ms after the
                    // last key. The TimerTask runs on the timer's own thread, so runOnUiThread
                    // moves the view updates and the view model call to the main thread.
                    searchTimer.cancel()
                    searchTimer = Timer()
                    searchTimer.schedule(object : TimerTask() {
                        override fun run() {
                            runOnUiThread {
                                applySearchQuery()
                            }
                        }
                    }, 500L)
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }
            })

        binding.btnCloseSearch.setOnClickListener { onBackClick(it) }
        binding.btnClearSearch.setOnClickListener { onClearClick(it) }
        binding.myLocation.root.setOnClickListener { onLocationClick(it) }

        AnalyticsTracker.trackScreen(
            this,
            getString(StringResources.iwa_screen_name_location),
            getString(StringResources.gemius_screen_name_location),
        )
    }

    override fun onDestroy() {
        // Cancelling first drops any scheduled search, so applySearchQuery does not run against a
        // destroyed screen.
        searchTimer.cancel()
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        AnalyticsTracker.endPageView()
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, where setResult and finish are called. Events
     * with isRunning false change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WorkerFinishedEvent) {
        if (event.isRunning) {
            Intent().apply {
                putExtra("IS_WORKER_RUNNING", true)
                putExtra("RESULT_WORKER_ID", event.workerId)
                setResult(Activity.RESULT_OK, this)
                finish()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        AnalyticsTracker.trackAppStateTwo(hashCode())
        AnalyticsTracker.trackActivityScreen(
            this,
            getString(StringResources.iwa_screen_name_location),
        )
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackAppStateThree(hashCode())
        AnalyticsTracker.trackScreenWithEvent(
            this,
            getString(StringResources.iwa_screen_name_location),
            SearchCityActivity::class.java.simpleName,
        )
    }

    /**
     * createIntent writes the IS_START_APPLICATION extra that isStartApplication reads.
     */
    companion object Launcher {

        fun createIntent(context: Context, isStartApplication: Boolean) =
            Intent(context, SearchCityActivity::class.java)
                .putExtra("IS_START_APPLICATION", isStartApplication)
    }
}
