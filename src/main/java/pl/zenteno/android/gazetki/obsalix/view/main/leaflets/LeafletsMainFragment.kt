/*
 * Builds the main leaflets screen from two child fragments. It puts a vertical LeafletsFragment,
 * tagged "LEAFLETS_FRAG_MAIN", into the selectedView container, and a ScrollableFiltersFragment
 * for the leaflet tab into the filters container. The tag is what lets the swipe-to-refresh
 * listener find the leaflet list again and ask it to reload. The search mode for the list comes
 * from a LeafletFilterValue resolved through Koin.
 */
package pl.zenteno.android.gazetki.obsalix.view.main.leaflets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.resources.BaseFragment
import app.resources.ColorIds
import app.resources.ViewIds
import app.binding.LeafletsMainBinding
import org.koin.android.ext.android.get
import pl.zenteno.android.gazetki.obsalix.domain.entity.FilterTabType
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletFilterValue
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletSearchParams
import pl.zenteno.android.gazetki.obsalix.view.leaflets.LeafletsFragment
import pl.zenteno.android.gazetki.obsalix.view.main.scrollable_filters.ScrollableFiltersFragment

class LeafletsMainFragment : BaseFragment<LeafletsMainBinding>() {

    /**
     * Resolved from Koin on first access, which happens in onViewCreated. Only its searchMode is
     * read here.
     */
    val filterValue: LeafletFilterValue by lazy { get<LeafletFilterValue>() }

    override val bindingInflater = { inflater: LayoutInflater, container: ViewGroup? ->
        LeafletsMainBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Because this uses replace, a new onViewCreated call swaps in a fresh list rather than
        // stacking a second one. The tag must match the lookup in the refresh listener.
        childFragmentManager
                .beginTransaction()
                .replace(ViewIds.selectedView,
                        LeafletsFragment.newInstance(
                                LeafletSearchParams(filterValue.searchMode),
                                LeafletsFragment.Orientation.VERTICAL),
                        "LEAFLETS_FRAG_MAIN")
                .commit()

        binding.swipeRefreshLayout.setOnRefreshListener {
            // The spinner is hidden at once, before the reload is requested.
            binding.swipeRefreshLayout.isRefreshing = false
            // Commit is asynchronous, so this lookup can return null if the transaction has not
            // run yet. In that case the safe call skips the reload.
            val leafletsFragment = childFragmentManager
                    .findFragmentByTag("LEAFLETS_FRAG_MAIN") as LeafletsFragment?
            leafletsFragment?.reloadLeaflets()
        }

        binding.swipeRefreshLayout.setColorSchemeResources(ColorIds.red)

        showScrollableFilters(FilterTabType.LEAFLET_TAB_TYPE)
    }

    private fun showScrollableFilters(filterTabType: FilterTabType) {
        // The filters replacement goes on the child back stack with no name, so popping that stack
        // undoes it.
        childFragmentManager
                .beginTransaction()
                .replace(ViewIds.scrollableFiltersFrameLayout, ScrollableFiltersFragment.newInstance(filterTabType))
                .addToBackStack(null)
                .commit()
    }

    companion object {
        fun newInstance() = LeafletsMainFragment()
    }
}
