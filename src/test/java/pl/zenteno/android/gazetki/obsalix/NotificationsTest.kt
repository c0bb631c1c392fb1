/*
 * Drives the notification list and main screens under Robolectric against the app's server and
 * checks what they show and what they change there. Each test gets a user from registerAnonymously
 * or chooseCity, opens a screen, then polls with `repeat(n) { if (missing) idle(k) }`, which keeps
 * idling while the awaited state is missing and idles no more once it holds. The plain assertion
 * after each loop fails the test if the state never came. server.notificationStates(user) maps
 * notification ids to their state on the server, where 2 means read.
 */
package pl.zenteno.android.gazetki.obsalix

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.resources.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import pl.zenteno.android.gazetki.obsalix.domain.entity.NotificationApiType
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.LeafletViewerActivity
import pl.zenteno.android.gazetki.obsalix.view.main.MainActivity
import pl.zenteno.android.gazetki.obsalix.view.notifications.NotificationListActivity
import pl.zenteno.android.gazetki.obsalix.view.notifications.adapters.NotificationsAdapter

class NotificationsTest : AppTest() {

    /**
     * Waits up to 25 rounds of idle(4) while the adapter is still empty, then returns the ids of
     * the adapter's current list in order. A null list or null entries are skipped, so a list that
     * never fills gives an empty result and the caller's assertion fails.
     */
    private fun shown(recycler: RecyclerView): List<Int> {
        repeat(25) { if (recycler.adapter!!.itemCount == 0) idle(4) }
        return (recycler.adapter as NotificationsAdapter).currentList.orEmpty().mapNotNull { it?.id }
    }

    @Test
    fun notificationsAreShownBySectionAndOpeningOneMarksItReadOnTheServer() {
        val user = registerAnonymously()
        val intent = NotificationListActivity.createIntent(ApplicationProvider.getApplicationContext())
        val screen = Robolectric.buildActivity(NotificationListActivity::class.java, intent).setup()
        val activity = screen.get()

        // The server's leaflet notifications (data.json ids 1 and 2, newest first).
        val leaflets = activity.findViewById<RecyclerView>(ViewIds.rvLeafletsList)
        assertEquals(listOf(1, 2), shown(leaflets))
        // Measuring and laying the list out at 1080 by 1920 binds its first rows, so
        // findViewHolderForAdapterPosition(0) has a holder to click; the !! fails fast if it has
        // none.
        leaflets.measure(0, 0); leaflets.layout(0, 0, 1080, 1920)
        leaflets.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // It opens its leaflet in the viewer.
        val opened = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        assertEquals(LeafletViewerActivity::class.java.name, opened.component?.className)
        assertEquals(1, opened.getIntExtra("LEAFLET_ID", -1))
        // The viewer's close button leads from there to the main screen, as back does.
        val viewer = Robolectric.buildActivity(LeafletViewerActivity::class.java, opened).setup().get()
        // android.R.id.home is the toolbar's up button, clicked here as the viewer's close button.
        org.robolectric.Shadows.shadowOf(viewer).clickMenuItem(android.R.id.home)
        assertEquals(MainActivity::class.java.name, org.robolectric.Shadows.shadowOf(viewer).nextStartedActivity?.component?.className)
        // Marking read reaches the server asynchronously, so notification 1's state is polled
        // until it is 2. Notification 2 was never opened and has no entry at all, hence null
        // rather than an unread value.
        repeat(25) { if (server.notificationStates(user)[1] != 2) idle(4) }
        assertEquals(2, server.notificationStates(user)[1])   // READ
        assertEquals(null, server.notificationStates(user)[2])

        // The product tab: with no favourite store, both product notifications are "other shops".
        activity.findViewById<View>(ViewIds.tabProducts).performClick()
        // Lets the work started by the tab switch finish before the product list is read.
        idle()
        assertEquals(listOf(3, 4), shown(activity.findViewById(ViewIds.rvProductsListOther)))
        // Turned round, the screen stays on the product tab.
        screen.recreate()
        idle()
        assertEquals(View.VISIBLE, screen.get().findViewById<View>(ViewIds.notificationSectionProducts).visibility)
    }

