/*
 * Shows leaflet search results. createIntent stores the search parameters and a LeafletSearchType
 * in the intent, and the activity reads the type back from its extras. The overridden
 * addResultFragment and updateTitle use that type to build the result fragment and to choose the
 * action bar title.
 */
package pl.zenteno.android.gazetki.obsalix.view.search.leaflets

import android.content.Context
import android.content.Intent
import app.extras.extraSerializable as lazyExtraSerializable
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletSearchType
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchItemParams
import pl.zenteno.android.gazetki.obsalix.view.search.BaseSearchResultActivity
import app.resources.StringResources
import app.resources.ViewIds

class LeafletsSearchResultActivity : BaseSearchResultActivity() {
    /**
     * Read lazily from the intent extras on first access, so the intent must carry the
     * EXTRA_LEAFLET_TYPE value that createIntent puts there.
     */
    private val leafletType by lazyExtraSerializable<LeafletSearchType>(EXTRA_LEAFLET_TYPE)

    override fun addResultFragment() {
        // replace swaps out any fragment already in the container, so running this again does not
        // stack result fragments.
        supportFragmentManager.beginTransaction()
            .replace(
                ViewIds.container,
                LeafletsSearchResultFragment.newInstance(
                    searchParams = searchParams,
                    type = leafletType
                )
            )
            .commit()
    }

    override fun updateTitle() {
        // Only LEAFLET gets the leaflets title; every other type falls through to the
        // offers-in-leaflets title.
        supportActionBar?.title = if (leafletType == LeafletSearchType.LEAFLET) {
            baseContext.getString(StringResources.search_title_leaflets)
        } else {
            baseContext.getString(StringResources.search_title_offers_in_leaflets_2)
        }
    }

    companion object {
        private const val EXTRA_LEAFLET_TYPE = "LEAFLET_TYPE"

        fun createIntent(
            context: Context,
            searchParams: SearchItemParams,
            type: LeafletSearchType
        ): Intent {
            return Intent(context, LeafletsSearchResultActivity::class.java)
                .putExtra(EXTRA_LEAFLET_TYPE, type)
                .putExtra("SEARCH_PARAMS", searchParams)
        }
    }
}
