/*
 * Runs the shared toolbar, whose four buttons open the search, shopping-list, notification-list
 * and menu screens. The shopping-list and notification buttons log analytics before navigating,
 * and so does the search button. Two badges, one for the shopping list and one for notifications,
 * show counts that come from LiveData in the notifications view model. The view model is refreshed
 * on every resume, so the badges are reloaded each time the fragment comes back to the foreground.
 */
package pl.zenteno.android.gazetki.obsalix.view.sharedtoolbar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import app.resources.BaseFragment
import app.binding.LayoutSharedToolbarBinding
import app.notifications.NotificationsViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.zenteno.android.gazetki.obsalix.domain.entity.DingNotificationCount
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData
import pl.zenteno.android.gazetki.obsalix.view.main.menu.MenuActivity
import pl.zenteno.android.gazetki.obsalix.view.notifications.NotificationListActivity
import pl.zenteno.android.gazetki.obsalix.view.search.SearchActivity
import pl.zenteno.android.gazetki.obsalix.view.shoppinglist.ShoppingListActivity

class SharedToolbarFragment : BaseFragment<LayoutSharedToolbarBinding>(), View.OnClickListener {

    /**
     * Used only to build the analytics parameters for the shopping-list and notification clicks.
     */
    private val userLoginData: UserLoginData by inject()

    private val viewModel by viewModel<NotificationsViewModel>()

    override val bindingFactory = ::createBinding

    /**
     * All four buttons share this single listener, which tells them apart by comparing the clicked
     * view to the binding's views; any other view does nothing.
     */
    override fun onClick(view: View?) {
        if (view == binding.toolbarSearch) {
            AnalyticsEvents.logSearchClick(requireContext())
            context?.startActivity(SearchActivity.createIntent(requireContext()))
        } else if (view == binding.toolbarList) {
            AnalyticsEvents.logShoppingListClick(requireContext(), userLoginData)
            activity?.startActivity(ShoppingListActivity.createIntent(requireContext()))
        } else if (view == binding.toolbarNotification) {
            val params = Bundle()
            // This bundle is sent as extra event parameters alongside the header/klik/alert
            // category path.
            params.putInt("idEvent", 10)
            AnalyticsTracker.trackEvent(
                requireContext(),
                arrayOf("header", "klik", "alert"),
                AnalyticsTracker.buildUserParams(userLoginData),
                "menu_powiadomienia_klik",
                params
            )
            context?.startActivity(NotificationListActivity.createIntent(requireContext()))
        } else if (view == binding.toolbarMenu) {
            context?.startActivity(MenuActivity.createIntent(requireContext()))
        }
    }

    override fun onResume() {
        // The refresh is requested before the superclass resume runs.
        viewModel.refresh()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        // The badge appears only for a positive count: a count of 3 shows "3", while 0 hides the
        // badge and clears its text.
        viewModel.getShoppingList().observe(viewLifecycleOwner, Observer { count ->
            binding.shoppingListBadge.text = if (count > 0) count.toString() else ""
            binding.shoppingListBadge.visibility = if (count > 0) View.VISIBLE else View.GONE
        })
        viewModel.getNotificationCount().observe(viewLifecycleOwner, Observer { notificationCount: DingNotificationCount? ->
            val count = (notificationCount?.unreadedLeaflets ?: 0) + (notificationCount?.unreadedProducts
                ?: 0)
            binding.notificationBadge.text = if (count > 0) count.toString() else ""
            binding.notificationBadge.visibility = if (count > 0) View.VISIBLE else View.GONE
        })
        binding.toolbarSearch.setOnClickListener(this)
        binding.toolbarList.setOnClickListener(this)
        binding.toolbarNotification.setOnClickListener(this)
        binding.toolbarMenu.setOnClickListener(this)
    }

    companion object {
        /**
         * The inflated layout is not attached to the container (attachToParent is false).
         */
        private fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LayoutSharedToolbarBinding =
            LayoutSharedToolbarBinding.inflate(inflater, container, false)
    }
}
