/*
 * Maps ContractorEntity rows to and from the contractor table. Writes go through three helpers
 * built once in the constructor: an insert that replaces a row with a clashing key, a delete by id
 * and a delete of every row. Each Completable or Single does nothing until subscribed and runs
 * again on each subscription. Reads share query and read, which build one entity per row; getCount
 * instead gives its query to the invalidation tracker so it reruns whenever the table changes.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.data.model.ContractorEntity;
import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Implements ContractorDao against the `contractor` table (id, name, logo). Values are bound by
 * position, in the order of the ? marks.
 */
@SuppressWarnings(value = {"unchecked", "deprecation"})
public final class ContractorDao_Impl implements ContractorDao {
	public final RoomDatabase database;

	public final EntityInsertionAdapter insertionAdapterOfContractor;

	public final EntityDeletionOrUpdateAdapter deletionAdapterOfContractor;

	public final SharedSQLiteStatement deleteAllStatement;

	public ContractorDao_Impl(RoomDatabase __db) {
		this.database = __db;
		this.insertionAdapterOfContractor = new EntityInsertionAdapter(__db) {
			@Override
			public String createQuery() {
				// Replace rather than fail: inserting a contractor whose key is already stored
				// overwrites that row, so insertAll can be repeated with the same list.
				return "INSERT OR REPLACE INTO `contractor` (`id`,`name`,`logo`) VALUES (?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, Object value) {
				final ContractorEntity entity = (ContractorEntity) value;
				stmt.bindLong(1, entity.getId());
				// Name and logo go through bindString with no null check, so both must be non-null
				// when a contractor is inserted.
				stmt.bindString(2, entity.getName());
				stmt.bindString(3, entity.getLogo());
			}
		};
		this.deletionAdapterOfContractor = new EntityDeletionOrUpdateAdapter(__db) {
			@Override
			public String createQuery() {
				return "DELETE FROM `contractor` WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, Object value) {
				// Only the id is bound, so deletion matches on id alone; the name and logo of the
				// passed entity play no part.
				stmt.bindLong(1, ((ContractorEntity) value).getId());
			}
		};
		this.deleteAllStatement = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				return "DELETE FROM contractor";
			}
		};
	}

	public static List emptyList() {
		return Collections.EMPTY_LIST;
	}

	@Override
	public Completable insertContractor(final ContractorEntity contractor) {
		return Completable.fromCallable(new Callable<Void>() {
			@Override
			public Void call() {
				// The insert runs in a transaction: if it throws, setTransactionSuccessful is
				// skipped, endTransaction rolls the change back and the error reaches the
				// subscriber.
				database.beginTransaction();
				try {
					insertionAdapterOfContractor.insert(contractor);
					database.setTransactionSuccessful();
				} finally {
					database.endTransaction();
				}
				return null;
			}
		});
	}

	@Override
	public Completable deleteContractor(final ContractorEntity contractor) {
		return Completable.fromCallable(new Callable<Void>() {
			@Override
			public Void call() {
				database.beginTransaction();
				try {
					deletionAdapterOfContractor.handle(contractor);
					database.setTransactionSuccessful();
				} finally {
					database.endTransaction();
				}
				return null;
			}
		});
	}

	@Override
	public Completable insertAll(final List<ContractorEntity> contractors) {
		return Completable.fromCallable(new Callable<Void>() {
			@Override
			public Void call() {
				database.beginTransaction();
				try {
					// The whole list goes in under one transaction, so a failure part way leaves
					// none of it stored; an empty list commits nothing and completes.
					insertionAdapterOfContractor.insert(contractors);
					database.setTransactionSuccessful();
				} finally {
					database.endTransaction();
				}
				return null;
			}
		});
	}

	@Override
	public Completable deleteAll() {
		return Completable.fromCallable(new Callable<Void>() {
			@Override
			public Void call() {
				// The shared statement is compiled once and reused; releasing it in the outer
				// finally hands it back even when the delete throws.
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

	@Override
	public Single<List<ContractorEntity>> getAll() {
		return Single.fromCallable(new Callable<List<ContractorEntity>>() {
			@Override
			public List<ContractorEntity> call() {
				return query(RoomSQLiteQuery.acquire("SELECT * FROM contractor", 0));
			}
		});
	}

	@Override
	public LiveData<List<ContractorEntity>> getCount() {
		// Unlike getAll, the statement is acquired once and kept for the LiveData's life, because
		// the callable reruns it on each change to contractor; it is released only in finalize.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contractor", 0);
		// False runs the query outside a transaction; the listed table name is what makes writes
		// to contractor trigger a rerun.
		return database.getInvalidationTracker().createLiveData(new String[]{"contractor"}, false, new Callable<List<ContractorEntity>>() {
			@Override
			public List<ContractorEntity> call() {
				final Cursor _cursor = DBUtil.query(database, _statement, false, null);
				try {
					return read(_cursor);
				} finally {
					_cursor.close();
				}
			}

			@Override
			protected void finalize() {
				_statement.release();
			}
		});
	}

	@Override
	public Single<List<ContractorEntity>> getById(final int id) {
		return Single.fromCallable(new Callable<List<ContractorEntity>>() {
			@Override
			public List<ContractorEntity> call() {
				final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contractor WHERE id = ?", 1);
				_statement.bindLong(1, id);
				return query(_statement);
			}
		});
	}

	private List<ContractorEntity> query(final RoomSQLiteQuery _statement) {
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			return read(_cursor);
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	private static List<ContractorEntity> read(final Cursor _cursor) {
		// Indexes are looked up by name once per cursor, so the column order of SELECT * does not
		// matter; a missing column throws.
		final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
		final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
		final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
		// The list is sized to the row count; each row becomes one ContractorEntity, and an empty
		// cursor gives an empty list.
		final List<ContractorEntity> _result = new ArrayList<ContractorEntity>(_cursor.getCount());
		while (_cursor.moveToNext()) {
			_result.add(new ContractorEntity(_cursor.getInt(_cursorIndexOfId),
					_cursor.getString(_cursorIndexOfName), _cursor.getString(_cursorIndexOfLogo)));
		}
		return _result;
	}
}
