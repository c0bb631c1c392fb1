package app.dao;

import androidx.lifecycle.LiveData;

import app.data.model.ShoppingItemEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * The shopping list items kept in the `shoppingItem` table.
 */
public interface BaseEntityDao {
	/**
	 * Inserts or replaces the item and emits its row id.
	 */
	Single<Long> observeItem(ShoppingItemEntity item);

	Completable deleteItem(ShoppingItemEntity item);

	Completable insertAll(List<ShoppingItemEntity> items);

	Completable deleteAll();

	/**
	 * The rows with this id: an empty list when the item is not stored.
	 */
	Single<List<ShoppingItemEntity>> observeById(int id);

	/**
	 * Emits all items after every change, those whose isChecked equals the flag first.
	 */
	LiveData<List<ShoppingItemEntity>> observeByFavourite(boolean checked);

	Completable deleteOlder(int id);

	Completable updateStateAll(int id);
}
