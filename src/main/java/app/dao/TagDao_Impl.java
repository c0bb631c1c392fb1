/*
 * Maps each TagDao call onto Room statements for the tags table. The constructor builds three
 * statement holders once, and every call shares them. Each write is wrapped in
 * Completable.fromCallable, so nothing touches the database until subscription. Each write runs in
 * its own transaction, which commits only when setTransactionSuccessful is reached. getAll gives
 * Room's invalidation tracker a callable that rebuilds the full list whenever the table is
 * invalidated.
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

import app.data.model.TagEntity;
import io.reactivex.Completable;

/**
 * Implements TagDao against the `tags` table (id, name, isFavourite stored as 1 or 0).
 */
@SuppressWarnings(value = {"unchecked", "deprecation"})
public final class TagDao_Impl implements TagDao {
	public final RoomDatabase database;

	public final EntityInsertionAdapter insertionAdapterOfTag;

	public final EntityDeletionOrUpdateAdapter deletionAdapterOfTag;

	public final SharedSQLiteStatement deleteAllStatement;

	public TagDao_Impl(RoomDatabase __db) {
		this.database = __db;
		this.insertionAdapterOfTag = new EntityInsertionAdapter(__db) {
			@Override
			public String createQuery() {
				// With OR REPLACE, a tag whose id already exists overwrites that row instead of
				// failing. If insertAll gets two tags with the same id, the later one wins.
				return "INSERT OR REPLACE INTO `tags` (`id`,`name`,`isFavourite`) VALUES (?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, Object value) {
				final TagEntity entity = (TagEntity) value;
				stmt.bindLong(1, entity.getId());
				stmt.bindString(2, entity.getName());
				// getAll maps any nonzero value back to true, so the flag round-trips.
				stmt.bindLong(3, entity.isFavourite() ? 1 : 0);
			}
		};
		this.deletionAdapterOfTag = new EntityDeletionOrUpdateAdapter(__db) {
			@Override
			public String createQuery() {
				// The delete matches on id alone, so the name and flag of the passed tag play no
				// part. A tag with no matching row deletes nothing.
				return "DELETE FROM `tags` WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, Object value) {
				stmt.bindLong(1, ((TagEntity) value).getId());
			}
		};
		this.deleteAllStatement = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				return "DELETE FROM tags";
			}
		};
	}

	public static List emptyList() {
		return Collections.EMPTY_LIST;
	}

	@Override
	public Completable insertTag(final TagEntity tag) {
		return Completable.fromCallable(new Callable<Void>() {
			@Override
			public Void call() {
				// If the insert throws, setTransactionSuccessful is skipped and endTransaction
				// rolls back. The exception then goes to the Completable's subscriber as an error.
				database.beginTransaction();
				try {
					insertionAdapterOfTag.insert(tag);
					database.setTransactionSuccessful();
				} finally {
					database.endTransaction();
				}
				return null;
			}
		});
	}

	@Override
	public Completable deleteTag(final TagEntity tag) {
		return Completable.fromCallable(new Callable<Void>() {
			@Override
			public Void call() {
				database.beginTransaction();
				try {
					deletionAdapterOfTag.handle(tag);
					database.setTransactionSuccessful();
				} finally {
					database.endTransaction();
				}
				return null;
			}
		});
	}

	@Override
	public Completable insertAll(final List<TagEntity> tags) {
		return Completable.fromCallable(new Callable<Void>() {
			@Override
			public Void call() {
				database.beginTransaction();
				try {
					// The whole list shares one transaction, so a failure partway rolls back the
					// tags already inserted.
					insertionAdapterOfTag.insert(tags);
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
				// The shared statement is released in the outer finally even when the delete
				// throws, so later calls can acquire it again.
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
	public LiveData<List<TagEntity>> getAll() {
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tags", 0);
		// Only the tags table is observed. The false flag runs the query without wrapping it in a
		// transaction.
		return database.getInvalidationTracker().createLiveData(new String[]{"tags"}, false, new Callable<List<TagEntity>>() {
			@Override
			public List<TagEntity> call() {
				final Cursor _cursor = DBUtil.query(database, _statement, false, null);
				try {
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
					final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
					final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
					// The cursor's row count sizes the list up front. An empty table gives an
					// empty list, not null.
					final List<TagEntity> _result = new ArrayList<TagEntity>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						_result.add(new TagEntity(_cursor.getInt(_cursorIndexOfId),
								_cursor.getString(_cursorIndexOfName), _cursor.getInt(_cursorIndexOfIsFavourite) != 0));
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}

			@Override
			protected void finalize() {
				// The callable holds the query for every rerun, so the query goes back to Room's
				// pool only when the callable is garbage collected.
				_statement.release();
			}
		});
	}
}
