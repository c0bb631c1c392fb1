/*
 * App-side snapshot of a Firebase RemoteMessage, holding the sender, the data map and a converted
 * Notification. The notification is null when the message carries none.
 */
package messaging

import com.google.firebase.messaging.RemoteMessage as FirebaseRemoteMessage

data class RemoteMessage(val from : String?,
                             val data : Map<String, String>,
                             val notification : Notification?) {
    companion object {
        fun fromRemoteMessage(rm : FirebaseRemoteMessage) : RemoteMessage =
                RemoteMessage(
                        from = rm.from,
                        data = rm.data,
                        notification = rm.notification?.let(Notification::fromRemoteMessage)
                )
    }
}
