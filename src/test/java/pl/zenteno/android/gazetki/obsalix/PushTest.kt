/*
 * Feeds push messages to the messaging service the way Firebase does and checks what reaches the
 * system notification manager, the app's Room database and the screen a tap opens. deliver sends a
 * data message whose "data" key holds a JSON payload, and the local push in the second test builds
 * a notification message from gcm.n.* keys. Both hand the message over on a worker thread that is
 * joined before idle runs the main-thread work it posted. tap fires a posted notification's
 * PendingIntent and reads the next started intent; storedTitles reads the notifications table
 * directly.
 */
package pl.zenteno.android.gazetki.obsalix

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.obsalix.msb.messaging.gms.GMSMessagingService
import pl.zenteno.android.gazetki.obsalix.data.room.DingDatabase
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.LeafletViewerActivity
import pl.zenteno.android.gazetki.obsalix.view.offer.OfferActivity

class PushTest : AppTest() {

    private fun deliver(json: String) {
        // A new service is created for each message.
        val service = Robolectric.buildService(GMSMessagingService::class.java).create().get()
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com").addData("data", json).build()
        // Firebase hands messages to the service on a worker thread.
        Thread { service.onMessageReceived(message) }.apply { start(); join() }
        idle()
    }

    /** Sends the notification's content intent, as a tap does; returns the screen it starts. */
    private fun tap(notification: android.app.Notification): android.content.Intent {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        notification.contentIntent.send()
        return shadowOf(app).nextStartedActivity
    }

    private fun storedTitles(): List<String> {
        // The database comes from Koin's GlobalContext, the same instance the app writes to, and
        // is read with a raw query.
        val db = GlobalContext.get().get<DingDatabase>().openHelper.readableDatabase
        db.query("SELECT title FROM notifications ORDER BY id").use { c ->
            return generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }
    }

    @Test
    fun aSystemPushIsShownAndStoredAndOneOfAnUnknownTrafficTypeIsDropped() {
        registerAnonymously()
        val manager = ApplicationProvider.getApplicationContext<Context>()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The "system" traffic type is one the app accepts, so this push is both posted and
        // stored.
        deliver("""{"id":77,"type":3,"typeName":"gazetka","title":"Gazetka wkrótce się kończy",
            "message":"Wiosenny remont","leafletId":3,"trafficType":"system"}""")
        val posted = shadowOf(manager).allNotifications
        assertEquals(1, posted.size)
        assertEquals("Gazetka wkrótce się kończy", shadowOf(posted[0]).contentTitle.toString())
        assertEquals(listOf("Gazetka wkrótce się kończy"), storedTitles())
        // Tapping it opens the leaflet it names.
        val opened = tap(posted[0])
        assertEquals(LeafletViewerActivity::class.java.name, opened.component?.className)
        assertEquals(3, opened.getIntExtra("LEAFLET_ID", -1))

        // An unknown traffic type is neither posted (the count stays 1) nor stored (the titles are
        // unchanged).
        deliver("""{"id":78,"type":3,"title":"Obca","message":"x","leafletId":3,"trafficType":"other"}""")
        assertEquals(1, shadowOf(manager).allNotifications.size)
        assertEquals(listOf("Gazetka wkrótce się kończy"), storedTitles())
    }

    @Test
    fun aNotificationPushOpensItsTargetOnTapAndOneWithoutATypeIsDropped() {
        registerAnonymously()
        val manager = ApplicationProvider.getApplicationContext<Context>()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The gcm.n.* keys carry the notification's title and body; each pair passed in becomes a
        // data entry. A null title leaves the title key out entirely.
        fun push(vararg data: Pair<String, String>, title: String? = "Promocja") {
            val service = Robolectric.buildService(GMSMessagingService::class.java).create().get()
            val bundle = android.os.Bundle().apply {
                putString("gcm.n.e", "1"); title?.let { putString("gcm.n.title", it) }; putString("gcm.n.body", "Masło taniej")
                data.forEach { (k, v) -> putString(k, v) }
            }
            Thread { service.onMessageReceived(RemoteMessage(bundle)) }.apply { start(); join() }
            idle()
        }

        push("type" to "offer", "id" to "5")
        val posted = shadowOf(manager).allNotifications
        assertEquals(listOf("Promocja"), posted.map { shadowOf(it).contentTitle.toString() })
        val target = tap(posted[0])
        assertEquals(OfferActivity::class.java.name, target.component?.className)
        // The push's "id" of 5 reaches OfferActivity as the OFFER extra.
        assertEquals(5, target.getIntExtra("OFFER", -1))

        // Clearing the manager makes the next count start from zero.
        manager.cancelAll()
        // No "type" entry, so nothing is posted.
        push("id" to "6")
        assertEquals(0, shadowOf(manager).allNotifications.size)

        // A notification with a body alone is shown too.
        push("type" to "other", title = null)
        assertEquals(listOf("Masło taniej"), shadowOf(manager).allNotifications.map { shadowOf(it).contentText.toString() })
    }

    @Test
    fun aNewPushTokenOfALinkedAccountIsSentToTheServer() {
        val user = registerAnonymously()
        // onNewToken is called directly; the new token then reaches the server asynchronously and
        // is polled for up to 25 rounds.
        Robolectric.buildService(GMSMessagingService::class.java).create().get().onNewToken("new-fcm-token")
        repeat(25) { if (server.userByUuid(user.uuid).fcmToken != "new-fcm-token") idle(4) }
        assertEquals("new-fcm-token", server.userByUuid(user.uuid).fcmToken)
    }
}
