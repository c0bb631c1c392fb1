/*
 * Hosts the contractors tab, made of a child ContractorsFragment under the tag
 * CONTRACTORS_FRAG_MAIN, a scrollable filter strip and a swipe-to-refresh wrapper. Refresh and
 * menu visibility reach the child by looking up that tag, so the tag in showContractorsFragment
 * must match those lookups. The child list is added only when onViewCreated receives a null
 * bundle, while the filter strip is replaced on every view creation.
 */
package pl.zenteno.android.gazetki.obsalix.view.main.contractors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FragmentContractorsMainBinding
import app.resources.BaseFragment
import app.resources.R
import pl.zenteno.android.gazetki.obsalix.domain.entity.FilterTabType
import pl.zenteno.android.gazetki.obsalix.view.main.scrollable_filters.ScrollableFiltersFragment
import timber.log.Timber

class ContractorsTabFragment : BaseFragment<FragmentContractorsMainBinding>() {

    companion object {
        fun newInstance(): ContractorsTabFragment {
            return ContractorsTabFragment()
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?) -> FragmentContractorsMainBinding =
        { inflater, container -> FragmentContractorsMainBinding.inflate(inflater, container, false) }

    /**
     * A null bundle adds the contractor list; otherwise any child already under the tag is left as
     * it is and only a log line is written.
     */
    override fun onViewCreated(view: View, arguments: Bundle?) {
        super.onViewCreated(view, arguments)
        if (arguments == null) {
            showContractorsFragment()
        } else {
            Timber.d("Fragment already created, skipping setFragment()")
        }
        // The spinner is hidden at once and the refresh is handed to the tagged child; if no child
        // has the tag, the nullable cast gives null and nothing happens.
        binding.swipeRefreshLayout.setOnRefreshListener {
            binding.swipeRefreshLayout.isRefreshing = false
            (childFragmentManager.findFragmentByTag("CONTRACTORS_FRAG_MAIN") as ContractorsFragment?)?.refreshStores()
        }
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.red)
        showScrollableFilters(FilterTabType.CONTRACTOR_TAB_TYPE)
    }

    /**
     * Only a visible state is forwarded to the child; false is never passed on.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        Timber.d("setMenuVisibility called with: menuVisible = $menuVisible")
        super.setMenuVisibility(menuVisible)
        if (menuVisible) {
            (childFragmentManager.findFragmentByTag("CONTRACTORS_FRAG_MAIN") as ContractorsFragment?)?.setMenuVisibility(true)
        }
    }

    fun showContractorsFragment() {
        childFragmentManager.beginTransaction().replace(R.id.containerContractorsFragment, ContractorsFragment.newInstance(false), "CONTRACTORS_FRAG_MAIN").commit()

    }

    /**
     * Each call adds a back stack entry, so a back press pops the filter strip transaction before
     * leaving.
     */
    fun showScrollableFilters(filterTabType: FilterTabType) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.scrollableFiltersFrameLayout, ScrollableFiltersFragment.newInstance(filterTabType))
        transaction.addToBackStack(null)
        transaction.commit()
    }

}
