/*
 * Follows the app's start as a user sees it: splash, city search, the main screen and its tabs,
 * and the lost-connection dialog. Robolectric does not chain the screens, so each test takes the
 * intent a screen started and builds the next activity from it. texts and describe flatten the
 * visible text of a view tree for println output at each step. The network is switched on the
 * shadow ConnectivityManager, and the dialog is recognised by its message text.
 */
package pl.zenteno.android.gazetki.obsalix

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import apistub.State
import app.interactor.UserSessionInteractor
import app.resources.ViewIds
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.zenteno.android.gazetki.obsalix.view.main.MainActivity
import pl.zenteno.android.gazetki.obsalix.view.main.blog.article_list.ArticleListFragment
import pl.zenteno.android.gazetki.obsalix.view.main.contractors.ContractorsTabFragment
import pl.zenteno.android.gazetki.obsalix.view.main.leaflets.LeafletsMainFragment
import pl.zenteno.android.gazetki.obsalix.view.offers.OffersContainerFragment
import pl.zenteno.android.gazetki.obsalix.view.search_city.SearchCityActivity
import pl.zenteno.android.gazetki.obsalix.view.sharedtoolbar.SharedToolbarFragment
import pl.zenteno.android.gazetki.obsalix.view.splash.SplashActivity

/** The start (jobs 1-4): launcher, city choice, main screen and its tabs, lost connection. */
class LaunchTest : AppTest() {

    /** Idles until one of the app's screens is started (bounded, 10 s); skips system intents. */
    private fun nextStarted(activity: Activity): Intent? {
        repeat(50) {
            // Reading takes the intent off the queue, so an intent without a component is used up
            // and the next one is tried. The return leaves the function at the first screen found.
            shadowOf(activity).nextStartedActivity?.takeIf { it.component != null }?.let { return it }
            idle(4)
        }
        return null
    }

    /**
     * Hidden views and their children add nothing. An edit text gives its text, or its hint when
     * empty, in brackets. Blank texts are dropped, and groups are walked depth-first in child
     * order.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is EditText -> listOf("[${view.text.ifEmpty { view.hint }}]")
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun describe(activity: Activity) =
        "${activity.javaClass.simpleName}: ${texts(activity.window.decorView).take(20).joinToString(" | ")}"

    private fun connectionDialog(): AlertDialog? {
        idle()
        // Returns null unless the latest dialog is a showing AlertDialog with exactly this
        // message.
        return (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf {
            it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text ==
                "Check your internet connection and try again"
        }
    }

    private fun setNetwork(on: Boolean) {
        val cm = ApplicationProvider.getApplicationContext<Context>()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Changes the default network on the shadow, and the app's connectivity checks read that
        // state.
        shadowOf(cm).setDefaultNetworkActive(on)
    }

    @Test
    fun firstStartRegistersAnonymouslyAndTheChosenCityLeadsToTheMainScreenFromThenOn() {
        // Records the user count so the check below can expect exactly one new user from this
        // start.
        val before = server.users().size
        val splash = startSplashWithPushToken()
        val toCity = nextStarted(splash)
        assertEquals(SearchCityActivity::class.java.name, toCity?.component?.className)
        // The city screen must be opened with IS_START_APPLICATION set to true.
        assertTrue(toCity!!.getBooleanExtra("IS_START_APPLICATION", false))
        assertEquals(before + 1, server.users().size)
        assertEquals(State.ANONYMOUS, server.users().last().kind)

        val city = Robolectric.buildActivity(SearchCityActivity::class.java, toCity).setup().get()
        println("First start: ${describe(city)}")
        // Types a prefix of the city name, so the list shows search results.
        city.findViewById<EditText>(ViewIds.etSearchText).setText("Krak")
        val list = city.findViewById<RecyclerView>(ViewIds.recyclerSearchResult)
        // Idles until the adapter has items, for at most 25 rounds of idle(4).
        repeat(25) { if ((list.adapter?.itemCount ?: 0) == 0) idle(4) }
        // The list is measured and laid out by hand. Without a layout there is no view holder at
        // position 0, and the !! below fails.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val item = list.findViewHolderForAdapterPosition(0)!!.itemView
        println("Typed 'Krak': ${texts(item)}")
        item.performClick()
        val toMain = nextStarted(city)
        assertEquals(MainActivity::class.java.name, toMain?.component?.className)
        // The chosen city must now be the session's city, which the next start relies on.
        assertEquals("Kraków", GlobalContext.get().get<UserSessionInteractor>().city?.name)

        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        idle()
        println("Chose Kraków: ${describe(main)}")
        // The main screen's loader must be gone once it has loaded.
        assertEquals(View.GONE, main.findViewById<View>(ViewIds.loader).visibility)

        // The next start of the same install goes straight to the main screen.
        val next = nextStarted(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        // The saved city makes the splash skip city search.
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        println("Next start: ${next?.component?.className?.substringAfterLast('.')}")
    }

    @Test
    fun mainScreenOpensOnTheLeafletsTabAndEachTabShowsItsFragment() {
        chooseCity("Kraków")
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(
            ApplicationProvider.getApplicationContext())).setup().get()
        idle()
        // The shared toolbar fragment must be resumed once the main screen is set up.
        assertTrue(main.supportFragmentManager.fragments.any { it is SharedToolbarFragment && it.isResumed })
        val tabs = main.findViewById<TabLayout>(ViewIds.tabs)
        val expected = listOf(LeafletsMainFragment::class.java, OffersContainerFragment::class.java,
            ContractorsTabFragment::class.java, ArticleListFragment::class.java)
        // Each tab, selected in turn, must show its expected fragment type, and that fragment must
        // be resumed and shown.
        expected.forEachIndexed { i, type ->
            tabs.getTabAt(i)!!.select()
            idle()
            // The test expects each tab's fragment to be tagged "f" plus its index.
            val shown = main.supportFragmentManager.findFragmentByTag("f$i")
            assertEquals(type, shown?.javaClass)
            assertTrue(shown!!.isResumed && shown.requireView().isShown)
        }
    }

    @Test
    fun withoutNetworkTheStartAndTheScreensShowTheLostConnectionDialog() {
        setNetwork(false)
        val splash = startSplashWithPushToken()
        // With no network, the splash starts nothing within the wait and the dialog is shown
        // instead.
        assertNull(nextStarted(splash))
        val dialog = connectionDialog()!!
        // Retrying once the network is back goes on with the start.
        setNetwork(true)
        // The positive button retries the start, which now goes on to city search.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(SearchCityActivity::class.java.name, nextStarted(splash)?.component?.className)

        // A screen that loses the connection while shown says so (BaseActivity's receiver).
        val city = Robolectric.buildActivity(SearchCityActivity::class.java).setup().get()
        setNetwork(false)
        // A connectivity broadcast sent while the network is off must bring up the same dialog on
        // an open screen.
        city.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // The negative button of that dialog closes the screen.
        connectionDialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(city.isFinishing)
    }
}
