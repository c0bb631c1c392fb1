/*
 * Keeps ShoppingItemEntity rows in the shoppingItem table. Writes use an insert adapter that
 * replaces a row with a clashing key, a delete adapter keyed on id, and two shared statements, one
 * deleting by id and one deleting every row. Reads go through read, which turns each cursor row
 * into an entity, with text and real keeping NULL as null and stored date text parsed back.
 * observeByFavourite feeds a LiveData that reruns its sorted query whenever the table changes; the
 * other methods do their work once per subscription.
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

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.data.model.ShoppingItemEntity;
import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Implements BaseEntityDao against the `shoppingItem` table. Positions 1 to 24 of the insert follow
 * its column list; dates are stored as ISO text and booleans as 1 or 0.
 */
@SuppressWarnings(value = {"unchecked", "deprecation"})
public final class ShoppingItemDao_Impl implements BaseEntityDao {
	public final RoomDatabase database;

	public final EntityInsertionAdapter insertionAdapterOfShoppingItem;

	public final EntityDeletionOrUpdateAdapter deletionAdapterOfShoppingItem;

	public final SharedSQLiteStatement deleteByIdStatement;

	public final SharedSQLiteStatement deleteAllStatement;

	public ShoppingItemDao_Impl(RoomDatabase __db) {
		this.database = __db;
		this.insertionAdapterOfShoppingItem = new EntityInsertionAdapter(__db) {
			@Override
			public String createQuery() {
				// Replace on conflict means saving an item whose key is already stored overwrites
				// it, so observeItem both adds and updates.
				return "INSERT OR REPLACE INTO `shoppingItem` (`id`,`type`,`imageUrl`,`product`,`price`,`itemsCount`,`isChecked`,`contractor`,`expireDate`,`updateTime`,`isSuperOffer`,`productId`,`categoryId`,`leafletId`,`contractorId`,`tagId`,`tagName`,`productsCount`,`leafletPagesCount`,`leafletPage`,`h`,`w`,`x`,`y`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, Object value) {
				final ShoppingItemEntity entity = (ShoppingItemEntity) value;
				stmt.bindLong(1, entity.getId());
				// Type and product go through bindString with no null check, so they must be
				// non-null; nullable text uses bindText.
				stmt.bindString(2, entity.getType());
				bindText(stmt, 3, entity.getImageUrl());
				stmt.bindString(4, entity.getProduct());
				// Price, counts, flags and ids are primitives bound as they are; only the text,
				// the dates and h, w, x and y can be NULL.
				stmt.bindDouble(5, entity.getPrice());
				stmt.bindLong(6, entity.getItemsCount());
				stmt.bindLong(7, entity.isChecked() ? 1 : 0);
				bindText(stmt, 8, entity.getContractor());
				// Dates are written with toString and read back with LocalDate.parse and
				// LocalDateTime.parse, so the two must agree on the text form.
				bindText(stmt, 9, entity.getExpireDate() == null ? null : entity.getExpireDate().toString());
				bindText(stmt, 10, entity.getUpdateTime() == null ? null : entity.getUpdateTime().toString());
				stmt.bindLong(11, entity.isSuperOffer() ? 1 : 0);
				stmt.bindLong(12, entity.getProductId());
				stmt.bindLong(13, entity.getCategoryId());
				stmt.bindLong(14, entity.getLeafletId());
				stmt.bindLong(15, entity.getContractorId());
				stmt.bindLong(16, entity.getTagId());
				bindText(stmt, 17, entity.getTagName());
				stmt.bindLong(18, entity.getProductsCount());
				stmt.bindLong(19, entity.getLeafletPagesCount());
				stmt.bindLong(20, entity.getLeafletPage());
				// h, w, x and y are boxed Doubles, so a missing value is kept as NULL and not as
				// 0.
				bindReal(stmt, 21, entity.getH());
				bindReal(stmt, 22, entity.getW());
				bindReal(stmt, 23, entity.getX());
				bindReal(stmt, 24, entity.getY());
			}
		};
		this.deletionAdapterOfShoppingItem = new EntityDeletionOrUpdateAdapter(__db) {
			@Override
			public String createQuery() {
				return "DELETE FROM `shoppingItem` WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, Object value) {
				// Deletion matches on id alone; the other fields of the passed item are ignored.
				stmt.bindLong(1, ((ShoppingItemEntity) value).getId());
			}
		};
		this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				return "DELETE FROM shoppingItem WHERE id = ?";
			}
		};
		this.deleteAllStatement = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				return "DELETE FROM shoppingItem";
			}
		};
	}

	public static List emptyList() {
		return Collections.EMPTY_LIST;
	}

	private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
		if (value == null) {
			stmt.bindNull(index);
		} else {
			stmt.bindString(index, value);
		}
	}

	private static void bindReal(SupportSQLiteStatement stmt, int index, Double value) {
		if (value == null) {
			stmt.bindNull(index);
		} else {
			stmt.bindDouble(index, value);
		}
	}

	@Override
	public Single<Long> observeItem(final ShoppingItemEntity item) {
		return Single.fromCallable(new Callable<Long>() {
			@Override
			public Long call() {
				database.beginTransaction();
				try {
					// The Single emits the id SQLite gives the new row; if the insert throws,
					// endTransaction without setTransactionSuccessful rolls it back and the Single
					// fails.
					final long _result = insertionAdapterOfShoppingItem.insertAndReturnId(item);
					database.setTransactionSuccessful();
					return _result;
				} finally {
					database.endTransaction();
				}
			}
		});
	}

	@Override
	public Completable deleteItem(final ShoppingItemEntity item) {
		return Completable.fromCallable(new Callable<Void>() {
			@Override
			public Void call() {
				database.beginTransaction();
				try {
					deletionAdapterOfShoppingItem.handle(item);
					database.setTransactionSuccessful();
				} finally {
					database.endTransaction();
				}
				return null;
			}
		});
	}

	@Override
	public Completable insertAll(final List<ShoppingItemEntity> items) {
		return Completable.fromCallable(new Callable<Void>() {
			@Override
			public Void call() {
				database.beginTransaction();
				try {
					// One transaction for the whole list: a failure part way stores none of it.
					insertionAdapterOfShoppingItem.insert(items);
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
				// The shared statement is reused between calls and released in the outer finally,
				// even when the delete throws.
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
	public Single<List<ShoppingItemEntity>> observeById(final int id) {
		return Single.fromCallable(new Callable<List<ShoppingItemEntity>>() {
			@Override
			public List<ShoppingItemEntity> call() {
				// The statement is acquired per call and released with the cursor, since each
				// subscription runs the query once.
				final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM shoppingItem WHERE id = ?", 1);
				_statement.bindLong(1, id);
				final Cursor _cursor = DBUtil.query(database, _statement, false, null);
				try {
					return read(_cursor);
				} finally {
					_cursor.close();
					_statement.release();
				}
			}
		});
	}

	@Override
	public LiveData<List<ShoppingItemEntity>> observeByFavourite(final boolean checked) {
		// isChecked != ? is 0 for rows whose flag matches and 1 for the rest, so matches sort
		// first, each group by id. With checked true the bound value is 1: items 3 (checked), 5
		// (unchecked) and 7 (checked) come out as 3, 7, 5.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM shoppingItem ORDER BY isChecked != ?, id", 1);
		// Bound once here, not in the callable, so every rerun uses the same flag; another flag
		// needs a new call.
		_statement.bindLong(1, checked ? 1 : 0);
		return database.getInvalidationTracker().createLiveData(new String[]{"shoppingItem"}, false, new Callable<List<ShoppingItemEntity>>() {
			@Override
			public List<ShoppingItemEntity> call() {
				final Cursor _cursor = DBUtil.query(database, _statement, false, null);
				try {
					return read(_cursor);
				} finally {
					_cursor.close();
				}
			}

			@Override
			protected void finalize() {
				// The statement lives as long as the callable, since each table change reruns it;
				// it is released only when the callable is collected.
				_statement.release();
			}
		});
	}

	@Override
	public Completable deleteOlder(final int id) {
		return deleteById(id);
	}

	@Override
	public Completable updateStateAll(final int id) {
		return deleteById(id);
	}

	private Completable deleteById(final int id) {
		return Completable.fromCallable(new Callable<Void>() {
			@Override
			public Void call() {
				final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
				// An id with no row deletes nothing and still completes.
				_stmt.bindLong(1, id);
				try {
					database.beginTransaction();
					try {
						_stmt.executeUpdateDelete();
						database.setTransactionSuccessful();
					} finally {
						database.endTransaction();
					}
				} finally {
					deleteByIdStatement.release(_stmt);
				}
				return null;
			}
		});
	}

	private static String text(final Cursor cursor, final int index) {
		// Maps a NULL column to null rather than reading it as a value.
		return cursor.isNull(index) ? null : cursor.getString(index);
	}

	private static Double real(final Cursor cursor, final int index) {
		// Without the isNull check a NULL h, w, x or y would come back as a number instead of
		// null.
		return cursor.isNull(index) ? null : cursor.getDouble(index);
	}

	private static List<ShoppingItemEntity> read(final Cursor _cursor) {
		// Each index is looked up by name once per cursor, so the column order of SELECT * does
		// not matter, and a missing column throws.
		final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
		final int _type = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
		final int _imageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
		final int _product = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
		final int _price = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
		final int _itemsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "itemsCount");
		final int _isChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
		final int _contractor = CursorUtil.getColumnIndexOrThrow(_cursor, "contractor");
		final int _expireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expireDate");
		final int _updateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
		final int _isSuperOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "isSuperOffer");
		final int _productId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
		final int _categoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
		final int _leafletId = CursorUtil.getColumnIndexOrThrow(_cursor, "leafletId");
		final int _contractorId = CursorUtil.getColumnIndexOrThrow(_cursor, "contractorId");
		final int _tagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
		final int _tagName = CursorUtil.getColumnIndexOrThrow(_cursor, "tagName");
		final int _productsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "productsCount");
		final int _leafletPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "leafletPagesCount");
		final int _leafletPage = CursorUtil.getColumnIndexOrThrow(_cursor, "leafletPage");
		final int _h = CursorUtil.getColumnIndexOrThrow(_cursor, "h");
		final int _w = CursorUtil.getColumnIndexOrThrow(_cursor, "w");
		final int _x = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
		final int _y = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
		// Sized to the row count; an empty cursor gives an empty list.
		final List<ShoppingItemEntity> _result = new ArrayList<ShoppingItemEntity>(_cursor.getCount());
		while (_cursor.moveToNext()) {
			// The date text is read first so NULL is caught before parsing, since parse cannot
			// take null text.
			final String _expire = text(_cursor, _expireDate);
			final String _update = text(_cursor, _updateTime);
			// Arguments follow the ShoppingItemEntity constructor's order, which is also the
			// table's column order; a flag reads true for any non-zero stored value.
			_result.add(new ShoppingItemEntity(_cursor.getInt(_id), _cursor.getString(_type),
					text(_cursor, _imageUrl), _cursor.getString(_product), _cursor.getDouble(_price),
					_cursor.getInt(_itemsCount), _cursor.getInt(_isChecked) != 0, text(_cursor, _contractor),
					_expire == null ? null : LocalDate.parse(_expire),
					_update == null ? null : LocalDateTime.parse(_update),
					_cursor.getInt(_isSuperOffer) != 0, _cursor.getInt(_productId), _cursor.getInt(_categoryId),
					_cursor.getInt(_leafletId), _cursor.getInt(_contractorId), _cursor.getInt(_tagId),
					text(_cursor, _tagName), _cursor.getInt(_productsCount), _cursor.getInt(_leafletPagesCount),
					_cursor.getInt(_leafletPage), real(_cursor, _h), real(_cursor, _w), real(_cursor, _x),
					real(_cursor, _y)));
		}
		return _result;
	}
}
