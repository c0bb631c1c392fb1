/*
 * Shows either a horizontal list of filter options for one tab, or a single selected label with a
 * close button. Picks go through onScrollableFiltersItemClick: category and contractor options
 * open FilterActivity for a further choice, whose result comes back in onFilterResult, and other
 * values are selected at once by showSelectedValue. Selection state is kept in the FilterTabState
 * view model, keyed by currentTab. Selecting a value, or resetting with refreshFragments true,
 * updates sibling fragments in the parent manager and sends analytics.
 */
package pl.zenteno.android.gazetki.obsalix.view.main.scrollable_filters

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.recyclerview.widget.LinearLayoutManager

import app.analytics2.AnalyticsTracker
import app.resources.BaseFragment
import base.R
import app.binding.ScrollableFiltersBinding
import app.extras.fragmentSerializable as lazyFragmentSerializable
import app.filter.FilterAdapter
import app.filter.FilterTabState

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorOfferType
import pl.zenteno.android.gazetki.obsalix.domain.entity.FilterItemType
import pl.zenteno.android.gazetki.obsalix.domain.entity.FilterOfferType
import pl.zenteno.android.gazetki.obsalix.domain.entity.FilterTabType
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchMode
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData
import pl.zenteno.android.gazetki.obsalix.view.filter.FilterActivity
import pl.zenteno.android.gazetki.obsalix.view.leaflets.LeafletsFragment
import pl.zenteno.android.gazetki.obsalix.view.main.contractors.ContractorsFragment
import pl.zenteno.android.gazetki.obsalix.view.offers.OffersFragment

class ScrollableFiltersFragment : BaseFragment<ScrollableFiltersBinding>() {

    /**
     * Read lazily from the arguments, so the key must match the one written in newInstance.
     */
    val currentTab by lazyFragmentSerializable<FilterTabType>("CURRENT_TAB")
    val viewModel: FilterTabState by viewModel()
    private val userLoginData: UserLoginData by inject()
    override val bindingInflater: (LayoutInflater, ViewGroup?) -> ScrollableFiltersBinding =
        { inflater, group -> ScrollableFiltersBinding.inflate(inflater, group, false) }
    /**
     * Registered as a field initializer, since AndroidX requires result launchers to be registered
     * before the fragment reaches the started state.
     */
    private val filterLauncher = registerForActivityResult(StartActivityForResult(), ::onFilterResult)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Puts the view back into its selected state when the view model already holds a choice
        // for this tab.
        if (viewModel.hasSelection(currentTab)) {
            // When the contractor tab is set to CLOSEST, the tab is reset first, so the value
            // shown on the next line is read after that reset.
            if (viewModel.getCurrentValue(FilterTabType.CONTRACTOR_TAB_TYPE) == ContractorOfferType.CLOSEST)
                showFilterList()

            showSelectedValue(viewModel.getCurrentValue(currentTab))
        }

