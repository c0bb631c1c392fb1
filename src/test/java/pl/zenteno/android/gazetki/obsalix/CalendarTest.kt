/*
 * Opens CalendarActivity for an anonymously registered user and checks the list against the
 * server. A /calendar request must have been made, and the list must hold a trading Sunday and be
 * in date order. Every entry except holidays must fall on a Sunday, and the first row must show
 * the first entry's description. The second test only checks that, with the server stopped, the
 * screen ends in the default error toast.
 */
package pl.zenteno.android.gazetki.obsalix

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.resources.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import pl.zenteno.android.gazetki.obsalix.domain.repository.TypeOfSunday
import pl.zenteno.android.gazetki.obsalix.view.calendar.CalendarActivity
import pl.zenteno.android.gazetki.obsalix.view.calendar.CalendarAdapter
import java.time.DayOfWeek

class CalendarTest : AppTest() {

    @Test
    fun calendarListsTheServersShoppingSundaysInDateOrder() {
        registerAnonymously()
        val intent = CalendarActivity.makeIntent(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(CalendarActivity::class.java, intent).setup().get()
        val recycler = activity.findViewById<RecyclerView>(ViewIds.recyclerCalendar)
        // Polls up to 25 times while the adapter is still empty.
        repeat(25) { if (recycler.adapter!!.itemCount == 0) idle(4) }

        val items = (recycler.adapter as CalendarAdapter).items
        assertTrue(server.requests().any { it.contains("/calendar") })
        assertTrue(items.any { it.type == TypeOfSunday.TRADING_SUNDAY_TYPE })
        // Comparing the list with a date-sorted copy fails on any entry out of order.
        assertEquals(items.sortedBy { it.date }, items)
        // Holidays may fall on any weekday, so they are left out of the Sunday check.
        assertTrue(items.filter { it.type != TypeOfSunday.HOLIDAY_TYPE }.all { it.date.dayOfWeek == DayOfWeek.SUNDAY })
        // Lays out the recycler by hand so that row 0 has a view holder.
        recycler.measure(0, 0); recycler.layout(0, 0, 1080, 1920)
        val first = recycler.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(items[0].description, first.findViewById<TextView>(ViewIds.tvTitleFirst).text.toString())
    }

    @Test
    fun aCalendarThatCannotReachTheServerSaysSo() {
        registerAnonymously()
        // The helper stops the server, builds the screen, waits for the default error toast and
        // restarts the server in a finally block.
        waitForDefaultErrorWithServerStopped {
            Robolectric.buildActivity(CalendarActivity::class.java,
                CalendarActivity.makeIntent(ApplicationProvider.getApplicationContext())).setup()
        }
    }
}
