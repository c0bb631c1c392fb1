package app.dao;

import app.data.model.DingNotificationsRoom;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * The notifications kept in the `notifications` table; state holds a DingNotificationState
 * ordinal.
 */
public interface NotificationDao {
	/**
	 * Inserts or replaces the row and emits its row id.
	 */
	Single<Long> insertNotification(DingNotificationsRoom notification);

	/**
	 * Sets state of the notification with this id.
	 */
	Completable updateStateById(int id, int state);

	/**
	 * Raises every notification whose state is below the given one to that state.
	 */
	Completable updateStateBelow(int state);

	Completable deleteAll();
}