        // The adapter is built after any restore above, so it gets the options as they stand at
        // that point.
        setupRecyclerView()
        binding.closeButton.setOnClickListener(::onResetClick)
        binding.selectedName.setOnClickListener(::onFilterButtonClick)
    }

    private fun setupRecyclerView() {
        binding.filtersRecycler.apply {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = FilterAdapter(
                viewModel.getOptions(currentTab),
                ::onScrollableFiltersItemClick
            )
        }
    }

    private fun onFilterResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // A FILTER_ID of 0 returns to the list without refreshing siblings. Missing extras
            // give null rather than 0, so they fall to the else branch and select a null title.
            if (result.data?.extras?.getInt("FILTER_ID") == 0) {
                showFilterList(refreshFragments = false)
            } else {
                showSelectedValue(result.data?.extras?.getString("FILTER_TITLE"))
            }
        }
    }

    fun trackFilterClick(isSuccess: Boolean) {
        // The suffix separates reset events from selections. If currentTab.value were "t", the
        // event names would be "filtr_klik_t" and "filtr_klik_x_t".
        val extraValue = if (isSuccess) "" else "_x"
        AnalyticsTracker.trackEvent(
            context = requireContext(),
            ecs = arrayOf(
                "filtr",
                "klik$extraValue",
                currentTab.value,
                viewModel.getCurrentTrafficName(currentTab),
                viewModel.getSelectedTrafficName(currentTab).orEmpty()
            ),
            userParams = AnalyticsTracker.buildUserParams(userLoginData),
            eventName = "filtr_klik${extraValue}_${currentTab.value}",
            null
        )
        // A page view is sent after every click event, whether it marks a selection or a reset.
        AnalyticsTracker.sendGemiusPageView(
            requireContext(),
            resources.getString(R.string.gemius_screen_name_categories),
            true
        )
    }

    /**
     * Logs a reset event, clears this tab's selection and rebuilds the adapter so the options
     * reflect the cleared state.
     */
    fun showFilterList(refreshFragments: Boolean = true) {
        trackFilterClick(isSuccess = false)

        viewModel.reset(currentTab)
        setupRecyclerView()
        binding.filtersRecycler.visibility = View.VISIBLE
        binding.selectedView.visibility = View.GONE

        if (refreshFragments) refreshParentFragments()
    }

    private fun onResetClick(view: View) = showFilterList()

    private fun onFilterButtonClick(view: View) {
        val value = viewModel.getCurrentValue(currentTab)

        // These values need a further choice, so tapping the label reopens FilterActivity instead
        // of resetting.
        if (value == FilterOfferType.TYPE_CONTRACTOR ||
            value == FilterOfferType.TYPE_CATEGORY ||
            value == ContractorOfferType.CATEGORY ||
            value == SearchMode.CATEGORY
        ) {
            onScrollableFiltersItemClick(value)
        } else {
            showFilterList()
        }
    }

    fun onScrollableFiltersItemClick(value: Any?) {
        // Only category and contractor values map to a sub-screen type. Every other value yields
        // null and is selected directly.
        val itemType: FilterItemType? = when (value) {
            FilterOfferType.TYPE_CATEGORY, ContractorOfferType.CATEGORY, SearchMode.CATEGORY -> {
                FilterItemType.CATEGORY_ITEM_TYPE
            }
            FilterOfferType.TYPE_CONTRACTOR -> {
                FilterItemType.CONTRACTOR_ITEM_TYPE
            }
            else -> {
                null
            }
        }

        if (itemType != null) {
            val intent: Intent = FilterActivity.newIntent(context, currentTab, itemType)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            filterLauncher.launch(intent)
        } else {
            showSelectedValue(value)
        }
    }

    fun refreshParentFragments() {
        // Only the three matched fragment types are updated; any other fragment is skipped.
        parentFragmentManager.fragments.forEach {
            when (it) {
                is LeafletsFragment -> {
                    it.hideEmptyState()
                    it.setEmptyVisible()
                }
                is OffersFragment -> {
                    it.refreshRecycler()
                    it.hideFavouritesEmpty()
                    it.setFooterVisible()
                }
                is ContractorsFragment -> {
                    it.hideEmptyViews()
                    // With CLOSEST, location updates are stopped instead of reloading the store
                    // list.
                    if (viewModel.getCurrentValue(FilterTabType.CONTRACTOR_TAB_TYPE) == ContractorOfferType.CLOSEST) {
                        it.locationHelper.stopUpdates()
                    } else {
                        it.refreshStores()
                    }
                }
            }
        }
    }

    fun showSelectedValue(value: Any?) {
        // The choice is stored before the label and siblings are updated.
        viewModel.select(value)
        // Strings, such as the title returned by FilterActivity, are shown as they are. Other
        // values get their label from the view model.
        if (value is String) {
            binding.selectedName.text = value
        } else {
            binding.selectedName.text = viewModel.getLabel(context, value)
        }
        binding.filtersRecycler.visibility = View.GONE
        binding.selectedView.visibility = View.VISIBLE
        refreshParentFragments()
        trackFilterClick(isSuccess = true)
    }

    companion object {

        /**
         * Stores the tab under "CURRENT_TAB", which currentTab reads back.
         */
        fun newInstance(currentTab: FilterTabType) = ScrollableFiltersFragment().apply {
            arguments = Bundle().apply {
                putSerializable("CURRENT_TAB", currentTab)
            }
        }
    }
}
