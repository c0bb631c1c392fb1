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

class PushTest : AppTest() {

    private fun deliver(json: String) {
        val service = Robolectric.buildService(GMSMessagingService::class.java).create().get()
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com").addData("data", json).build()
        // Firebase hands messages to the service on a worker thread.
        Thread { service.onMessageReceived(message) }.apply { start(); join() }
        idle()
    }

    private fun storedTitles(): List<String> {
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

        deliver("""{"id":77,"type":3,"typeName":"gazetka","title":"Gazetka wkrótce się kończy",
            "message":"Wiosenny remont","leafletId":3,"trafficType":"system"}""")
        val posted = shadowOf(manager).allNotifications
        assertEquals(1, posted.size)
        assertEquals("Gazetka wkrótce się kończy", shadowOf(posted[0]).contentTitle.toString())
        assertEquals(listOf("Gazetka wkrótce się kończy"), storedTitles())

        deliver("""{"id":78,"type":3,"title":"Obca","message":"x","leafletId":3,"trafficType":"other"}""")
        assertEquals(1, shadowOf(manager).allNotifications.size)
        assertEquals(listOf("Gazetka wkrótce się kończy"), storedTitles())
    }
}
