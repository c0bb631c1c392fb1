package messaging

/**
 * Subclasses must handle onMessageReceived; every other callback does nothing unless overridden.
 */
abstract class MessagingService {

    /**
     * Called when the messaging token is updated.
     */
    open fun onNewToken(token : String) {}

    /**
     * Called when messages have been deleted.
     */
    open fun onDeletedMessages() {}

    /**
     * Called when a message has been sent.
     * @param msgId [String] The ID of the message
     */
    open fun onMessageSent(msgId : String) {}

    /**
     * Called when a message failed to be sent.
     * @param msgId [String] The ID of the message
     */
    open fun onSendError(msgId : String, exception: Exception) {}

    /**
     * Called when message is received.
     *
     * @param message [RemoteMessage] Object representing the message received from Cloud Messaging.
     */
    abstract fun onMessageReceived(message: RemoteMessage)

}
