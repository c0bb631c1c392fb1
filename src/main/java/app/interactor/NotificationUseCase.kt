package app.interactor

import app.repository.NotificationRepository

class NotificationUseCase(
    private val notificationRepository: NotificationRepository
) {
    fun isNotificationEnabled(): Boolean {
        return notificationRepository.isNotificationEnabled()
    }

    /**
     * value defaults to true; the token is forwarded as fcmToken.
     */
    fun registerToken(
        token: String,
        value: Boolean = true
    ): ve.a_2 {
        return notificationRepository.registerToken(
            fcmToken = token,
            value = value
        )
    }

}
