/*
 * Hosts the offers list and the scrollable filter tabs as child fragments of one screen. When its
 * view is created it puts either a filtered or the main offers fragment into the container, always
 * under the tag "OFFERS_FRAG_MAIN", so a one-shot global-layout listener can later find that
 * fragment by tag and prompt it. Filter-button clicks go to the host context only if that context
 * implements FilterButtonListener, which is captured in onAttach and cleared in onDetach. The
 * menu-visibility flag set by the fragment manager decides when the layout listener acts.
 */
package pl.zenteno.android.gazetki.obsalix.view.offers

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageButton
import app.binding.OffersMainBinding
import app.resources.BaseFragment
import app.resources.R
import pl.zenteno.android.gazetki.obsalix.domain.entity.FilterOfferType
import pl.zenteno.android.gazetki.obsalix.domain.entity.FilterTabType
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferFilterParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.SortOfferType
import pl.zenteno.android.gazetki.obsalix.view.main.scrollable_filters.ScrollableFiltersFragment

class OffersContainerFragment : BaseFragment<OffersMainBinding>() {
    companion object {
        fun create(): OffersContainerFragment {
            return OffersContainerFragment()
        }
    }

    /**
     * Inflates without attaching to the parent, because the fragment machinery adds the returned
     * root view itself.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?) -> OffersMainBinding =
        { inflater, container -> OffersMainBinding.inflate(inflater, container, false) }
    /**
     * Read by the global-layout listener; nothing happens on layout until this is true.
     */
    private var menuVisible: Boolean = false
    private var listener: FilterButtonListener? = null
    private var sortType: SortOfferType? = null
    private var filterType: FilterOfferType? = null
    /**
     * Passed as filterId when the filtered offers are shown, so -1 goes through unless it is
     * changed first.
     */
    private var contractorId = -1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FilterButtonListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The filtered path needs both a non-null arguments bundle and a filter or a sort type;
        // any other case falls back to the main offers.
        if (arguments != null && (filterType != null || sortType != null)) {
            showFilteredOffers()
        } else {
            showMainOffers()
        }

        addGlobalLayoutListener()
        // The refresh gesture only stops the spinner at once; it does not reload anything.
        binding.swipeRefreshLayout.setOnRefreshListener { binding.swipeRefreshLayout.isRefreshing = false }
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.red)
        showFilters(FilterTabType.OFFER_TAB_TYPE)
    }

    private fun showMainOffers() {
        childFragmentManager.beginTransaction()
            .replace(R.id.container, OffersFragment.newInstance(true, OfferFilterParams(loadAll = false, showRectangleAds = true)), "OFFERS_FRAG_MAIN")
            .commit()
    }

    fun showFilteredOffers() {
        childFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                OffersFragment.newInstance(
                    true,
                    OfferFilterParams(sortOfferType = sortType, filterValue = filterType, filterId = contractorId, loadAll = false, showRectangleAds = true)
                ),
                "OFFERS_FRAG_MAIN"
            )
            .commit()
    }

    private fun showFilters(showFiltersType: FilterTabType) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.scrollableFiltersFrameLayout, ScrollableFiltersFragment.newInstance(showFiltersType))
        // Each call adds a back-stack entry, so a back press can undo this replacement of the
        // filter tabs.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    // Once laid out while the menu is visible, lets the offers list react once and stops listening.
    private fun addGlobalLayoutListener() {
        binding.swipeRefreshLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (menuVisible) {
                    // The safe cast gives null when no fragment carries the tag, and the call is
                    // then skipped; a fragment of another type under that tag would throw.
                    val fragment = childFragmentManager.findFragmentByTag("OFFERS_FRAG_MAIN") as OffersFragment?
                    fragment?.maybeShowFeedbackPrompt()
                    // Removed only after a layout pass while the menu is visible, so layouts that
                    // happen while it is hidden keep the listener waiting.
                    binding.swipeRefreshLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    fun notifyFilterButtonClick(view: ImageButton?) {
        // Does nothing when the button is null or when no host listener was attached.
        view?.let { listener?.onFilterButtonClick(it) }
    }

    interface FilterButtonListener {
        fun onFilterButtonClick(view: ImageButton)
    }

    /**
     * A host that shows the add-to-shopping-list tutorial on the button the prompt points at.
     */
    interface Callback : FilterButtonListener {
        fun showShoppingListTutorial(view: ImageButton?)

        override fun onFilterButtonClick(view: ImageButton) = showShoppingListTutorial(view)
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)

        // Both branches leave the field equal to the new argument.
        if (this.menuVisible && !menuVisible) {
            this.menuVisible = false
        } else {
            this.menuVisible = menuVisible
        }
    }
}
