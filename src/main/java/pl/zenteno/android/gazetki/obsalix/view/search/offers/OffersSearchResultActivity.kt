/*
 * Shows offer search results. createIntent puts only the search parameters into the intent, and
 * the overridden hooks place an offers result fragment in the container and set a fixed action bar
 * title.
 */
package pl.zenteno.android.gazetki.obsalix.view.search.offers

import android.content.Context
import android.content.Intent
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchItemParams
import pl.zenteno.android.gazetki.obsalix.view.search.BaseSearchResultActivity
import app.resources.StringResources
import app.resources.ViewIds

class OffersSearchResultActivity : BaseSearchResultActivity() {

    override fun addResultFragment() {
        // The fragment gets a new SearchItemParams built from the key alone, so any other fields
        // of the incoming parameters are not passed on.
        supportFragmentManager.beginTransaction()
            .replace(
                ViewIds.container,
                OffersSearchResultFragment.newInstance(
                    searchParams = SearchItemParams(searchParams.key)
                )
            )
            .commit()
    }

    override fun updateTitle() {
        supportActionBar?.title = baseContext.getString(StringResources.search_title_offers)
    }

    companion object {
        fun createIntent(
            context: Context,
            searchParams: SearchItemParams,
        ): Intent =
            Intent(context, OffersSearchResultActivity::class.java)
                .putExtra("SEARCH_PARAMS", searchParams)
    }
}