    @Test
    fun markingTheProductTabReadChangesOnlyProductNotificationsOnTheServer() {
        val user = registerAnonymously()
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The GPS provider is turned off before the screen opens, because the location banner
        // checked at the end appears only in that case.
        org.robolectric.Shadows.shadowOf(context.getSystemService(android.location.LocationManager::class.java))
            .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false)
        // onBackTabType opens the list straight on the product tab, with no tab click.
        val intent = NotificationListActivity.createIntent(context,
            onBackTabType = NotificationApiType.NOTIFICATION_TYPE_PRODUCT)
        val activity = Robolectric.buildActivity(NotificationListActivity::class.java, intent).setup().get()
        assertEquals(listOf(3, 4), shown(activity.findViewById(ViewIds.rvProductsListOther)))

        // btnChangeStatus marks the open tab read. The exact-map assertion below proves that only
        // ids 3 and 4 changed, because leaflet ids 1 and 2 have no entry.
        activity.findViewById<View>(ViewIds.btnChangeStatus).performClick()
        repeat(25) { if (server.notificationStates(user)[4] != 2) idle(4) }
        assertEquals(mapOf(3 to 2, 4 to 2), server.notificationStates(user))

        // With the GPS off the tab offers the location banner beside the calendar alert, which
        // shows the unread calendar notification; each close button closes its own.
        val geo = activity.findViewById<View>(ViewIds.rl_geoNotification)
        val calendar = activity.findViewById<View>(ViewIds.rlCalendarNotification)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(geo.visibility, calendar.visibility))
        // Only the end of the alert text is fixed here; whatever comes before " - Niedziela
        // handlowa" is not checked.
        assertTrue(activity.findViewById<TextView>(ViewIds.tvCalendarNotificationText).text.endsWith(" - Niedziela handlowa"))
        activity.findViewById<View>(ViewIds.ivCalendarNotificationCloseButton).performClick()
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(geo.visibility, calendar.visibility))
        activity.findViewById<View>(ViewIds.iv_geoNotificationCloseButton).performClick()
        assertEquals(View.GONE, geo.visibility)
    }

    @Test
    fun theToolbarBadgeFollowsTheServersUnreadCount() {
        val user = chooseCity("Kraków")
        val main = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.createIntent(ApplicationProvider.getApplicationContext())).setup()
        val badge = main.get().findViewById<TextView>(ViewIds.notificationBadge)
        // Up to 50 rounds of idle(2) while the badge does not yet read 4.
        repeat(50) { if (badge.text.toString() != "4") idle(2) }
        assertEquals("4", badge.text.toString())   // data.json: 2 leaflet + 2 product notifications

        // Reading the product tab on the list screen, then coming back to the main screen.
        main.pause()
        val intent = NotificationListActivity.createIntent(ApplicationProvider.getApplicationContext(),
            onBackTabType = NotificationApiType.NOTIFICATION_TYPE_PRODUCT)
        val list = Robolectric.buildActivity(NotificationListActivity::class.java, intent).setup().get()
        // The result is unused; the call only waits until the product list has items before its
        // button is clicked.
        shown(list.findViewById(ViewIds.rvProductsListOther))
        list.findViewById<View>(ViewIds.btnChangeStatus).performClick()
        repeat(25) { if (server.notificationStates(user)[4] != 2) idle(4) }
        main.resume()
        // 4 unread minus the 2 product notifications just read leaves 2, and the badge must stay
        // visible with that count.
        repeat(50) { if (badge.text.toString() != "2") idle(2) }
        assertEquals("2", badge.text.toString())
        assertEquals(View.VISIBLE, badge.visibility)
    }
}
