/*
 * Receives Firebase Cloud Messaging callbacks and forwards each one to the service currently set
 * on Messaging.instance, after the platform's own handling through super. When no service is set,
 * the ?. call drops the event without error.
 */
package pl.obsalix.msb.messaging.gms

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import messaging.Messaging
import messaging.RemoteMessage as RemoteMessageData

class GMSMessagingService : FirebaseMessagingService() {

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        Messaging.instance.service?.onDeletedMessages()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // The Firebase message is converted to the messaging package's own RemoteMessage type
        // before it is forwarded.
        Messaging.instance.service?.onMessageReceived(RemoteMessageData.fromRemoteMessage(remoteMessage))
    }

    override fun onMessageSent(msgId: String) {
        super.onMessageSent(msgId)
        Messaging.instance.service?.onMessageSent(msgId)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Messaging.instance.service?.onNewToken(token)
    }

    override fun onSendError(msgId: String, exception: Exception) {
        super.onSendError(msgId, exception)
        Messaging.instance.service?.onSendError(msgId, exception)
    }
}
