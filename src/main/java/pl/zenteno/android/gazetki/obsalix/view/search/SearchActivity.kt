/*
 * Runs the search screen: typing in the text field fetches suggestions after a pause, and those
 * suggestions fill a list of offer tags. Submitting from the keyboard or tapping a tag asks the
 * view model to search. The view model's search state then shows tabbed results, a no-results
 * message, an error toast or a tag toast. Each display method hides or shows the suggestion list,
 * tabs, pager and both empty views together. The searchedPhrase field is shared between search()
 * and the text watcher, and it stops suggestions being fetched for the text of a search that has
 * just been shown.
 */
package pl.zenteno.android.gazetki.obsalix.view.search

import app.offers.OfferTagAdapter as SearchAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivitySearchBinding
import com.facebook.appevents.AppEventsLogger
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.viewmodel2.ErrorMessage
import app.insets.applyInsetsPadding
import app.insets.enableEdgeToEdge
import app.insets.enableEdgeToEdgeDark
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.auth.doubleFlingVelocity
import pl.zenteno.android.gazetki.obsalix.BaseActivity
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletSearchType
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferTag
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchItemParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchKind
import pl.zenteno.android.gazetki.obsalix.view.search.articles.ArticlesSearchResultFragment
import pl.zenteno.android.gazetki.obsalix.view.search.contractors.ContractorsSearchResultFragment
import pl.zenteno.android.gazetki.obsalix.view.search.leaflets.LeafletsSearchResultFragment
import pl.zenteno.android.gazetki.obsalix.view.search.offers.OffersSearchResultFragment
import app.resources.LayoutIds
import app.resources.StringResources
import searchresults.SearchResultsFragment
import storage.KeyValueStore
import app.extras.ViewUtils.hideKeyboard
import app.extras.showCustomToast
import app.extras.ViewUtils.showKeyboard
import java.util.Timer
import java.util.TimerTask

class SearchActivity : BaseActivity() {

    /**
     * Builds an explicit intent with no extras, and the activity reads nothing from its intent.
     */
    companion object IntentFactory {
        fun createIntent(context: Context): Intent {
            return Intent(context, SearchActivity::class.java)
        }
    }

    private lateinit var binding: ActivitySearchBinding
    /**
     * Kept so that a new tag toast cancels the one still on screen instead of queuing behind it.
     */
    private var lastToast: Toast? = null
    private var eventsLogger: AppEventsLogger? = null
    /**
     * Both pager fields are replaced each time tabbed results are shown, and the old mediator is
     * detached first.
     */
    private var pagerAdapter: SearchPagerAdapter? = null
    private var tabMediator: TabLayoutMediator? = null

    private val translations: KeyValueStore by inject()
    private val viewModel: SearchViewModel by viewModel()

    /**
     * A cancelled java.util.Timer cannot schedule again, so every text change cancels this timer
     * and creates a new one. Its tasks run on the timer's own thread, not the main thread.
     */
    private var debounceTimer = Timer()

