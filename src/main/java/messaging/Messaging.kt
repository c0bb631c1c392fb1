/*
 * A singleton facade over a push token provider that is chosen once by PlatformDispatch when the
 * object initializes. init resets the token and requestToken forwards both callbacks unchanged.
 * service can be assigned only while it is still null.
 */
package messaging

import android.content.Context
import messaging2.FcmTokenManager
import push.hms.HmsPushTokenProvider
import services.PlatformDispatch

object Messaging {
    val instance: Messaging
        get() = this

    /**
     * Once this holds a non-null value, any further assignment throws, including assigning null.
     */
    var service : MessagingService? = null
        set(value) {
            if (field != null)
                throw UnsupportedOperationException("You should not change MessagingService implementation")

            field = value
        }

    private fun createFirebaseImpl(): MessagingAction = HmsPushTokenProvider

    private fun createFallbackImpl(): MessagingAction = FcmTokenManager

    // Implementation chosen for the current platform
    private val impl : MessagingAction = PlatformDispatch.callOnPlatform(
            ::createFirebaseImpl,
            ::createFallbackImpl
    )

    fun init(ctx : Context) {
            impl.resetToken(ctx)
    }

    fun requestToken(ctx : Context, onSuccess: (String) -> Unit, onError : (Exception) -> Unit) {
        impl.requestToken(ctx, onSuccess, onError)
    }
}
