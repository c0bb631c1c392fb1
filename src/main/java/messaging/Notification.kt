/*
 * Immutable copy of the image URL, body and title of a Firebase notification. Any of the three may
 * be null, and fromRemoteMessage copies them unchanged.
 */
package messaging

import android.net.Uri
import com.google.firebase.messaging.RemoteMessage as FirebaseRemoteMessage

data class Notification(val imageUrl : Uri?,
                            val body : String?,
                            val title: String?) {
    companion object {
        fun fromRemoteMessage(notification: FirebaseRemoteMessage.Notification) =
                Notification(
                    imageUrl = notification.imageUrl,
                    body = notification.body,
                    title = notification.title
                )
    }
}
