/*
 * Lets the user pick which contractors a search is filtered by, and hands the choice back to the
 * calling screen as an activity result. The launch intent built by createIntent carries three
 * things: the search kind, its key and the contractors already selected. The kind and key become
 * parameters of the view model. An empty search runs on start, and then each change to the query
 * text runs a new one. Every result list from the view model replaces the recycler's adapter, and
 * the save button reads the selection from whichever adapter is current.
 */
package pl.zenteno.android.gazetki.obsalix.view.search.filters.stores

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SearchFilterStoresBinding
import app.extras.extraParcelable as lazyExtraParcelable
import app.extras.extraSerializable as lazyExtraSerializable
import app.extras.extraString as lazyExtraString
import app.insets.applyInsetsPadding
import app.insets.enableEdgeToEdgeLight as configureEdgeToEdge
import app.insets.enableEdgeToEdge
import app.search3.ContractorFilterAdapter
import app.search3.ContractorSearchViewModel
import app.viewmodel2.ErrorMessage
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pl.zenteno.android.gazetki.obsalix.BaseActivity
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorFilterArrayList
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorFilterItem as ContractorModel
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchKind

class SearchFilterStoresActivity : BaseActivity() {

    private lateinit var binding: SearchFilterStoresBinding

    private val searchKind: SearchKind by lazyExtraSerializable(EXTRA_SEARCH_KIND)
    private val searchKindKey: String by lazyExtraString(EXTRA_SEARCH_KIND_KEY)
    private val currentSelectedContractors: ContractorFilterArrayList by lazyExtraParcelable(EXTRA_CURRENT_CONTRACTORS_SELECTED)

    /**
     * The extras are read lazily, so the first access to viewModel is also the point where the
     * launch intent must already hold both keys.
     */
    private val viewModel: ContractorSearchViewModel by viewModel {
        parametersOf(searchKind, searchKindKey)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        configureEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = SearchFilterStoresBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge(binding.root)
        binding.searchFrame.applyInsetsPadding(top = true)
        binding.contractorsRecycler.applyInsetsPadding(bottom = true)

        setupListeners()
        setupRecycler()

        // The safe cast returns early when no result has arrived yet, because there is no adapter
        // to clear. Once the selection is emptied, the button pair switches to the same state that
        // onContractorChecked sets for an empty selection.
        binding.btnClear.setOnClickListener {
            val adapter = binding.contractorsRecycler.adapter as? ContractorFilterAdapter ?: return@setOnClickListener
            adapter.selectedContractors.clear()
            binding.btnClearUnchecked.visibility = View.VISIBLE
            binding.btnClear.visibility = View.GONE
            adapter.notifyDataSetChanged()
        }

        binding.btnSave.setOnClickListener {
            confirmSelection()
        }

        // The when block handles only ErrorMessage and shows its text as a long toast; any other
        // status event is ignored.
        viewModel.statusLiveData.observe(this) { event ->
            when (event) {
                is ErrorMessage -> Toast.makeText(
                    this,
                    event.message,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        viewModel.resultsLiveData.observe(this) { models ->
            showContractors(models)
        }

        // An empty query loads the initial list before the user types. The loader stays up until a
        // result arrives.
        viewModel.search("")
    }

    private fun setupListeners() {
        binding.btnCloseWithSearch.setOnClickListener {
            // The button has two jobs: it clears a non-empty query, and it cancels the screen when
            // the query is already empty. Clearing the text fires onTextChanged, which runs
            // search("") and brings back the initial list.
            if (binding.searchText.text.isNotEmpty()) {
                // Clear search
                binding.searchText.text.clear()
            } else
                cancel()
        }
        binding.searchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A search runs on every single text change, with the whole current text; nothing
                // here batches keystrokes.
                viewModel.search(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    private fun setupRecycler() {
        binding.contractorsRecycler.layoutManager = LinearLayoutManager(this)
    }

    private fun showContractors(models: List<ContractorModel>) {
        showProgress(false)
        // Each result, empty or not, replaces the adapter with one seeded from the selection passed
        // in the launch intent.
        binding.contractorsRecycler.adapter =
            ContractorFilterAdapter(models, ::onContractorChecked, currentSelectedContractors.list)
    }

    /**
     * This runs as the callback given to each adapter in showContractors, so the cast finds the
     * adapter that reported the change. Exactly one of the two clear buttons stays visible:
     * btnClear when anything is selected, btnClearUnchecked when nothing is.
     */
    private fun onContractorChecked() {
        val adapter = binding.contractorsRecycler.adapter as ContractorFilterAdapter
        if (adapter.selectedContractors.isNotEmpty()) {
            binding.btnClearUnchecked.visibility = View.GONE
            binding.btnClear.visibility = View.VISIBLE
        } else {
            binding.btnClearUnchecked.visibility = View.VISIBLE
            binding.btnClear.visibility = View.GONE
        }
    }

    private fun showProgress(show: Boolean) {
        binding.initialLoader.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun confirmSelection() {
        // With no adapter yet, meaning no result has been shown, saving acts like cancel, so the
        // caller gets RESULT_CANCELED instead of an empty list.
        val adapter = binding.contractorsRecycler.adapter as? ContractorFilterAdapter
        if (adapter == null) {
            cancel()
            return
        }
        val intent = Intent().also {
            // The caller reads the selection back under this key as a parcelable array list.
            it.putParcelableArrayListExtra(
                RESULT_EXTRA_SELECTED_CONTRACTORS,
                adapter.selectedContractors
            )
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun cancel() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Every menu item is reported as handled because the method returns true for all of them. Only
     * the home item does anything, and it cancels the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> cancel()
        }
        return true
    }

    companion object {

        private const val EXTRA_SEARCH_KIND = "SEARCH_KIND"
        private const val EXTRA_SEARCH_KIND_KEY = "SEARCH_KIND_KEY"
        private const val EXTRA_CURRENT_CONTRACTORS_SELECTED = "CURRENT_SELECTED_CONTRACTORS"

        private const val RESULT_EXTRA_SELECTED_CONTRACTORS =
            "SEARCH_FILTER_CONTRACTORS"

        /**
         * The extra keys used here have to match the ones the lazy delegates read. If
         * searchKindKey or the selection were missing, reading them in the activity would fail.
         */
        fun createIntent(context: Context?, searchKind: SearchKind, searchKindKey: String, currentSelectedContractors: ContractorFilterArrayList): Intent {
            return Intent(context, SearchFilterStoresActivity::class.java)
                .putExtra(EXTRA_SEARCH_KIND, searchKind)
                .putExtra(EXTRA_SEARCH_KIND_KEY, searchKindKey)
                .putExtra(EXTRA_CURRENT_CONTRACTORS_SELECTED, currentSelectedContractors)
        }
    }
}
