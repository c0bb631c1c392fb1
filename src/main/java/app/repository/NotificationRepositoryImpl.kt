/*
 * Keeps notification data in step between the API, a local store and SharedPreferences. Each
 * remote call carries the token read from the user repository when the call is built, and fetched
 * entities are mapped to domain models. State updates run the API call first and write the local
 * store only once it completes, so a failed request leaves local state untouched.
 * SharedPreferences hold the leaflet push setting and the time of the last successful FCM token
 * upload, which isFcmTokenExpired compares against a fixed limit.
 */
package app.repository

import android.content.SharedPreferences
import app.api.ApiService
import app.data.model.DingNotificationsRoom
import app.domain.NotificationRepository
import app.domain.UserRepository
import app.entity.DingSystemNotificationEntity
import app.entity.DingNotificationsCountEntity
import app.repository2.LocalStore
import pl.zenteno.android.gazetki.obsalix.domain.entity.DingNotificationCount
import pl.zenteno.android.gazetki.obsalix.domain.entity.DingNotificationData
import pl.zenteno.android.gazetki.obsalix.domain.entity.DingNotificationState
import pl.zenteno.android.gazetki.obsalix.domain.entity.NotificationApiType

class NotificationRepositoryImpl(
    val apiDataSource: ApiService,
    val localDataSource: LocalStore,
    val userRepository: UserRepository,
    val sharedPreferences: SharedPreferences,
) : NotificationRepository {

    /**
     * Returns "none" when no leaflet has been stored, or after clearLeaflet has removed it.
     */
    override fun getLeaflet() = sharedPreferences.getString(PUSH_LEAFLET_STRING, PUSH_LEAFLET_DEFAULT)

    override fun setLeaflet(leaflet: String) = sharedPreferences.edit().putString(PUSH_LEAFLET_STRING, leaflet).apply()

    override fun fetchNotificationCount() = apiDataSource.getNotificationsCount(userRepository.token)
        .map { toNotificationCount(it) }

    override fun clearNotifications() = localDataSource.clearAll()

    override fun fetchNotifications(pageNumber: Int, pageSize: Int, notificationFolder: String?, notificationType: String?) =
        apiDataSource.getNotifications(userRepository.token, notificationFolder, notificationType, pageNumber, pageSize)
            .map { toNotificationDataList(it) }

    /**
     * The upload time is recorded only when the API call completes, so a failed upload leaves
     * isFcmTokenExpired reporting expiry and a retry stays due.
     */
    override fun updateFcmToken(token: String, isDing: Boolean) = apiDataSource
        .updateNotificationToken(userRepository.token, token, userRepository.locale, "1.6.32")
        .doOnComplete { sharedPreferences.edit().putLong(FCM_TOKEN_LAST_UPDATE_TIME, System.currentTimeMillis()).apply() }

    /**
     * The state is sent as its enum ordinal, so reordering DingNotificationState changes the
     * numbers that the server and the local store receive.
     */
    override fun updateNotificationState(state: DingNotificationState, notificationType: String) =
        apiDataSource.updateNotificationStatus(userRepository.token, state.ordinal, notificationType)
            .andThen(localDataSource.putNullableInt(state.ordinal, null))

    override fun clearLeaflet() {
         sharedPreferences.edit().remove(PUSH_LEAFLET_STRING).apply()
    }

    /**
     * With an id, the server gets only the id and the local record is keyed by it; without one,
     * the state ordinal goes to the server and is stored with a null id.
     */
    override fun updateNotificationStateById(state: DingNotificationState, notificationId: Int?) =
        if (notificationId != null) apiDataSource.updateNotificationStatusById(userRepository.token, notificationId)
        .andThen(localDataSource.putNullableInt(state.ordinal, notificationId))
        else apiDataSource.updateNotificationState(userRepository.token, state.ordinal)
            .andThen(localDataSource.putNullableInt(state.ordinal, null))

    /**
     * Loads page 1 with up to 10 items, with the calendar type in the folder argument position,
     * then keeps only entries whose state is not READ.
     */
    override fun fetchCalendarNotifications() = apiDataSource
        .getNotifications(userRepository.token, NotificationApiType.NOTIFICATION_TYPE_CALENDAR.value, null, DEFAULT_PAGE_STARTS_AT, 10 )
        .map { toUnreadNotifications(it) }

    /**
     * Example: if no upload was ever recorded, previousUpdate is 0, so the gap is the whole
     * current epoch time and the token counts as expired.
     */
    override fun isFcmTokenExpired(): Boolean {
        val timeNow = System.currentTimeMillis()
        val previousUpdate = sharedPreferences.getLong(FCM_TOKEN_LAST_UPDATE_TIME, 0)
        val isExpired = timeNow - previousUpdate > FCM_TOKEN_UPDATE_LIMIT
        return isExpired
    }

    override fun saveNotification(notification: DingSystemNotificationEntity, isRead: Boolean) =
        localDataSource.observeQuery(DingNotificationsRoom.from(notification, isRead))

    private fun toUnreadNotifications(entities: List<DingSystemNotificationEntity>) =
        entities.map { n -> DingNotificationData.from(n) }.filter { it.state != DingNotificationState.READ }

    private fun toNotificationCount(it: DingNotificationsCountEntity) = DingNotificationCount.from(it)

     private fun toNotificationDataList(entities: List<DingSystemNotificationEntity>) =
            entities.map { n -> DingNotificationData.from(n) }

    companion object {
        private const val PUSH_LEAFLET_STRING = "PUSH_LEAFLET_STRING"
        private const val PUSH_LEAFLET_DEFAULT = "none"
        private const val FCM_TOKEN_LAST_UPDATE_TIME = "FCM_TOKEN_LAST_UPDATE_TIME"
        // 45 minutes in milliseconds
        private const val FCM_TOKEN_UPDATE_LIMIT = 2700000L
        private const val DEFAULT_PAGE_STARTS_AT = 1
    }
}
