package pl.zenteno.android.gazetki.obsalix

import android.app.Application
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.obsanor.ObsaNorManager
import app.resources.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import pl.obsalix.iwamobilesdk.IWA
import pl.obsalix.rodo.dynamic.pref.BoardPref
import pl.zenteno.android.gazetki.obsalix.view.contact.ContactActivity
import pl.zenteno.android.gazetki.obsalix.view.main.MainActivity

class ConsentTest : AppTest() {

    private fun administrator(app: Application): String =
        Robolectric.buildActivity(ContactActivity::class.java, ContactActivity.createIntent(app)).setup().get()
            .findViewById<TextView>(ViewIds.tvAdministrationDataContent).text.toString()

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
    }
}
