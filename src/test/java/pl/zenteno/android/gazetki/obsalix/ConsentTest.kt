package pl.zenteno.android.gazetki.obsalix

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.core.view.children
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.obsanor.ObsaNorManager
import app.resources.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.obsalix.iwamobilesdk.IWA
import pl.obsalix.rodo.ConsentPreferences
import pl.obsalix.rodo.RodoAppConnector
import pl.obsalix.rodo.RodoBoardActivity
import pl.obsalix.rodo.dynamic.BoardData
import pl.obsalix.rodo.dynamic.pref.BoardPref
import pl.zenteno.android.gazetki.obsalix.view.contact.ContactActivity
import pl.zenteno.android.gazetki.obsalix.view.main.MainActivity
import pl.zenteno.android.gazetki.obsalix.view.main.menu.MenuActivity

class ConsentTest : AppTest() {

    private fun administrator(app: Application): String =
        Robolectric.buildActivity(ContactActivity::class.java, ContactActivity.createIntent(app)).setup().get()
            .findViewById<TextView>(ViewIds.tvAdministrationDataContent).text.toString()

    /** The board screens started since the last call. */
    private fun boardsStarted(app: Application): List<android.content.Intent> = generateSequence { shadowOf(app).nextStartedActivity }
        .filter { it.component?.className == RodoBoardActivity::class.java.name }.toList()

    /** The board screen's switch or button showing [text]. */
    private fun RodoBoardActivity.view(text: String): TextView =
        (findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).children
            .map { it as TextView }.first { it.text == text }

    @Test
    fun theBoardMessageFromTheServerIsSavedShownAndHandedToAppOnceMainActivityResumes() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The board's store and ObsaNorManager live once per process (class loader), which here
        // outlives one App: empty the store, and poll as the first use in a new process does.
        BoardPref.clear()
        chooseCity("Warszawa")
        // with no message saved, the contact screen names the client's default company
        assertEquals("The administrator of your data is Obsalix, Warszawa, KRS 0000000000, NIP 0000000000.", administrator(app))
        ObsaNorManager.init()
        repeat(100) { if (BoardPref.getDynamicMessageDataCopy() == null) idle(2) }
        assertEquals("GET /api/v1/app/obsalix/v1.0/message?sdk=3.0.5&package=${app.packageName}&app=android&lang=en",
            server.requests().last { "/message?" in it })

        // the contact screen names the company of the saved message
        assertEquals("The administrator of your data is Obsalix Media sp. z o.o., ul. Prosta 51, 00-838 Warszawa, " +
            "KRS 0000123456, NIP 5250001122.", administrator(app))

        // App.onShow(version) ends IWA's app state of that id: held back until MainActivity resumes
        @Suppress("UNCHECKED_CAST")
        val iwaStates = IWA.appState.javaClass.getDeclaredField("states").apply { isAccessible = true }
            .get(IWA.appState) as MutableMap<Int, String>
        iwaStates.remove(4)
        idle()
        assertNull(iwaStates[4])
        Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app)).setup()
        idle()
        assertEquals("PAUSED", iwaStates[4])

        // the board is shown on the board screen; once accepted there, it is not handed on again
        val shown = boardsStarted(app).last()
        assertEquals(4, shown.getParcelableExtra<BoardData>(RodoBoardActivity.BOARD)?.version)
        val board = Robolectric.buildActivity(RodoBoardActivity::class.java, shown).setup().get()
        board.view("Accept all").performClick()
        waitFor { board.isFinishing }
        iwaStates.remove(4)
        Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app)).setup()
        idle()
        assertNull(iwaStates[4])
        assertTrue(boardsStarted(app).isEmpty())
    }

    @Test
    fun refusingOneConsentOnTheBoardFromTheMenuStoresItWithTheTcfKeysAndTellsTheTrafficMeasurement() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ConsentPreferences.instance = null   // a process-wide instance: let it take this test's App
        chooseCity("Warszawa")
        assertEquals("5", RodoAppConnector.getDFPKeyword().second)
        assertFalse(RodoAppConnector.isAnalyticsEnabled())
        val menu = Robolectric.buildActivity(MenuActivity::class.java, MenuActivity.createIntent(app)).setup().get()
        menu.findViewById<View>(ViewIds.tv_private_politic).performClick()
        val board = Robolectric.buildActivity(RodoBoardActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        // a new user's switches are off: all but the partners' ads are switched on, and saved
        for (type in listOf("adOwn", "analytics", "profiling", "voiceAssistant")) (board.view(type) as Switch).isChecked = true
        board.view("Save").performClick()
        waitFor { board.isFinishing }

        assertEquals("2", RodoAppConnector.getDFPKeyword().second)   // own ads only
        assertTrue(RodoAppConnector.isAnalyticsEnabled())
        assertTrue("GET /api/obsalix/v1.0/tcf" in server.requests())
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        assertEquals("00000000000", prefs.getString("IABTCF_PurposeConsents", null))   // not all agreed
        assertEquals(1, prefs.getInt("IABTCF_gdprApplies", 0))
        assertTrue(consent.ConsentStore(app).hasConsent())
        @Suppress("UNCHECKED_CAST")
        val events = IWA::class.java.getDeclaredField("events").apply { isAccessible = true }.get(null) as List<List<String>>
        assertEquals(listOf("[Pair{adOwn true}, Pair{adPartners false}, Pair{analytics true}, Pair{profiling true}, " +
            "Pair{voiceAssistant true}]", "rodo_2", "2", "ad_own=1&ad_partners=0&analytics=1&profiling=1&voice_assistant=1"),
            events.last())
        ConsentPreferences.instance = null
    }
}
