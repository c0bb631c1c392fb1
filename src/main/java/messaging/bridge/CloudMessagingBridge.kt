/*
 * Holds the last push token and the callback of the last fetch. fetchToken records the callback,
 * then asks Messaging for a token. A non-empty token is stored and the callback runs, while a null
 * or empty token or an error is only logged.
 */
package messaging.bridge

import android.content.Context
import app.logging.AppLog as AppLogger
import messaging.Messaging

object CloudMessagingBridge {

    /**
     * The JvmName renames free the names getToken and setToken for the explicit functions below.
     */
    @get:JvmName("tokenValue")
    @set:JvmName("tokenValue")
    var token : String? = null
    var pendingCallback : Runnable? = null
        private set

    fun getToken(): String? = token

    fun setToken(value: String?) {
        token = value
    }

    @get:JvmName("pendingCallbackRunnable")
    val PendingCallback: Runnable?
        get() = pendingCallback

    private fun handleToken(doAfter: Runnable, newToken: String?) {
        if (newToken.isNullOrEmpty()) {
            AppLogger.warn("Empty token received from CloudMessagingServicesBridge.getToken. The onNewToken method in MessagingService class will be invoked."
        )
        } else {
            token = newToken
            doAfter.run()
        }
    }

    private fun handleTokenError(exception: Exception) {
           AppLogger.error( "Exception in CloudMessagingServicesBridge.getToken: $exception")
    }

    fun fetchToken(context: Context, doAfter: Runnable) {
        pendingCallback = doAfter
        Messaging.requestToken(context, { newToken -> handleToken(doAfter, newToken) }, { ex -> handleTokenError(ex) })
    }

}