    /**
     * The phrase last searched for: the timer fetches no suggestions for it, so its results stay
     * shown until the user types something else.
     */
    private var searchedPhrase: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdgeDark()
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater).also { setContentView(it.root) }
        enableEdgeToEdge(binding.root)

        eventsLogger = AppEventsLogger.newLogger(this)

        binding.appBarLayout.applyInsetsPadding(top = true)
        binding.recyclerSearchResult.applyInsetsPadding(bottom = true)
        // The hint comes from the injected key-value store, read by key when the activity is
        // created.
        binding.etSearchText.hint = translations["api_label_111_search_hint"]
        binding.etSearchText.isFocusableInTouchMode = true
        binding.etSearchText.requestFocus()
        setupResultsList()

        // The observer is bound to this activity's lifecycle. Each state maps to exactly one
        // display method or toast.
        viewModel.searchState.observe(this) {
            when (it) {
                is SearchViewModel.OfferTagSelectedState -> showTagToast(it.offerTag)
                is SearchViewModel.ResultsState -> showTabbedResults(it.searchString, it.itemsCount)
                is SearchViewModel.EmptyResultsState -> showNoResultsForPhrase(it.searchString)
                is ErrorMessage -> Toast.makeText(this, it.message, Toast.LENGTH_LONG).show()
            }
        }
        // Every suggestions update replaces the whole list, including an empty update.
        viewModel.suggestions.observe(this) {
            showSearchResults(it)
        }

        FloatingActionButton(this).show()

        // Returning true consumes the search action. Other editor actions return false and keep
        // their default handling.
        binding.etSearchText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(binding.etSearchText.text.toString())
                true
            } else {
                false
            }
        }
        // Suggestions are fetched only after typing pauses for 500 ms.
        binding.etSearchText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Example: after searching "milk", showTabbedResults sets the text to "milk", the
                // phrase matches and is kept, and the timer skips fetching. Typing "milks" clears
                // the phrase, so suggestions resume.
                if (s.toString() != searchedPhrase) searchedPhrase = null
                debounceTimer.cancel()
                debounceTimer = Timer()
                // After 500 ms the task re-reads the field instead of using s, so only the latest
                // text counts.
                debounceTimer.schedule(object : TimerTask() {
                    override fun run() {
                        // Views may only be touched on the main thread, so the work is posted back
                        // to it.
                        runOnUiThread {
                            val searchText = binding.etSearchText.text.toString()

                            // Whitespace-only text such as "  " counts as non-empty and fetches
                            // suggestions for the trimmed "". The comparison with searchedPhrase
                            // uses the untrimmed text.
                            if (searchText.isNotEmpty()) {
                                binding.btnClearSearch.visibility = View.VISIBLE
                                if (searchText != searchedPhrase) viewModel.fetchSuggestions(searchText.trim())
                            } else if (searchText.isEmpty()) {
                                binding.btnClearSearch.visibility = View.INVISIBLE
                            }
                        }
                    }
                }, 500)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Going through the dispatcher lets any registered back callbacks run before the activity
        // finishes.
        binding.btnCloseSearch.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.btnClearSearch.setOnClickListener {

            // The suggestions are reset right away. The setText("") below also fires the watcher,
            // whose timer then only hides the clear button because the text is empty.
            viewModel.fetchSuggestions("")
            binding.recyclerSearchResult.visibility = View.VISIBLE

            binding.tabLayout.visibility = View.GONE
            binding.listPager.visibility = View.GONE
            binding.llEmptyView.visibility = View.GONE
            binding.llNoAutoSearchView.visibility = View.GONE
            binding.btnClearSearch.visibility = View.INVISIBLE
            binding.etSearchText.setText("")
            showKeyboard(binding.etSearchText)
        }
    }

    override fun onDestroy() {
        // Cancelling here stops a pending task from posting view changes after the activity is
        // destroyed.
        debounceTimer.cancel()
        super.onDestroy()
    }

    private fun search(searchString: String) {
        // The phrase is recorded before the search starts, so the watcher fired by the results'
        // setText finds a match and fetches nothing.
        searchedPhrase = searchString
        viewModel.search(searchString)
    }

    private fun onTagSelected(offerTag: OfferTag) {
        // The field still holds the typed text at this point. It is replaced by the tag name only
        // when results arrive in showTabbedResults.
        binding.etSearchText.setSelection(binding.etSearchText.text.length)
        search(offerTag.name)
    }

    private fun onTagSwitchClick(offerTag: OfferTag) {
        // The view model answers through searchState with an OfferTagSelectedState, which shows
        // the toast.
        viewModel.onOfferTagSelected(offerTag)
    }

    private fun setupResultsList() {
        binding.recyclerSearchResult.layoutManager = LinearLayoutManager(this)
        // The adapter starts empty. showSearchResults casts it back to this type to swap in its
        // items.
        binding.recyclerSearchResult.adapter = SearchAdapter(emptyList(),
            ::onTagSelected,
            ::onTagSwitchClick
        )
    }

    private fun showSearchResults(items: List<OfferTag>) {
        val offerTagAdapter = (binding.recyclerSearchResult.adapter as SearchAdapter)
        offerTagAdapter.items = items
        // The whole list is rebound, with no per-item change tracking.
        offerTagAdapter.notifyDataSetChanged()

        if (items.isNotEmpty()) {

            binding.recyclerSearchResult.visibility = View.VISIBLE
            binding.tabLayout.visibility = View.GONE
            binding.listPager.visibility = View.GONE

            binding.llEmptyView.visibility = View.GONE
            binding.llNoAutoSearchView.visibility = View.GONE
        } else {

            binding.recyclerSearchResult.visibility = View.GONE
            binding.tabLayout.visibility = View.GONE

            binding.listPager.visibility = View.GONE
            binding.llEmptyView.visibility = View.GONE
            binding.llNoAutoSearchView.visibility = View.GONE

            binding.llEmptyView.visibility = View.GONE
            binding.llNoAutoSearchView.visibility = View.VISIBLE
            // The message quotes the field's current untrimmed text, not the trimmed text the
            // suggestions were fetched for.
            binding.tvNoAutoSearchResult.text = getString(StringResources.search_lack_no_autoresults_for_phrase, binding.etSearchText.text.toString())
        }
    }

    private fun showNoResultsForPhrase(searchText: String) {

        binding.recyclerSearchResult.visibility = View.GONE
        binding.tabLayout.visibility = View.GONE

        binding.listPager.visibility = View.GONE
        binding.llNoAutoSearchView.visibility = View.GONE
        // The message quotes the phrase carried by the state, which may differ from what the field
        // now shows.
        binding.llEmptyView.visibility = View.VISIBLE
        binding.tvNoSearchResult.text = getString(StringResources.search_lack_results_for_phrase, searchText)
    }

    private fun showTabbedLayout() {

        binding.recyclerSearchResult.visibility = View.GONE
        binding.tabLayout.visibility = View.VISIBLE

        binding.listPager.visibility = View.VISIBLE
        binding.llEmptyView.visibility = View.GONE
        binding.llNoAutoSearchView.visibility = View.GONE
    }

    private fun showTabbedResults(searchString: String, itemCounts: List<SearchViewModel.SearchResultCounts>) {
        hideKeyboard(binding.etSearchText, this)
        // This also fires the text watcher; its timer fetches no suggestions for the searched phrase.
        binding.etSearchText.setText(searchString)

        showTabbedLayout()
        pagerAdapter = SearchPagerAdapter(this, searchString, itemCounts)
        binding.listPager.adapter = pagerAdapter

        // Asks the pager's parent views not to intercept the current touch stream.
        binding.listPager.requestDisallowInterceptTouchEvent(true)

        binding.listPager.doubleFlingVelocity()

        // Detaching the old mediator and clearing listeners keeps repeated searches from stacking
        // tab bindings and listeners.
        tabMediator?.detach()
        binding.tabLayout.clearOnTabSelectedListeners()
        // Tab 0 is the overall tab, and tab n is labelled from itemCounts[n - 1] with its count.
        // Example: counts [PRODUCTS 12, LEAFLETS 3] give the tabs all, offers (12) and leaflets
        // (3), in the same order that SearchPagerAdapter builds its pages.
        tabMediator = TabLayoutMediator(binding.tabLayout, binding.listPager) { tab, position ->
            if (position == 0) {
                tab.setText(getString(StringResources.search_title_all))
            } else {
                itemCounts.forEachIndexed { index, counts ->
                    if (index == position - 1) {
                        val sectionName = when (counts.searchKind) {
                            SearchKind.PRODUCTS -> getString(StringResources.search_title_offers) + " (${counts.itemsCount})"
                            SearchKind.PRODUCTSINLEAFLETS -> getString(StringResources.search_title_offers_in_leaflets_2) + " (${counts.itemsCount})"
                            SearchKind.CONTRACTORS -> getString(StringResources.search_title_contractors) + " (${counts.itemsCount})"
                            SearchKind.LEAFLETS -> getString(StringResources.search_title_leaflets) + " (${counts.itemsCount})"
                            SearchKind.ARTICLES -> getString(StringResources.search_title_articles) + " (${counts.itemsCount})"
                        }
                        tab.setText(sectionName)
                    }
                }
            }
            // The custom view is set after the text, on every tab.
            tab.setCustomView(LayoutIds.item_custom_tab)
        }
        tabMediator!!.attach()

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun showTagToast(offerTag: OfferTag) {
        // A liked tag gets the green toast with the notify text, and any other tag gets the black
        // toast with the notify-off text. Both are placed at the bottom with a y offset of 200.
        lastToast = if (offerTag.isLikedTag) {
            lastToast?.cancel()
            showCustomToast(
                LayoutIds.toast_green_custom,
                getString(StringResources.offer_tag_notify, offerTag.name),
                Gravity.BOTTOM,
                0,
                200
            )
        } else {
            lastToast?.cancel()
            showCustomToast(
                LayoutIds.toast_black_custom,
                getString(StringResources.offer_tag_notify_off, offerTag.name),
                Gravity.BOTTOM,
                0,
                200
            )
        }
    }

    /**
     * Receives the search string from showTabbedResults as its searchKind parameter. It has one
     * page per result count plus the overall page at position 0.
     */
    private inner class SearchPagerAdapter(fm: FragmentActivity, private val searchKind: String, private val listOfItemsCount: List<SearchViewModel.SearchResultCounts>) : androidx.viewpager2.adapter.FragmentStateAdapter(fm) {

        override fun getItemCount(): Int {

            return listOfItemsCount.size + 1
        }

        /**
         * Page 0 gets the search string and all counts. Page n maps itemCounts[n - 1].searchKind
         * to its fragment, and both leaflet kinds share one fragment class with a different
         * LeafletSearchType.
         */
        override fun createFragment(position: Int): Fragment {
            if (position == 0) {
                return SearchResultsFragment.newInstance(searchKind, listOfItemsCount)
            }

            listOfItemsCount.forEachIndexed { index, itemCount ->
                if (index == position - 1) {
                    return when (itemCount.searchKind) {
                        SearchKind.PRODUCTS -> OffersSearchResultFragment.newInstance(SearchItemParams(searchKind))
                        SearchKind.PRODUCTSINLEAFLETS -> LeafletsSearchResultFragment.newInstance(SearchItemParams(searchKind), LeafletSearchType.OFFER_IN_LEAFLET)
                        SearchKind.CONTRACTORS -> ContractorsSearchResultFragment.newInstance(SearchItemParams(searchKind))
                        SearchKind.LEAFLETS -> LeafletsSearchResultFragment.newInstance(SearchItemParams(searchKind), LeafletSearchType.LEAFLET)

                        SearchKind.ARTICLES -> ArticlesSearchResultFragment.newInstance(SearchItemParams(searchKind))
                    }
                }
            }
            // Only reached when the position is beyond the counts. getItemCount limits the pager
            // to the size plus one, so the pager never asks for such a position.
            throw Exception("Wrong section id!")
        }
    }
}
