/*
 * Lets the user search contractors and toggle favourites, with a ContractorsFragment shown in
 * storesView whenever the search box is empty. Each text change restarts a 500 ms Timer. When it
 * fires, it either asks ContractorSearchViewModel to search or restores the placeholder. The view
 * model's results LiveData feeds the list adapter. Favourite toggles go back through the adapter
 * callback to the view model, a toast and analytics. binding must be assigned in onCreate before
 * any other member touches it, and back behaviour depends on the start-application extra.
 */
package pl.zenteno.android.gazetki.obsalix.view.choose_store

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import app.viewmodel2.ErrorMessage as ViewModelErrorMessage
import events.ContractorSearchEvent
import app.extras.extraBoolean as lazyExtraBoolean
import app.extras.showCustomToast
import app.insets.applyInsetsMargins
import app.insets.applyInsetsPadding
import app.insets.enableEdgeToEdge
import app.insets.enableEdgeToEdgeDark
import storage.KeyValueStore
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Timer
import java.util.TimerTask
import pl.zenteno.android.gazetki.obsalix.BaseActivity
import pl.zenteno.android.gazetki.obsalix.R
import app.binding.ChooseStoreBinding
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorWithFavourite
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData
import pl.zenteno.android.gazetki.obsalix.view.main.MainActivity
import pl.zenteno.android.gazetki.obsalix.view.main.contractors.ContractorsFragment

class ChooseStoreActivity : BaseActivity() {
    private val stringProvider by inject<KeyValueStore>()
    /**
     * Read lazily from the intent extra that createIntent writes, under the same
     * EXTRA_START_APPLICATION key.
     */
    private val isStartApplication by lazyExtraBoolean(EXTRA_START_APPLICATION)
    private val loginData by inject<UserLoginData>()

    fun isStartApplicationSet(): Boolean {
        return isStartApplication
    }

    val viewModel: ContractorSearchViewModel by viewModel()
    /**
     * Replaced with a new Timer on every text change, because a cancelled Timer cannot schedule
     * again; onDestroy cancels the current one.
     */
    var searchTimer = Timer()

    /**
     * Holds the last toast shown so the next toggle can cancel it, keeping at most one favourite
     * toast on screen.
     */
    var toast: Toast? = null

    private fun setupResultsList() {
        binding.recyclerSearchResult.layoutManager = LinearLayoutManager(binding.recyclerSearchResult.context)
        // The list starts empty; the adapter reports favourite taps through
        // onChangedFavouriteContractor.
        binding.recyclerSearchResult.adapter = ContractorSearchResultAdapter(emptyList(), this::onChangedFavouriteContractor)
    }

    /**
     * Message and layout are chosen from item.isFavourite as read after toggleFavourite has been
     * called: green layout when true, black when false, both placed at the bottom with a 200 px
     * vertical offset.
     */
    fun onChangedFavouriteContractor(item: ContractorWithFavourite) {
        this.viewModel.toggleFavourite(item)

        val msg: String?
        this.toast?.cancel()
        if (item.isFavourite) {
            msg = getString(R.string.offer_contractor_notify, item.contractor.name)
            this.toast = showCustomToast(R.layout.toast_green_custom, msg, Gravity.BOTTOM, 0, 200)
        } else {
            msg = getString(R.string.offer_contractor_notify_off, item.contractor.name)
            this.toast = showCustomToast(R.layout.toast_black_custom, msg, Gravity.BOTTOM, 0, 200)
        }

        // track changing state of contractor (liked / unliked)
        AnalyticsEvents.logContractorFavourite(this, loginData, item)
    }

    private fun showContractors(contractors: List<ContractorWithFavourite>){
        // Every result, empty or not, replaces what the adapter shows.
        // The cast relies on setupResultsList having installed this adapter in onCreate before
        // any results arrive.
        val adapter: ContractorSearchResultAdapter = binding.recyclerSearchResult.adapter as ContractorSearchResultAdapter
        adapter.items = contractors
        adapter.notifyDataSetChanged()
    }

    /**
     * Shows the fragment container and hides the results list; the clear button's visibility is
     * handled separately by the text watcher.
     */
    fun showPlaceholder(){
        binding.storesView.visibility = View.VISIBLE
        binding.recyclerSearchResult.visibility = View.GONE
    }

