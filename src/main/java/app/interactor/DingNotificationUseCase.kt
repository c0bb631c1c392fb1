package app.interactor

import app.repository.NotificationRepository
import pl.zenteno.android.gazetki.obsalix.domain.entity.DingNotificationState

/**
 * Wraps NotificationRepository without adding logic, so each call's behaviour is the repository's.
 */
class DingNotificationUseCase(
    private val notificationRepository: NotificationRepository
) {
    /**
     * leafletId may be null and is forwarded unchanged.
     */
    fun updateState(state: DingNotificationState, leafletId: Int?): ve.a_2 {
        return notificationRepository.updateDingNotificationState(state, leafletId)
    }

    /**
     * Applies the state by notification type string rather than by leaflet id.
     */
    fun updateStateForType(state: DingNotificationState, notificationType: String): ve.a_2 {
        return notificationRepository.updateDingNotificationStateForType(state, notificationType)
    }

}
