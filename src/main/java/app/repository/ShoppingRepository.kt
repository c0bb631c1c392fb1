/*
 * Manages the user's shopping list across the remote API and a local store. Remote reads take the
 * first list in the response, cache its items locally and map them to ShoppingListItem. Most
 * writes reach the API first and change the local store only after that call completes. Added
 * items pass through queryBookmarks before the server's entity is emitted as a domain item, and
 * every request carries the token read from the user repository when the call is built.
 */
package app.repository

import app.api.ApiService
import app.data.model.ShoppingItemEntity
import app.domain.ShoppingListRepository
import app.domain.UserRepository
import app.entity.ShoppingListTagResultEntity
import app.entity.ShoppingTagEntity
import app.leaflet.ListEntry
import app.leaflet.ShoppingListItemDto
import app.leaflet.ShoppingListResponse
import app.repository2.LocalStore
import com.google.gson.Gson
import pl.zenteno.android.gazetki.obsalix.domain.entity.CustomProductParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListItem
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListTagResult
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingTag
import io.reactivex.Completable
import io.reactivex.Single

class ShoppingRepository(
    val apiDataSource: ApiService,
    val localDataSource: LocalStore,
    val userRepository: UserRepository,
    val gson: Gson,
) : ShoppingListRepository {

    /**
     * Passes an empty list to insertAll; what that does to existing rows depends on LocalStore.
     */
    override fun clearCache() = localDataSource.insertAll(emptyList<ShoppingItemEntity>())

    /**
     * Only the first list of the response is cached and emitted; an empty response makes first()
     * throw, which surfaces as an error in the Single.
     */
    override fun fetchShoppingLists() = apiDataSource.getShoppingList(userRepository.token)
        .flatMap { storeResponseThenList(it) }

    /**
     * Emits true when the store holds at least one entry for the id, and false otherwise.
     */
    override fun getCachedListById(id: Int) =
        localDataSource.observeOne(id).flatMap { hasItems(it) }

    override fun saveShoppingLists(list: List<ShoppingListItem>) =
        localDataSource.insertAll(list.map { ShoppingItemEntity.from(it) })

    override fun observeShoppingLists() = localDataSource.getUpdates()

    /**
     * Does the same as fetchShoppingLists but completes after caching instead of emitting the
     * items.
     */
    override fun refreshLists(): Completable =
        apiDataSource.getShoppingList(userRepository.token).flatMapCompletable { localDataSource.insertAll(it.first().items) }

    override fun clearRemoteLists() = apiDataSource.clearShoppingList(userRepository.token)

    /**
     * Looks up local entries for the id, deletes the first one remotely if any exist, then removes
     * the id from the local store.
     */
    override fun deleteList(id: Int) =
        localDataSource.observeOne(id).flatMapCompletable { deleteItemById(it) }.andThen(localDataSource.deleteById(id))

    override fun deleteTag(id: Int) =
        apiDataSource.deleteShoppingListItem(userRepository.token, id)
            .andThen(localDataSource.removeById(id))

    /**
     * Deletes, one after another, every item of the first remote list whose productId equals
     * offerId; with no match it completes at once, and a failed deletion stops the rest.
     */
    override fun addOffer(offerId: Int): Completable =
        apiDataSource.getShoppingList(userRepository.token).flatMapCompletable { lists ->
            Completable.concat(lists.first().items.filter { it.productId == offerId }.map { deleteTag(it.id) })
        }

    override fun addItemToList(item: ShoppingListItem, listId: Int?) =
        apiDataSource.updateShoppingListItem(userRepository.token, ListEntry.fromEntity(item, listId))
            .flatMap { insertAndEmitTag(it) }

    override fun searchTags(query: String, page: Int, pageSize: Int) =
        apiDataSource.getTagsTips(userRepository.token, query, page, pageSize).map { toShoppingTagList(it) }

    /**
     * Asks for 10 results per page; without a city, the coordinates fall back to 0.0, 0.0.
     */
    override fun searchProducts(kind: String, phrase: String, page: Int): Single<List<ShoppingListTagResult>> {
        val city = userRepository.city
        return apiDataSource.searchShoppingListTags(userRepository.token, kind, phrase, page,
            10, city?.lat ?: 0.0,
            city?.lon ?: 0.0)
            .map { toShoppingListTagResults(it) }
    }

    override fun saveSettings(map: HashMap<String, Any>) =
        apiDataSource.reorderShoppingListItems(userRepository.token, map)

    /**
     * The active rectangle is sent as a JSON string produced by Gson.
     */
    override fun addCustomProduct(customProductParams: CustomProductParams) = apiDataSource.addShoppingListItemFromLeaflet(
        userRepository.token,
        customProductParams.pageId,
        gson.toJson(customProductParams.activeRect),
        customProductParams.productId,
        customProductParams.moduleId,
        customProductParams.name,
        customProductParams.kind,
        customProductParams.price,
        customProductParams.quantity,
    ).flatMap { saveAndEmit(it) }


    /**
     * Without an id the call completes at once, touching neither the API nor the local store.
     */
    override fun removeTag(item: ShoppingListItem): Completable {
        return item.id?.let {
            apiDataSource.deleteShoppingListItem(userRepository.token, it)
                .andThen(localDataSource.deleteItem(ShoppingItemEntity.from(item)))
        } ?: Completable.complete()
    }

    override fun addTag(item: ShoppingListItem): Single<ShoppingListItem> {
        return apiDataSource.addShoppingListItem(userRepository.token, ShoppingListItemDto.fromItem(item))
            .flatMap { insertAndEmit(it) }
    }

    private fun storeResponseThenList(response: List<ShoppingListResponse>) = localDataSource.insertAll(
            response.first().items
        ).toSingle { toItemList(response) }

    private fun hasItems(it: List<ShoppingItemEntity>) = if (it.isEmpty()) Single.just(false) else Single.just(true)

    /**
     * The result of queryBookmarks is discarded: the emission only waits for it to succeed and is
     * built from the server's entity. insertAndEmit and insertAndEmitTag do the same.
     */
    private fun saveAndEmit(entity: ShoppingItemEntity) = localDataSource.queryBookmarks(entity).flatMap {
            Single.just(ShoppingListItem.from(entity))
        }

    private fun insertAndEmit(entity: ShoppingItemEntity) = localDataSource.queryBookmarks(entity).flatMap {
            Single.just(ShoppingListItem.from(entity))
        }

    private fun insertAndEmitTag(entity: ShoppingItemEntity) =
        localDataSource.queryBookmarks(entity).flatMap { Single.just(ShoppingListItem.from(entity)) }

    /**
     * Only the first entry's id is sent for deletion; an empty list completes without a request.
     */
    private fun deleteItemById(it: List<ShoppingItemEntity>) =
        if (it.isEmpty()) Completable.complete()
        else apiDataSource.deleteShoppingListItem(userRepository.token, it.first().id)

    private fun toItemList(list: List<ShoppingListResponse>) =
        list.first().items.map { item ->
            ShoppingListItem.from(item)
        }

    private fun toShoppingListTagResults(entity: List<ShoppingListTagResultEntity>) =
        entity.map { b ->
            ShoppingListTagResult.from(b)
        }

    private fun toShoppingTagList(entities: List<ShoppingTagEntity>) =
        entities.map { d -> ShoppingTag.from(d) }
}
