/*
 * Shows the leaflet viewer's toolbar: a shopping-list badge driven by a count from the
 * notifications view model, plus search, shopping-list and menu buttons. All three buttons share
 * one click handler. It starts the search screen itself but passes shopping-list and menu clicks
 * to the hosting LeafletViewerActivity, so this fragment must be hosted by that activity.
 */
package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.toolbar

import app.analytics2.AnalyticsEvents
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.resources.BaseFragment
import app.binding.LayoutLeafletToolbarBinding
import app.notifications.NotificationsViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.LeafletViewerActivity
import pl.zenteno.android.gazetki.obsalix.view.search.SearchActivity

class LeafletToolbarFragment : BaseFragment<LayoutLeafletToolbarBinding>(), View.OnClickListener {

    /**
     * Inflates with attachToParent set to false, so the container only supplies layout parameters.
     */
    override val viewBindingFactory =
        { inflater: LayoutInflater, container: ViewGroup? -> LayoutLeafletToolbarBinding.inflate(
            inflater,
            container,
            false
        )}

    /** user login data koin injected */
    private val userLoginData: UserLoginData by inject()

    val viewModel: NotificationsViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /** livedata from ViewModel */
        viewModel.getShoppingList().observe(viewLifecycleOwner) { count ->
            // the badge is only shown for a positive count
            viewBinding.shoppingListBadge.text = if (count > 0) count.toString() else ""
            // GONE rather than INVISIBLE, so a hidden badge takes no space in the toolbar.
            viewBinding.shoppingListBadge.visibility = if (count > 0) View.VISIBLE else View.GONE
        }

        // The fragment is the single listener for all three buttons, and onClick tells them apart
        // by reference.
        viewBinding.toolbarSearchBtn.setOnClickListener(this)
        viewBinding.toolbarListBtn.setOnClickListener(this)
        viewBinding.toolbarMenuBtn.setOnClickListener(this)
    }

    /**
     * A view other than the three bound buttons falls through every branch and is ignored.
     */
    override fun onClick(view: View?) {
        if (view == viewBinding.toolbarSearchBtn) {
            // on search button click
            AnalyticsEvents.logSearchClick(requireContext())
            context?.startActivity(SearchActivity.createIntent(requireContext()))
        }

        else {
            if (view == viewBinding.toolbarListBtn) {
                // on shopping list button click
                AnalyticsEvents.logShoppingListClick(requireContext(), userLoginData)
                (activity as LeafletViewerActivity).onToolbarListClick()
            }

            else {
                if (view == viewBinding.toolbarMenuBtn) {
                    // on hamburger menu button click
                    (activity as LeafletViewerActivity).onToolbarMenuClick()
                }
            }
        }
    }

    companion object
}
