/*
 * Declares notification operations in two styles: counts, paged lists, calendar entries and saved
 * rows come back as RxJava Single values, while clearing, token updates and state changes only
 * complete or fail. The leaflet string, its clearing and the token-expiry check work
 * synchronously. State can change for a whole notification type or for one notification by its
 * boxed Integer id.
 */
package app.domain;

import app.entity.DingSystemNotificationEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import pl.zenteno.android.gazetki.obsalix.domain.entity.DingNotificationCount;
import pl.zenteno.android.gazetki.obsalix.domain.entity.DingNotificationData;
import pl.zenteno.android.gazetki.obsalix.domain.entity.DingNotificationState;

/**
 * The user's notifications (API and local copy), their states and the push token.
 */
public interface NotificationRepository {
    String getLeaflet();

    void setLeaflet(String leaflet);

    Single<DingNotificationCount> fetchNotificationCount();

    Completable clearNotifications();

    Single<List<DingNotificationData>> fetchNotifications(int pageNumber, int pageSize, String notificationFolder, String notificationType);

    Completable updateFcmToken(String token, boolean isDing);

    Completable updateNotificationState(DingNotificationState state, String notificationType);

    void clearLeaflet();

    Completable updateNotificationStateById(DingNotificationState state, Integer notificationId);

    Single<List<DingNotificationData>> fetchCalendarNotifications();

    boolean isFcmTokenExpired();

    Single<Long> saveNotification(DingSystemNotificationEntity notification, boolean isRead);
}
