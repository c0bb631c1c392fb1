/*
 * Drives two screens through Robolectric: the contact form, which checks its fields before
 * sending, and the rate-us screen, where the number of stars decides between contact and the store
 * page. The form test records how many contact messages the server holds before it starts. Every
 * later check compares against that starting count, not against a fixed number. Sending is
 * asynchronous, so after each valid send the test idles in bounded rounds until the count moves.
 */
package pl.zenteno.android.gazetki.obsalix

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import androidx.test.core.app.ApplicationProvider
import app.resources.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.zenteno.android.gazetki.obsalix.view.contact.ContactActivity
import pl.zenteno.android.gazetki.obsalix.view.rate.RateUsActivity

class ContactTest : AppTest() {

    /**
     * Sets both fields, taps send and idles once, so any validation error or started request has
     * run before the caller checks. It does not wait for the server's reply.
     */
    private fun fillAndSend(activity: ContactActivity, email: String, text: String) {
        activity.findViewById<EditText>(ViewIds.etEmailUser).setText(email)
        activity.findViewById<EditText>(ViewIds.etContactText).setText(text)
        activity.findViewById<View>(ViewIds.btnSent).performClick()
        idle()
    }

    @Test
    fun contactFormSendsAValidMessageAndRefusesAnEmptyTextOrABadEmail() {
        registerAnonymously()
        val intent = ContactActivity.createIntent(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(ContactActivity::class.java, intent).setup().get()
        val before = server.contactMessages().size

        // A blank text is refused and then a malformed address is refused, so the server's message
        // count is still the starting one after both.
        fillAndSend(activity, "jan@example.com", "   ")
        fillAndSend(activity, "jan(at)example", "Nie działa wyszukiwarka")
        assertEquals(View.VISIBLE, activity.findViewById<View>(ViewIds.tvInputError).visibility)
        assertEquals(before, server.contactMessages().size)

        fillAndSend(activity, "jan@example.com", "Nie działa wyszukiwarka")
        // Idles in up to 25 rounds of idle(4), but only while no new message has arrived. If the
        // count never moves, the assertion below fails.
        repeat(25) { if (server.contactMessages().size == before) idle(4) }
        val sent = server.contactMessages().last()
        assertEquals(before + 1, server.contactMessages().size)
        assertEquals("jan@example.com", sent.email)
        assertEquals("Nie działa wyszukiwarka", sent.content)
        // The first topic is ticked at start; the one the user picks is sent.
        assertEquals("REPORT_ISSUE", sent.type)
        idle()
        assertEquals(View.GONE, activity.findViewById<View>(ViewIds.refreshLoader).visibility)   // the loader goes once it is sent
        // Child 2 of the topic group is the third topic; the assertion further down expects it to
        // be sent as MISSING_STORE.
        activity.findViewById<RadioGroup>(ViewIds.rgContactTopic).getChildAt(2).performClick()
        fillAndSend(activity, "ola@example.com", "Brak sklepu w Gdańsku")
        // This time the wait is for the second message, so the count to compare with is before +
        // 1.
        repeat(25) { if (server.contactMessages().size == before + 1) idle(4) }
        assertEquals("MISSING_STORE", server.contactMessages().last().type)
    }

    @Test
    fun fourStarsOfferContactAndFiveStarsOpenTheStore() {
        val intent = RateUsActivity.newIntent(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(RateUsActivity::class.java, intent).setup().get()

        // With four stars the store button stays hidden, and tapping contact starts another screen
        // and finishes this one.
        activity.findViewById<View>(ViewIds.stars_4).performClick()
        assertEquals(View.GONE, activity.findViewById<View>(ViewIds.btnPlayStore).visibility)
        activity.findViewById<View>(ViewIds.btnContactUs).performClick()
        val contact = shadowOf(activity).nextStartedActivity
        // Without a platform account the contact goes by e-mail, through a chooser.
        assertTrue(contact.component?.className == ContactActivity::class.java.name || contact.action == Intent.ACTION_CHOOSER)
        assertTrue(activity.isFinishing)

        // Builds a fresh activity from the same intent, so the four-star choice above does not
        // carry over.
        val again = Robolectric.buildActivity(RateUsActivity::class.java, intent).setup().get()
        again.findViewById<View>(ViewIds.stars_5).performClick()
        assertFalse(again.findViewById<View>(ViewIds.btnContactUs).isShown)
        again.findViewById<View>(ViewIds.btnPlayStore).performClick()
        val store = shadowOf(again).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store link must end with this app's own package id.
        assertTrue(store.dataString!!.endsWith("id=" + again.packageName))
    }
}
