/*
 * Shows a list of filter choices for one tab and item type, lets the user pick one, and returns
 * that choice to the screen that opened it. onCreate reads both types from the launching intent
 * and wires the views. It then subscribes handleState to the view model's results and asks for the
 * full list with no query. Later fetches come from typing in the search field. Every event from
 * results hides the loader: a loaded list replaces the adapter and an error shows a toast.
 * Clicking an item stores it through the view model, then returns its title and id with RESULT_OK.
 */
package pl.zenteno.android.gazetki.obsalix.view.filter

import adapter.FilterAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FilterOffersBinding
import app.extras.extraSerializable as lazyExtraSerializable
import app.insets.applyInsetsMargins
import app.insets.applyInsetsPadding
import app.insets.enableEdgeToEdge
import app.insets.enableEdgeToEdgeStyled
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.zenteno.android.gazetki.obsalix.BaseActivity
import pl.zenteno.android.gazetki.obsalix.domain.entity.FilterItem
import pl.zenteno.android.gazetki.obsalix.domain.entity.FilterItemType
import pl.zenteno.android.gazetki.obsalix.domain.entity.FilterTabType
import app.viewmodel2.ErrorMessage
import app.viewmodel2.ViewEvent

class FilterActivity : BaseActivity() {
    private val viewModel: FilterViewModel by viewModel()
    /**
     * Read lazily from the extra that newIntent writes, so the key strings in both places must
     * stay the same.
     */
    private val filterTabType by lazyExtraSerializable<FilterTabType>(
        "FILTER_TAB_TYPE",
    )
    private val filterItemType by lazyExtraSerializable<FilterItemType>(
        "FILTER_ITEM_TYPE",
    )

    lateinit var binding: FilterOffersBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdgeStyled(this, true)
        super.onCreate(savedInstanceState)
        binding = FilterOffersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge(this, binding.root)
        setupListeners()
        setupRecyclerView()
        // The observer is in place before the first fetch starts. handleState then hides the
        // loader shown on the next line, whether a list or an error arrives.
        viewModel.results.observe(this, ::handleState)
        setLoading(true)
        // The first fetch passes a null query, so it asks for the unfiltered list. The tab and
        // item types are sent as their value strings.
        viewModel.fetchFilters(filterTabType.value, filterItemType.value, null)
        binding.flSearch.applyInsetsMargins(top = true)
        binding.filtersRecycler.applyInsetsPadding(bottom = true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the home (up) button closes the screen, and it sets no result. True is returned for
        // every item, so no menu selection falls through to default handling.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return true
    }

    private fun handleState(event: ViewEvent) {
        // Clearing the loader before the when means both outcomes hide it. Any other ViewEvent
        // kind only hides the loader.
        setLoading(false)
        when (event) {
            is FilterViewModel.LoadedFilters -> showFilters(event.list)
            is ErrorMessage -> Toast.makeText(this, event.messageRes, Toast.LENGTH_LONG).show()
        }
    }

    private fun setupListeners() {
        // Neither close button calls setResult, so the caller gets the default canceled result
        // with no extras.
        binding.btnCloseWithoutSearch.setOnClickListener { finish() }
        binding.btnCloseWithSearch.setOnClickListener { finish() }
        binding.etSearchText.addTextChangedListener(object : TextWatcher {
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
                count: Int,
                after: Int,
            ) {
                // Each text change starts a new fetch with the whole current text. For example,
                // typing "ab" fetches for "a" and then for "ab". The loader is not shown for these
                // fetches.
                viewModel.fetchFilters(filterTabType.value, filterItemType.value, s.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        // Only the contractor item type shows the layout with the search field; every other type
        // shows the layout without it. The text watcher above is attached in both cases.
        if (filterItemType == FilterItemType.CONTRACTOR_ITEM_TYPE) {
            binding.viewWithSearch.visibility = View.VISIBLE
            binding.viewWithoutSearch.visibility = View.GONE
        } else {
            binding.viewWithSearch.visibility = View.GONE
            binding.viewWithoutSearch.visibility = View.VISIBLE
        }
    }

    private fun setupRecyclerView() {
        binding.filtersRecycler.layoutManager =
            LinearLayoutManager(this)
    }

    private fun setLoading(loading: Boolean) {
        binding.initialLoader.visibility = if (loading) View.VISIBLE else View.GONE
    }

    private fun showFilters(offers: List<FilterItem>) {
        // An empty list leaves the current adapter, and whatever it was showing, in place.
        if (offers.isNotEmpty()) {
            setLoading(false)
            binding.filtersRecycler.adapter = FilterAdapter(offers, ::onFilterClick)
        }
    }

    private fun onFilterClick(filterItem: FilterItem) {
        // The choice is written into the view model's filter state before the result intent is
        // built, so the stored filter and the caller's extras carry the same item.
        viewModel.applyFilter(filterItem, filterTabType, filterItemType)
        val resultIntent = Intent()
        resultIntent.putExtra("FILTER_TITLE", filterItem.title)
        resultIntent.putExtra("FILTER_ID", filterItem.id)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    companion object {
        /**
         * The extra keys here must match those read by the lazy properties above. type may be
         * null.
         */
        fun newIntent(
            context: Context?,
            filterTabType: FilterTabType,
            type: FilterItemType?,
        ): Intent =
            Intent(context, FilterActivity::class.java)
                .putExtra("FILTER_TAB_TYPE", filterTabType)
                .putExtra("FILTER_ITEM_TYPE", type)
    }
}
