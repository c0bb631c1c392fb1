/*
 * Updates stored notification state, either for one leaflet or for a notification type, through
 * the matching NotificationRepository method.
 */
package app.interactor

import app.domain.NotificationRepository
import pl.zenteno.android.gazetki.obsalix.domain.entity.DingNotificationState

class DingNotificationUseCase(
    private val notificationRepository: NotificationRepository
) {
    /**
     * leafletId may be null; it is passed straight to updateNotificationStateById.
     */
    fun updateState(state: DingNotificationState, leafletId: Int?): io.reactivex.Completable {
        return notificationRepository.updateNotificationStateById(state, leafletId)
    }

    fun updateStateForType(state: DingNotificationState, notificationType: String): io.reactivex.Completable {
        return notificationRepository.updateNotificationState(state, notificationType)
    }

}
