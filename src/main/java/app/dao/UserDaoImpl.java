/*
 * Maps rows of the SQLite `user` table to `UserEntity` objects through Room and writes them back.
 * The constructor builds one insertion adapter and a set of shared UPDATE statements over the
 * given `RoomDatabase`. Each synchronous write acquires its statement, binds parameters by
 * position, runs it in a transaction and releases it in a `finally` block. Each read acquires a
 * pooled `RoomSQLiteQuery`, runs it through `DBUtil.query`, maps only the first row, then closes
 * the cursor and releases the query. Two writes return an RxJava `Completable` that runs the
 * update only on subscription. The rest run on the calling thread.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.data.model.UserEntity;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings(value = {"unchecked", "deprecation"})
public final class UserDaoImpl implements ShoppingItemStore {
	// Every adapter and statement below is built on this database, and every transaction and query
	// in the class goes through it.
	public final RoomDatabase database;

	// Writes a whole `UserEntity`. It is used by `insertItem`.
	public final EntityInsertionAdapter insertionAdapterOfUser;

	public final EntityDeletionOrUpdateAdapter deletionAdapterOfUser;

	public final SharedSQLiteStatement updateEmailStatement;

	public final SharedSQLiteStatement updateUserTokenStatement;

	public final SharedSQLiteStatement updateIsUpdateLocationStatement;

	// Compiled once and reused by `setSuperOffer`. Each caller must release it after use so the
	// next caller can acquire it again.
	public final SharedSQLiteStatement updateIsSignInStatement;

	public final SharedSQLiteStatement updateIsAuthorizationStatement;

	public final SharedSQLiteStatement updateTypeOfAccountStatement;

	public final SharedSQLiteStatement updateCityStatement;

	public final SharedSQLiteStatement updateAccountStatement;

	public final SharedSQLiteStatement updateUserIdAndEmailStatement;

	public final SharedSQLiteStatement updateUserIdStatement;

	public final SharedSQLiteStatement updateLocaleStatement;

	public UserDaoImpl(RoomDatabase __db) {
		this.database = __db;
		// The anonymous subclass supplies the SQL and the binding. Room compiles the statement and
		// reuses it for each insert.
		this.insertionAdapterOfUser = new EntityInsertionAdapter(__db) {
			@Override
			public String createQuery() {
				// INSERT OR REPLACE means a row that clashes with an existing row on a unique or
				// primary key replaces that row instead of failing. Placeholders 1 to 15 follow
				// the column list, and `bindUser` must bind in exactly this order.
				return "INSERT OR REPLACE INTO `user` (`id`,`userId`,`email`,`isSignIn`,`isAuthorization`,`isUpdateLocation`,`typeOfAccount`,`userToken`,`cityName`,`cityLat`,`cityLon`,`cityProvince`,`cityStreet`,`cityStreetNumber`,`locale`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, Object value) {
				bindUser(stmt, (UserEntity) value);
			}

			// Binds all 15 columns from the entity by position, matching the column list in
			// `createQuery`.
			public void bindUser(SupportSQLiteStatement stmt, UserEntity value) {
				// Nullable wrapper values are checked first so that a null binds SQL NULL instead
				// of being unboxed, which would throw a `NullPointerException`.
				if (value.getId() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindLong(1, value.getId());
				}
				if (value.getUserId() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindLong(2, value.getUserId());
				}
				if (value.getEmail() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, value.getEmail());
				}
				final int _tmp;
				// SQLite has no boolean type, so flags are stored as 1 or 0. `getItem` and the
				// flag getters turn them back with `!= 0`.
				_tmp = value.isSignIn() ? 1 : 0;
				stmt.bindLong(4, _tmp);
				final int _tmp_1;
				_tmp_1 = value.isAuthorization() ? 1 : 0;
				stmt.bindLong(5, _tmp_1);
				final int _tmp_2;
				_tmp_2 = value.isUpdateLocation() ? 1 : 0;
				stmt.bindLong(6, _tmp_2);
				// These three strings are bound with no null check, so the entity must carry
				// non-null values for them.
				stmt.bindString(7, value.getTypeOfAccount());
				stmt.bindString(8, value.getUserToken());
				stmt.bindString(9, value.getCityName());
				// Latitude and longitude are primitive doubles, so they always bind as a number
				// and never as NULL.
				stmt.bindDouble(10, value.getCityLat());
				stmt.bindDouble(11, value.getCityLon());
				if (value.getCityProvince() == null) {
					stmt.bindNull(12);
				} else {
					stmt.bindString(12, value.getCityProvince());
				}
				if (value.getCityStreet() == null) {
					stmt.bindNull(13);
				} else {
					stmt.bindString(13, value.getCityStreet());
				}
				if (value.getCityStreetNumber() == null) {
					stmt.bindNull(14);
				} else {
					stmt.bindString(14, value.getCityStreetNumber());
				}
				if (value.getLocale() == null) {
					stmt.bindNull(15);
				} else {
					stmt.bindString(15, value.getLocale());
				}
			}
		};
		this.deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter(__db) {
			@Override
			public String createQuery() {
				return "DELETE FROM `user` WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, Object value) {
				bindUserId(stmt, (UserEntity) value);
			}

			public void bindUserId(SupportSQLiteStatement stmt, UserEntity value) {
				if (value.getId() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindLong(1, value.getId());
				}
			}
		};
		this.updateEmailStatement = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				final String _query = "UPDATE user SET email = ? where id = ?";
				return _query;
			}
		};
		this.updateUserTokenStatement = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				final String _query = "UPDATE user SET userToken = ? where id = ?";
				return _query;
			}
		};
		this.updateIsUpdateLocationStatement = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				// Used by `setFavorite`: parameter 1 is the flag as 1 or 0, parameter 2 the row
				// id.
				final String _query = "UPDATE user SET isUpdateLocation = ? where id = ?";
				return _query;
			}
		};
		this.updateIsSignInStatement = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				// Used by `setSuperOffer`: parameter 1 is the flag as 1 or 0, parameter 2 the row
				// id.
				final String _query = "UPDATE user SET isSignIn = ? where id = ?";
				return _query;
			}
		};
		this.updateIsAuthorizationStatement = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				// Used by `setChecked`: parameter 1 is the flag as 1 or 0, parameter 2 the row id.
				final String _query = "UPDATE user SET isAuthorization = ? where id = ?";
				return _query;
			}
		};
		this.updateTypeOfAccountStatement = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				final String _query = "UPDATE user SET typeOfAccount = ? where id = ?";
				return _query;
			}
		};
		this.updateCityStatement = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				// Positions 1 to 6 are cityName, cityLat, cityLon, cityProvince, cityStreet and
				// cityStreetNumber, and position 7 is the row id. `insertProduct` binds against
				// these numbers.
				final String _query = "UPDATE user SET cityName = ?, cityLat = ? , cityLon = ? , cityProvince = ? , cityStreet = ? , cityStreetNumber = ? where id = ?";
				return _query;
			}
		};
		this.updateAccountStatement = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				// Positions 1 to 6 are userToken, isSignIn, isAuthorization, typeOfAccount, email
				// and userId, and position 7 is the row id. `observeProduct` binds against these
				// numbers.
				final String _query = "UPDATE user SET userToken = ?, isSignIn = ? , isAuthorization = ? , typeOfAccount = ?, email = ?, userId = ? where id = ?";
				return _query;
			}
		};
		this.updateUserIdAndEmailStatement = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				final String _query = "UPDATE user SET userId = ?, email = ? where id = ?";
				return _query;
			}
		};
		this.updateUserIdStatement = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				final String _query = "UPDATE user SET userId = ? where id = ?";
				return _query;
			}
		};
		this.updateLocaleStatement = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				// Used by `updateTag`: parameter 1 is the new locale text, parameter 2 the row id.
				final String _query = "UPDATE user SET locale = ? where id = ?";
				return _query;
			}
		};
	}

	public static List getEmptyList() {
		return Collections.EMPTY_LIST;
	}

	@Override
	public void insertItem(final UserEntity user) {
		// Room throws here if this blocking call runs inside a suspending (coroutine) transaction.
		database.assertNotSuspendingTransaction();
		// If `insert` throws, `setTransactionSuccessful` is skipped, and `endTransaction` in
		// `finally` rolls the insert back instead of committing it.
		database.beginTransaction();
		try {
			insertionAdapterOfUser.insert(user);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	// Rewrites the six city columns of the row whose id is `id`. The parameters go in order to
	// cityName, cityLat, cityLon, cityProvince, cityStreet and cityStreetNumber. An id that
	// matches no row changes nothing and raises no error.
	@Override
	public void insertProduct(final int id, final String url, final double lat,
							  final double lng, final String city, final String province,
							  final String street) {
		database.assertNotSuspendingTransaction();
		// The shared statement holds one compiled statement. `acquire` hands it out, and the
		// `release` in the outer `finally` gives it back for the next caller.
		final SupportSQLiteStatement _stmt = updateCityStatement.acquire();
		// `url` fills cityName with no null check, while the last three text parameters bind NULL
		// when null.
		_stmt.bindString(1, url);
		_stmt.bindDouble(2, lat);
		_stmt.bindDouble(3, lng);
		if (city == null) {
			_stmt.bindNull(4);
		} else {
			_stmt.bindString(4, city);
		}
		if (province == null) {
			_stmt.bindNull(5);
		} else {
			_stmt.bindString(5, province);
		}
		if (street == null) {
			_stmt.bindNull(6);
		} else {
			_stmt.bindString(6, street);
		}
		_stmt.bindLong(7, id);
		// The inner `try` always ends the transaction, and the outer `try` always releases the
		// statement, even when the update throws.
		try {
			database.beginTransaction();
			try {
				_stmt.executeUpdateDelete();
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
		} finally {
			updateCityStatement.release(_stmt);
		}
	}

	// Builds a deferred update of the account columns for row `userId`. Nothing touches the
	// database until the `Completable` is subscribed, and each subscription runs the update again.
	// An exception thrown in `call` reaches subscribers as `onError`.
	@Override
	public io.reactivex.Completable observeProduct(final int userId, final String userToken,
								 final boolean email, final boolean userId1,
								 final String isSignIn, final String isAuthorization,
								 final Integer typeOfAccount) {
		return io.reactivex.Completable.fromCallable(new Callable<Void>() {
			@Override
			public Void call() {
				final SupportSQLiteStatement _stmt = updateAccountStatement.acquire();
				// The bindings follow `updateAccountStatement`. `userToken` goes to userToken,
				// `email` to isSignIn, `userId1` to isAuthorization, `isSignIn` to typeOfAccount,
				// `isAuthorization` to email and `typeOfAccount` to userId.
				_stmt.bindString(1, userToken);
				final int _tmp;
				_tmp = email ? 1 : 0;
				_stmt.bindLong(2, _tmp);
				final int _tmp_1;
				_tmp_1 = userId1 ? 1 : 0;
				_stmt.bindLong(3, _tmp_1);
				_stmt.bindString(4, isSignIn);
				_stmt.bindString(5, isAuthorization);
				// The nullable `Integer` binds NULL instead of being unboxed. For example, null
				// leaves column userId NULL, while 7 stores 7.
				if (typeOfAccount == null) {
					_stmt.bindNull(6);
				} else {
					_stmt.bindLong(6, typeOfAccount);
				}
				_stmt.bindLong(7, userId);
				try {
					database.beginTransaction();
					try {
						_stmt.executeUpdateDelete();
						database.setTransactionSuccessful();
					} finally {
						database.endTransaction();
					}
				} finally {
					updateAccountStatement.release(_stmt);
				}
				// `Completable.fromCallable` only signals completion, so the `Void` result is
				// null.
				return null;
			}
		});
	}

	// Overwrites the userToken column of row `userId` on the calling thread.
	@Override
	public void setType(final int userId, final String userToken) {
		database.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = updateUserTokenStatement.acquire();
		_stmt.bindString(1, userToken);
		_stmt.bindLong(2, userId);
		try {
			database.beginTransaction();
			try {
				_stmt.executeUpdateDelete();
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
		} finally {
			updateUserTokenStatement.release(_stmt);
		}
	}

	// Stores `isSignIn` as 1 or 0 in column isSignIn of row `userId`. Passing true writes 1.
	@Override
	public void setSuperOffer(final int userId, final boolean isSignIn) {
		database.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = updateIsSignInStatement.acquire();
		final int _tmp;
		_tmp = isSignIn ? 1 : 0;
		_stmt.bindLong(1, _tmp);
		_stmt.bindLong(2, userId);
		try {
			database.beginTransaction();
			try {
				_stmt.executeUpdateDelete();
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
		} finally {
			updateIsSignInStatement.release(_stmt);
		}
	}

	// Deferred like `observeProduct`. On subscription it writes the `userToken` parameter into the
	// locale column of row `userId`.
	@Override
	public io.reactivex.Completable updateTag(final int userId, final String userToken) {
		return io.reactivex.Completable.fromCallable(new Callable<Void>() {
			@Override
			public Void call() {
				final SupportSQLiteStatement _stmt = updateLocaleStatement.acquire();
				_stmt.bindString(1, userToken);
				_stmt.bindLong(2, userId);
				try {
					database.beginTransaction();
					try {
						_stmt.executeUpdateDelete();
						database.setTransactionSuccessful();
					} finally {
						database.endTransaction();
					}
				} finally {
					updateLocaleStatement.release(_stmt);
				}
				return null;
			}
		});
	}

	// Stores the `email` flag as 1 or 0 in column isUpdateLocation of row `userId`.
	@Override
	public void setFavorite(final int userId, final boolean email) {
		database.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = updateIsUpdateLocationStatement.acquire();
		final int _tmp;
		_tmp = email ? 1 : 0;
		_stmt.bindLong(1, _tmp);
		_stmt.bindLong(2, userId);
		try {
			database.beginTransaction();
			try {
				_stmt.executeUpdateDelete();
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
		} finally {
			updateIsUpdateLocationStatement.release(_stmt);
		}
	}

	// Stores the `userId1` flag as 1 or 0 in column isAuthorization of row `userId`.
	@Override
	public void setChecked(final int userId, final boolean userId1) {
		database.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = updateIsAuthorizationStatement.acquire();
		final int _tmp;
		_tmp = userId1 ? 1 : 0;
		_stmt.bindLong(1, _tmp);
		_stmt.bindLong(2, userId);
		try {
			database.beginTransaction();
			try {
				_stmt.executeUpdateDelete();
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
		} finally {
			updateIsAuthorizationStatement.release(_stmt);
		}
	}

	// Loads the full row with the given id, or returns null when no row matches.
	@Override
	public UserEntity getItem(final int id) {
		final String _sql = "SELECT * from user where id = ?";
		// Takes a pooled query sized for one bound argument. It must be released after use, which
		// the `finally` block does.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, id);
		database.assertNotSuspendingTransaction();
		// `false` asks for no in-memory copy of the cursor, and `null` means no cancellation
		// signal.
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			// Columns are found by name, so the column order of `SELECT *` does not matter. A
			// missing column throws instead of returning a wrong index.
			final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
			final int _cursorIndexOfEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "email");
			final int _cursorIndexOfIsSignIn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isSignIn");
			final int _cursorIndexOfIsAuthorization = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isAuthorization");
			final int _cursorIndexOfIsUpdateLocation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdateLocation");
			final int _cursorIndexOfTypeOfAccount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "typeOfAccount");
			final int _cursorIndexOfUserToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "userToken");
			final int _cursorIndexOfCityName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cityName");
			final int _cursorIndexOfCityLat = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cityLat");
			final int _cursorIndexOfCityLon = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cityLon");
			final int _cursorIndexOfCityProvince = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cityProvince");
			final int _cursorIndexOfCityStreet = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cityStreet");
			final int _cursorIndexOfCityStreetNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cityStreetNumber");
			final int _cursorIndexOfLocale = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
			final UserEntity _result;
			// Only the first row is read. An empty result makes the method return null.
			if (_cursor.moveToFirst()) {
				final Integer _tmpId;
				// Each nullable column is checked with `isNull` before reading, so NULL maps to a
				// null wrapper or string.
				if (_cursor.isNull(_cursorIndexOfId)) {
					_tmpId = null;
				} else {
					_tmpId = _cursor.getInt(_cursorIndexOfId);
				}
				final Integer _tmpUserId;
				if (_cursor.isNull(_cursorIndexOfUserId)) {
					_tmpUserId = null;
				} else {
					_tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
				}
				final String string;
				if (_cursor.isNull(_cursorIndexOfEmail)) {
					string = null;
				} else {
					string = _cursor.getString(_cursorIndexOfEmail);
				}
				final boolean _tmpIsSignIn;
				final int _tmp;
				// Stored flags come back as 1 or 0 and turn into booleans with `!= 0`. For
				// example, 1 becomes true and 0 becomes false.
				_tmp = _cursor.getInt(_cursorIndexOfIsSignIn);
				_tmpIsSignIn = _tmp != 0;
				final boolean _tmpIsAuthorization;
				final int _tmp_1;
				_tmp_1 = _cursor.getInt(_cursorIndexOfIsAuthorization);
				_tmpIsAuthorization = _tmp_1 != 0;
				final boolean _tmpIsUpdateLocation;
				final int _tmp_2;
				_tmp_2 = _cursor.getInt(_cursorIndexOfIsUpdateLocation);
				_tmpIsUpdateLocation = _tmp_2 != 0;
				final String _tmpTypeOfAccount;
				// These five columns are read without an `isNull` check.
				_tmpTypeOfAccount = _cursor.getString(_cursorIndexOfTypeOfAccount);
				final String _tmpUserToken;
				_tmpUserToken = _cursor.getString(_cursorIndexOfUserToken);
				final String _tmpCityName;
				_tmpCityName = _cursor.getString(_cursorIndexOfCityName);
				final double _tmpCityLat;
				_tmpCityLat = _cursor.getDouble(_cursorIndexOfCityLat);
				final double _tmpCityLon;
				_tmpCityLon = _cursor.getDouble(_cursorIndexOfCityLon);
				final String _tmpCityProvince;
				if (_cursor.isNull(_cursorIndexOfCityProvince)) {
					_tmpCityProvince = null;
				} else {
					_tmpCityProvince = _cursor.getString(_cursorIndexOfCityProvince);
				}
				final String _tmpCityStreet;
				if (_cursor.isNull(_cursorIndexOfCityStreet)) {
					_tmpCityStreet = null;
				} else {
					_tmpCityStreet = _cursor.getString(_cursorIndexOfCityStreet);
				}
				final String _tmpCityStreetNumber;
				if (_cursor.isNull(_cursorIndexOfCityStreetNumber)) {
					_tmpCityStreetNumber = null;
				} else {
					_tmpCityStreetNumber = _cursor.getString(_cursorIndexOfCityStreetNumber);
				}
				final String _tmpLocale;
				if (_cursor.isNull(_cursorIndexOfLocale)) {
					_tmpLocale = null;
				} else {
					_tmpLocale = _cursor.getString(_cursorIndexOfLocale);
				}
				// The arguments follow the table's column order, the same order `bindUser` uses
				// when writing.
				_result = new UserEntity(_tmpId, _tmpUserId, string, _tmpIsSignIn, _tmpIsAuthorization, _tmpIsUpdateLocation, _tmpTypeOfAccount, _tmpUserToken, _tmpCityName, _tmpCityLat, _tmpCityLon, _tmpCityProvince, _tmpCityStreet, _tmpCityStreetNumber, _tmpLocale);
			} else {
				_result = null;
			}
			return _result;
		} finally {
			// The cursor is closed before the query is returned to the pool, and both happen on
			// every exit, including exceptions.
			_cursor.close();
			_statement.release();
		}
	}

	// Returns the locale column of row `id`, or null when no row matches. Only one column is
	// selected, so index 0 is used.
	@Override
	public String getImageUrl(final int id) {
		final String _sql = "SELECT locale from user where id = ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, id);
		database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			final String _result;
			if (_cursor.moveToFirst()) {
				_result = _cursor.getString(0);
			} else {
				_result = null;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	// Returns the email column of row `id`, or null when no row matches.
	@Override
	public String getContractor(final int id) {
		final String _sql = "SELECT email from user where id = ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, id);
		database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			final String _result;
			if (_cursor.moveToFirst()) {
				_result = _cursor.getString(0);
			} else {
				_result = null;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	// Returns the isSignIn flag of row `id`. A missing row gives false, which a caller cannot tell
	// apart from a stored 0.
	@Override
	public boolean isChecked(final int id) {
		final String _sql = "SELECT isSignIn from user where id = ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, id);
		database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			final boolean _result;
			if (_cursor.moveToFirst()) {
				final int _tmp;
				_tmp = _cursor.getInt(0);
				_result = _tmp != 0;
			} else {
				_result = false;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	// Returns the isUpdateLocation flag of row `id`, and false when no row matches.
	@Override
	public boolean isExpired(final int id) {
		final String _sql = "SELECT isUpdateLocation from user where id = ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, id);
		database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			final boolean _result;
			if (_cursor.moveToFirst()) {
				final int _tmp;
				_tmp = _cursor.getInt(0);
				_result = _tmp != 0;
			} else {
				_result = false;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	// Returns the userToken column of row `id`, or null when no row matches.
	@Override
	public String getTagName(final int id) {
		final String _sql = "SELECT userToken from user where id = ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, id);
		database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			final String _result;
			if (_cursor.moveToFirst()) {
				_result = _cursor.getString(0);
			} else {
				_result = null;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	// Returns the typeOfAccount column of row `id`, or null when no row matches.
	@Override
	public String getProductName(final int id) {
		final String _sql = "SELECT typeOfAccount from user where id = ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, id);
		database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			final String _result;
			if (_cursor.moveToFirst()) {
				_result = _cursor.getString(0);
			} else {
				_result = null;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	// Returns the isAuthorization flag of row `id`, and false when no row matches.
	@Override
	public boolean isSuperOffer(final int id) {
		final String _sql = "SELECT isAuthorization from user where id = ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, id);
		database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			final boolean _result;
			if (_cursor.moveToFirst()) {
				final int _tmp;
				_tmp = _cursor.getInt(0);
				_result = _tmp != 0;
			} else {
				_result = false;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	// Returns the userId column of row `id` as an int. A missing row gives 0, the same result as a
	// stored 0.
	@Override
	public int getCount(final int id) {
		final String _sql = "SELECT userId from user where id = ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, id);
		database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			final int _result;
			if (_cursor.moveToFirst()) {
				_result = _cursor.getInt(0);
			} else {
				_result = 0;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}
}
