package app.domain;

import androidx.lifecycle.LiveData;

import app.data.model.ShoppingItemEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;

import pl.zenteno.android.gazetki.obsalix.domain.entity.CustomProductParams;
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListItem;
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListTagResult;
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingTag;

/**
 * The shopping list: the items on the server and their local copy, and the tag and product
 * searches used to add to it.
 */
public interface ShoppingListRepository {
    Completable clearCache();

    Single<List<ShoppingListItem>> fetchShoppingLists();

    Single<Boolean> getCachedListById(int id);

    Completable saveShoppingLists(List<ShoppingListItem> list);

    LiveData<List<ShoppingItemEntity>> observeShoppingLists();

    Completable refreshLists();

    Completable clearRemoteLists();

    Completable deleteList(int id);

    Completable deleteTag(int id);

    /**
     * Removes the list's items that hold the offer: their productId is the offer's id.
     */
    Completable addOffer(int offerId);

    Single<ShoppingListItem> addItemToList(ShoppingListItem item, Integer listId);

    Single<List<ShoppingTag>> searchTags(String query, int page, int pageSize);

    Single<List<ShoppingListTagResult>> searchProducts(String kind, String phrase, int page);

    Completable saveSettings(HashMap<String, Object> map);

    Single<ShoppingListItem> addCustomProduct(CustomProductParams customProductParams);

    Completable removeTag(ShoppingListItem item);

    Single<ShoppingListItem> addTag(ShoppingListItem item);
}
