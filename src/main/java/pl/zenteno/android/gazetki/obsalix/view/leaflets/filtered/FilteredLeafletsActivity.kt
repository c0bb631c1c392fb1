/*
 * Shows a vertical leaflet list filtered by contractor or, when no contractor extra is present, by
 * category. newIntent writes the optional category, contractor and other-leaflets flag into
 * extras, and the lazy properties read them back under the same keys. onCreate sets up the
 * edge-to-edge layout and the toolbar. It adds the LeafletsFragment only on a fresh start and
 * builds the analytics screen name from the contractor name or the category title. That name is
 * rebuilt in onResume and sent again in onPause. Create, resume and pause are reported keyed by
 * this activity's hashCode, and onDestroy ends the page view.
 */
package pl.zenteno.android.gazetki.obsalix.view.leaflets.filtered

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import app.analytics2.AnalyticsTracker
import app.binding.FilteredLeafletsBinding
import app.extras.optionalExtraBoolean as lazyOptionalExtraBoolean
import app.extras.optionalExtraParcelable as lazyOptionalExtraParcelable
import app.insets.applyInsetsMargins
import app.insets.enableEdgeToEdge
import app.insets.enableEdgeToEdgeStyled
import app.resources.StringResources
import app.resources.ViewIds
import pl.zenteno.android.gazetki.obsalix.BaseActivity
import pl.zenteno.android.gazetki.obsalix.domain.entity.Category
import pl.zenteno.android.gazetki.obsalix.domain.entity.Contractor
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletSearchParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchMode
import pl.zenteno.android.gazetki.obsalix.view.leaflets.LeafletsFragment

class FilteredLeafletsActivity : BaseActivity() {

    /**
     * These keys must match the ones written in newIntent.
     */
    private val category by lazyOptionalExtraParcelable<Category>("CATEGORY", true)
    private val contractor by lazyOptionalExtraParcelable<Contractor>("CONTRACTOR", true)
    private val otherLeaflets by lazyOptionalExtraBoolean("IS_OTHER_LEAFLETS", false)
    /**
     * Assigned in onCreate and again in onResume, so onPause can read it. lateinit throws if it is
     * read before it is assigned.
     */
    private lateinit var trafficScreenName: String
    private lateinit var binding: FilteredLeafletsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdgeStyled()
        super.onCreate(savedInstanceState)
        
        binding = FilteredLeafletsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge(binding.root)
        
        // Wcięcia systemowe od góry dla AppBarLayout
        binding.appBarLayout.applyInsetsMargins(top = true)

        AnalyticsTracker.trackCreated(hashCode())
        
        // Ustaw Toolbar jako ActionBar
        setupToolbar()
        
        if (contractor != null) {
            // The fragment is added only on a fresh start. After recreation the FragmentManager
            // restores the existing fragment, and replacing it would reset that fragment's state.
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction()
                        .replace(ViewIds.leaflets_fragment_container, LeafletsFragment.Factory.newInstance(LeafletSearchParams(SearchMode.CONTRACTOR, contractor?.id), LeafletsFragment.Orientation.VERTICAL, otherLeaflets ?: false))
                        .commit()
            }

            trafficScreenName = String.format(resources.getString(StringResources.iwa_screen_name_contractor_by_id), contractor?.name)

            AnalyticsTracker.trackPageView(this, trafficScreenName, resources.getString(StringResources.gemius_screen_name_other))
        } else {
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction()
                        .replace(ViewIds.leaflets_fragment_container, LeafletsFragment.Factory.newInstance(LeafletSearchParams(SearchMode.CATEGORY, category?.id), LeafletsFragment.Orientation.VERTICAL))
                        .commit()
            }

            // A category title is used only when no contractor is present, and the title may be
            // null if the category extra was not set.
            trafficScreenName = String.format(resources.getString(StringResources.iwa_screen_name_categorie_by_id), category?.title)

            AnalyticsTracker.trackPageView(this, trafficScreenName, resources.getString(StringResources.gemius_screen_name_other))
        }
    }
    
    /**
     * Konfiguruje Toolbar jako ActionBar
     */
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        
        // Dostosuj tytuł w zależności od kontekstu (category vs contractor)
        supportActionBar?.setTitle(when {
            // The subtitle is set as a side effect of choosing the title, so the contractor name
            // shows as a subtitle only in the contractor case.
            contractor != null -> {
                supportActionBar?.setSubtitle(contractor?.name)
                getString(StringResources.viewer_leaflet_popular_leaflets_title)
            }
            else -> getString(StringResources.offer_top_offers)
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        AnalyticsTracker.endPageView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow acts like system back. Every item returns true, whether it
            // was handled or not.
            android.R.id.home -> onBackPressedDispatcher.onBackPressed()
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        AnalyticsTracker.trackPaused(hashCode())
        // This reads the name assigned in the most recent onResume.
        AnalyticsTracker.trackActivityScreen(this, trafficScreenName)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackResumed(hashCode())
        // Rebuilt from resources on each resume, using the same contractor-or-category rule as
        // onCreate.
        trafficScreenName = if (contractor != null) {
            String.format(resources.getString(StringResources.iwa_screen_name_contractor_by_id), contractor?.name)
        } else {
            String.format(resources.getString(StringResources.iwa_screen_name_categorie_by_id), category?.title)
        }

        AnalyticsTracker.trackScreenWithEvent(this, trafficScreenName, null)
    }


    companion object IntentFactory {

        /**
         * All three extras are written every time, null values included. otherLeaflets defaults to
         * false.
         */
        fun newIntent(
                context: Context,
                category: Category? = null,
                contractor: Contractor? = null,
                otherLeaflets: Boolean? = false
        ): Intent {
            val intent = Intent(context, FilteredLeafletsActivity::class.java)
            intent.putExtra("CATEGORY", category)
            intent.putExtra("CONTRACTOR", contractor)
            intent.putExtra("IS_OTHER_LEAFLETS", otherLeaflets)
            return intent
        }
    }
}
