/*
 * Writes DingNotificationsRoom rows to the notifications table and changes their state; it has no
 * reads. The insert uses an adapter that maps the entity's 22 fields to the 22 ? marks by
 * position, with small helpers turning null into SQL NULL. The two state updates share execute,
 * which binds two ints to a shared statement and runs it in a transaction; deleteAll does the same
 * with nothing bound. Each Completable or Single does its work only when subscribed.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.data.model.DingNotificationsRoom;
import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Implements NotificationDao against the `notifications` table. Dates are stored as ISO text, the
 * list type by its enum name and booleans as 1 or 0.
 */
@SuppressWarnings(value = {"unchecked", "deprecation"})
public final class NotificationDao_Impl implements NotificationDao {
	public final RoomDatabase database;

	public final EntityInsertionAdapter insertionAdapterOfNotification;

	public final SharedSQLiteStatement updateStateByIdStatement;

	public final SharedSQLiteStatement updateStateBelowStatement;

	public final SharedSQLiteStatement deleteAllStatement;

	public NotificationDao_Impl(RoomDatabase __db) {
		this.database = __db;
		this.insertionAdapterOfNotification = new EntityInsertionAdapter(__db) {
			@Override
			public String createQuery() {
				// Adding a column means changing the column list, the ? marks and the bind
				// positions together; one shift writes every later value into the wrong column.
				return "INSERT OR REPLACE INTO `notifications` (`id`,`type`,`imageUrl`,`title`,`message`,`validFrom`,`expiration`,`addedTime`,`leafletId`,`contractorId`,`contractorName`,`contractorLogo`,`tag`,`tagId`,`offerId`,`offerTitle`,`offerPrice`,`categoryId`,`state`,`visibility`,`typeName`,`typeOfList`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, Object value) {
				final DingNotificationsRoom entity = (DingNotificationsRoom) value;
				stmt.bindLong(1, entity.getId());
				stmt.bindLong(2, entity.getType());
				bindText(stmt, 3, entity.getImageUrl());
				// Title and message use bindString directly, so they must be non-null; the other
				// text fields go through bindText.
				stmt.bindString(4, entity.getTitle());
				stmt.bindString(5, entity.getMessage());
				bindText(stmt, 6, entity.getValidFrom() == null ? null : entity.getValidFrom().toString());
				bindText(stmt, 7, entity.getExpiration() == null ? null : entity.getExpiration().toString());
				bindText(stmt, 8, entity.getAddedTime() == null ? null : entity.getAddedTime().toString());
				bindNumber(stmt, 9, entity.getLeafletId());
				bindNumber(stmt, 10, entity.getContractorId());
				bindText(stmt, 11, entity.getContractorName());
				bindText(stmt, 12, entity.getContractorLogo());
				bindText(stmt, 13, entity.getTag());
				bindNumber(stmt, 14, entity.getTagId());
				bindNumber(stmt, 15, entity.getOfferId());
				bindText(stmt, 16, entity.getOfferTitle());
				// offerPrice is a boxed number: null is stored as NULL, anything else as a REAL.
				if (entity.getOfferPrice() == null) {
					stmt.bindNull(17);
				} else {
					stmt.bindDouble(17, entity.getOfferPrice());
				}
				bindNumber(stmt, 18, entity.getCategoryId());
				stmt.bindLong(19, entity.getState());
				stmt.bindLong(20, entity.getVisibility() ? 1 : 0);
				bindText(stmt, 21, entity.getTypeName());
				bindText(stmt, 22, entity.getTypeOfList() == null ? null : entity.getTypeOfList().name());
			}
		};
		this.updateStateByIdStatement = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				return "UPDATE notifications SET state = ? WHERE id = ?";
			}
		};
		this.updateStateBelowStatement = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				return "UPDATE notifications SET state = ? WHERE state < ?";
			}
		};
		this.deleteAllStatement = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				return "DELETE FROM notifications";
			}
		};
	}

	public static List emptyList() {
		return Collections.EMPTY_LIST;
	}

	// Lets nullable text be bound at any position, storing NULL for null.
	private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
		if (value == null) {
			stmt.bindNull(index);
		} else {
			stmt.bindString(index, value);
		}
	}

	// The Integer is widened to a long; null becomes SQL NULL rather than 0.
	private static void bindNumber(SupportSQLiteStatement stmt, int index, Integer value) {
		if (value == null) {
			stmt.bindNull(index);
		} else {
			stmt.bindLong(index, value);
		}
	}

	@Override
	public Single<Long> insertNotification(final DingNotificationsRoom notification) {
		return Single.fromCallable(new Callable<Long>() {
			@Override
			public Long call() {
				database.beginTransaction();
				try {
					// The Single emits the row id SQLite gives the inserted or replacing row; if
					// the insert throws, the transaction rolls back and the Single fails.
					final long _result = insertionAdapterOfNotification.insertAndReturnId(notification);
					database.setTransactionSuccessful();
					return _result;
				} finally {
					database.endTransaction();
				}
			}
		});
	}

	@Override
	public Completable updateStateById(final int id, final int state) {
		// Argument order follows the ? marks: state fills SET state = ?, id fills WHERE id = ?.
		// Swapping them would set the state to the id.
		return execute(updateStateByIdStatement, state, id);
	}

	@Override
	public Completable updateStateBelow(final int state) {
		// The same value fills both marks, so rows below it are raised to it and the rest are
		// left: with state 2, rows at 0 or 1 become 2 and rows at 2 or 3 keep theirs.
		return execute(updateStateBelowStatement, state, state);
	}

	@Override
	public Completable deleteAll() {
		return Completable.fromCallable(new Callable<Void>() {
			@Override
			public Void call() {
				final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
				try {
					database.beginTransaction();
					try {
						_stmt.executeUpdateDelete();
						database.setTransactionSuccessful();
					} finally {
						database.endTransaction();
					}
				} finally {
					deleteAllStatement.release(_stmt);
				}
				return null;
			}
		});
	}

	// first always goes to position 1 and second to position 2; the statement is handed back in
	// the outer finally even if the update throws.
	private Completable execute(final SharedSQLiteStatement statement, final int first, final int second) {
		return Completable.fromCallable(new Callable<Void>() {
			@Override
			public Void call() {
				final SupportSQLiteStatement _stmt = statement.acquire();
				_stmt.bindLong(1, first);
				_stmt.bindLong(2, second);
				try {
					database.beginTransaction();
					try {
						_stmt.executeUpdateDelete();
						database.setTransactionSuccessful();
					} finally {
						database.endTransaction();
					}
				} finally {
					statement.release(_stmt);
				}
				return null;
			}
		});
	}
}
