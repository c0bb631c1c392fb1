/*
 * Reads FCM token state and registers tokens through NotificationRepository.
 */
package app.interactor

import app.domain.NotificationRepository

class NotificationUseCase(
    private val notificationRepository: NotificationRepository
) {
    /**
     * Returns isFcmTokenExpired as is, so true here means the repository reports the token as
     * expired.
     */
    fun isNotificationEnabled(): Boolean {
        return notificationRepository.isFcmTokenExpired()
    }

    /**
     * value defaults to true and is sent along with the token to updateFcmToken.
     */
    fun registerToken(
        token: String,
        value: Boolean = true
    ): io.reactivex.Completable {
        return notificationRepository.updateFcmToken(
            token,
            value
        )
    }

}
