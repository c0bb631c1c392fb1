/*
 * Shows article search results by putting an articles fragment, built from the inherited search
 * parameters, into the container and giving the action bar an articles title.
 */
package pl.zenteno.android.gazetki.obsalix.view.search.articles

import android.content.Context
import android.content.Intent
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchItemParams
import pl.zenteno.android.gazetki.obsalix.view.search.BaseSearchResultActivity
import app.resources.StringResources
import app.resources.ViewIds

class ArticlesSearchResultActivity : BaseSearchResultActivity() {

    /**
     * replace removes any fragment already in the container, so repeated calls leave a single
     * results fragment.
     */
    override fun showSearchResultsFragment() {
        supportFragmentManager.beginTransaction()
            .replace(ViewIds.container, ArticlesSearchResultFragment.FACTORY.newInstance(searchParams()))
            .commit()
    }

    override fun setArticlesTitle() {
        // The safe call skips setting the title when the activity has no action bar.
        supportActionBar?.setTitle(getString(StringResources.search_title_articles))
    }

    companion object {
        /**
         * The params must be Parcelable or Serializable for putExtra to accept them.
         */
        fun createIntent(context: Context, searchParams: SearchItemParams): Intent {
            return Intent(context, ArticlesSearchResultActivity::class.java)
                .putExtra("SEARCH_PARAMS", searchParams)
        }
    }
}
