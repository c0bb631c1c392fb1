/*
 * Shows contractor search results: the activity opened through createIntent puts a
 * ContractorsSearchResultFragment, given this activity's searchParams(), into the container view,
 * and titles the action bar, by overriding the two setup hooks of BaseSearchResultActivity.
 */
package pl.zenteno.android.gazetki.obsalix.view.search.contractors

import android.content.Context
import android.content.Intent
import app.resources.StringResources
import app.resources.ViewIds
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchItemParams
import pl.zenteno.android.gazetki.obsalix.view.search.BaseSearchResultActivity

class ContractorsSearchResultActivity : BaseSearchResultActivity() {

    override fun setupFragment() {
        // Using replace removes any fragment already in the container, so only one results
        // fragment is shown there.
        supportFragmentManager.beginTransaction()
            .replace(ViewIds.container, ContractorsSearchResultFragment.newInstance(searchParams()))
            .commit()
    }

    override fun setupTitle() {
        supportActionBar?.setTitle(getString(StringResources.search_title_contractors))
    }

    companion object {
        /**
         * The params go under the "SEARCH_PARAMS" extra; putExtra accepts them only because
         * SearchItemParams is Parcelable or Serializable.
         */
        fun createIntent(context: Context, searchParams: SearchItemParams): Intent =
            Intent(context, ContractorsSearchResultActivity::class.java)
                    .putExtra("SEARCH_PARAMS", searchParams)
    }
}