    /**
     * When opened at application start, finishAffinity closes every activity in the task instead
     * of returning to one beneath.
     */
    override fun onBackPressed() {
        if (this.isStartApplicationSet()) {
            this.finishAffinity()
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The dark edge-to-edge setup is applied before super.onCreate.
        enableEdgeToEdgeDark(this)
        super.onCreate(savedInstanceState)

        // Must come before the inset, text and listener calls below, since binding is lateinit and
        // would throw if read unassigned.
        binding = ChooseStoreBinding.inflate(layoutInflater)

        setContentView(binding.root)
        enableEdgeToEdge(this, binding.root)

        binding.root.applyInsetsPadding(false, true)
        binding.btnCheckPapers.applyInsetsMargins(bottom = true)
        binding.recyclerSearchResult.applyInsetsPadding(bottom = true)

        // Analytics is keyed by this activity's hashCode; onPause and onResume use the same key.
        AnalyticsTracker.initOmniture(hashCode())

        // Title and subtitle come from the key-value store rather than string resources.
        this.stringProvider.getString("api_label_206_favourite_contractor_title").apply {
            binding.storeTitle.text = this
        }

        this.stringProvider.getString("api_label_206_favourite_contractor_subtitle").apply {
            binding.storeText.text = this
        }

        // The observer is bound to this lifecycle; SearchResults fill the list, an error shows a
        // long toast, and any other event type is ignored.
        this.viewModel.results.observe(this) { event ->
            when (event) {
                is ContractorSearchViewModel.SearchResults -> this.showContractors(event.items)
                is ViewModelErrorMessage -> Toast.makeText(this, event.message, Toast.LENGTH_LONG).show()
            }
        }

        // ContractorsFragment with argument true fills storesView, which acts as the placeholder
        // while no search is active.
        this.supportFragmentManager
                .beginTransaction()
                .replace(R.id.storesView, ContractorsFragment.newInstance(true))
                .commit()

        this.showPlaceholder()
        this.setupResultsList()

        binding.btnCheckPapers.setOnClickListener(
            {
                // finish removes this screen so back from MainActivity does not return here.
                this.startActivity(MainActivity.createIntent(this.applicationContext))
                finish()
            }
        )

        binding.etSearchText.setOnClickListener(
            {
                binding.etSearchText.isCursorVisible = true
            }
        )

        binding.etSearchText.addTextChangedListener(
            object : TextWatcher {

                // Debounce: typing "abc" with 200 ms between keys cancels the first two tasks, so
                // one search runs 500 ms after "c".
                override fun afterTextChanged(s: Editable?) {
                    // search runs only after typing has paused for this long
                    val timerDelay = 500L
                    searchTimer.cancel()
                    searchTimer = Timer()
                    searchTimer.schedule(
                        object : TimerTask() {
                            override fun run() {
                                // TimerTask runs on the Timer's background thread, so views are
                                // touched only inside runOnUiThread; the text is re-read at fire
                                // time, not taken from s.
                                runOnUiThread {
                                    val text = binding.etSearchText.text.toString()
                                    // Non-empty text hides the placeholder, shows results and the
                                    // clear button, then searches. Empty text hides the clear
                                    // button, posts ContractorSearchEvent(0) on the default
                                    // EventBus and restores the placeholder.
                                    if (text.isNotEmpty()) {
                                        binding.storesView.visibility = View.GONE
                                        binding.recyclerSearchResult.visibility = View.VISIBLE
                                        binding.btnClearSearch.visibility = View.VISIBLE
                                        viewModel.searchContractors(text)
                                    } else if (text.isEmpty()) {
                                        binding.btnClearSearch.visibility = View.INVISIBLE
                                        EventBus.getDefault().post(ContractorSearchEvent(0))
                                        showPlaceholder()
                                    }
                                }
                            }
                        },
                        timerDelay
                    )
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            }
        )

        binding.btnClearSearch.setOnClickListener(
            {
                // The list is hidden at once. Clearing the text then triggers the watcher, which
                // after 500 ms shows the placeholder and hides the clear button.
                binding.recyclerSearchResult.visibility = View.GONE
                binding.etSearchText.setText("")
            }
        )

        val screenName = getString(R.string.iwa_screen_name_liked_contractors)
        val gemiusScreenName = getString(R.string.gemius_screen_name_liked_contractors)
        // Recorded once per creation; onResume and onPause report the screen again on each visit.
        AnalyticsTracker.trackPageView(this, screenName, gemiusScreenName)
    }

    override fun onDestroy() {
        // Cancelling stops a pending search task from touching views after the activity is
        // destroyed.
        searchTimer.cancel()
        super.onDestroy()
        AnalyticsTracker.endPageView()
    }

    override fun onPause() {
        super.onPause()
        AnalyticsTracker.pauseSession(hashCode())
        val screenName = getString(R.string.iwa_screen_name_liked_contractors)
        AnalyticsTracker.trackActivityScreen(this, screenName)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.resumeSession(hashCode())
        val screenName = getString(R.string.iwa_screen_name_liked_contractors)
        val eventAction = ChooseStoreActivity::class.java.simpleName
        AnalyticsTracker.trackScreenWithEvent(this, screenName, eventAction)
    }

    /**
     * Builds the intent that opens this screen.
     * startApplication marks that the screen is shown at app start,
     * in which case back closes the whole task.
     */
    companion object Launcher {
        /**
         * startApplication defaults to false, so the normal back behaviour applies unless a caller
         * asks otherwise.
         */
        fun createIntent(context: Context, startApplication: Boolean = false): Intent {
            return Intent(context, ChooseStoreActivity::class.java)
                .putExtra(
                    EXTRA_START_APPLICATION,
                    startApplication
                )
        }

        const val EXTRA_START_APPLICATION = "IS_START_APPLICATION"
    }

    /**
     * Assigned in onCreate.
     */
    lateinit var binding: ChooseStoreBinding
}
