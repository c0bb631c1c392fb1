/*
 * Checks the age gate from start to end. After a city is chosen, the adult leaflet on the main
 * list starts covered, and tapping it starts nothing. Its unlock button starts
 * UnlockContentActivity, which is built from the captured intent and whose result is passed back
 * to the main screen. The test then checks that the cover is gone, that a tap opens
 * LeafletViewerActivity, and that a second main screen shows the leaflet uncovered at once.
 */
package pl.zenteno.android.gazetki.obsalix

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.LeafletViewerActivity
import pl.zenteno.android.gazetki.obsalix.view.main.MainActivity
import pl.zenteno.android.gazetki.obsalix.view.set_as_an_adult.UnlockContentActivity

class AdultGateTest : ScreenChecks() {

    /** The screens [main] started since the last call (the permission request has no component). */
    private fun started(main: MainActivity): List<Intent> =
        generateSequence { shadowOf(main).nextStartedActivity }.filter { it.component != null }.toList()

    @Test
    fun adultLeafletStaysCensoredUntilTheUserConfirmsTheirAge() {
        chooseCity("Warszawa")
        val main = openMain()
        val list = main.findViewById<RecyclerView>(R.id.leafletsList)
        // Finds the item again on each call instead of keeping one view, because a RecyclerView
        // may rebind or replace its item views; the !! fails the test when no item shows the text.
        fun adult() = itemShowing(list, "Tylko dla pełnoletnich")!!
        assertEquals(View.VISIBLE, adult().findViewById<View>(R.id.viewCensored).visibility)
        // Empties the queue of started screens so that the checks below see only what the next
        // clicks start; started() reads nextStartedActivity until it is null and drops intents
        // with no component.
        started(main)
        adult().performClick()
        assertTrue(started(main).isEmpty())

        adult().findViewById<View>(R.id.btnUnlock).performClick()
        // single() fails if the unlock button started no screen or more than one.
        val ask = started(main).single()
        assertEquals(UnlockContentActivity::class.java.name, ask.component?.className)
        // Robolectric does not launch a started screen by itself, so the gate is built by hand
        // from the captured intent.
        val gate = Robolectric.buildActivity(UnlockContentActivity::class.java, ask).setup().get()
        gate.findViewById<View>(R.id.btnAccept).performClick()
        assertFalse(gate.isFinishing)   // not without ticking the box
        gate.findViewById<CheckBox>(R.id.cbAsAdult).isChecked = true
        gate.findViewById<View>(R.id.btnAccept).performClick()
        // Delivers the gate's result code and data to the main screen, as the system does once the
        // gate finishes.
        shadowOf(main).receiveResult(ask, shadowOf(gate).resultCode, shadowOf(gate).resultIntent)

        // The lambda gives null until the adult item's cover is GONE, so this waits for the
        // unlocked state to reach the list.
        assertNotNull(waitFor(list) { adult().takeIf { it.findViewById<View>(R.id.viewCensored).visibility == View.GONE } })
        adult().performClick()
        assertEquals(LeafletViewerActivity::class.java.name, started(main).single().component?.className)

        // the confirmation is kept: the next visit shows it uncensored at once
        val next = openMain().findViewById<RecyclerView>(R.id.leafletsList)
        // A second main screen is built, and its own list must show the item uncovered without any
        // waiting.
        assertEquals(View.GONE, itemShowing(next, "Tylko dla pełnoletnich")!!.findViewById<View>(R.id.viewCensored).visibility)
    }
}
