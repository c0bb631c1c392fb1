package pl.zenteno.android.gazetki.obsalix.view.search

import android.os.Bundle
import android.view.MenuItem
import app.binding.SearchResultBinding2
import app.extras.extraParcelable
import pl.zenteno.android.gazetki.obsalix.BaseActivity
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchItemParams

/**
 * Screen of one kind of search results: a toolbar with the kind's title over the container that
 * takes the kind's result fragment. The search params come under "SEARCH_PARAMS". A subclass puts
 * its fragment in and sets its title by overriding one of the hooks of each pair.
 */
abstract class BaseSearchResultActivity : BaseActivity() {

    lateinit var binding: SearchResultBinding2

    val searchParams: SearchItemParams by extraParcelable("SEARCH_PARAMS")

    fun searchParams(): SearchItemParams = searchParams

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchResultBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setupTitle()
        setArticlesTitle()
        updateTitle()

        // After a configuration change the fragment manager restores the result fragment itself.
        if (savedInstanceState == null) {
            setupFragment()
            showSearchResultsFragment()
            addResultFragment()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    open fun setupFragment() {}

    open fun showSearchResultsFragment() {}

    open fun addResultFragment() {}

    open fun setupTitle() {}

    open fun setArticlesTitle() {}

    open fun updateTitle() {}
}
