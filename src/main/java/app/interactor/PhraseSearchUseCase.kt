/*
 * Combines the shopping-list repository calls used around phrase search with a paged list of
 * shopping tags for one phrase. The plain methods return the repository's Single, LiveData or
 * Completable unchanged. createPhrasePaging builds a PagedList from a ShoppingTagDataSourceFactory
 * and maps the factory's offer and leaflet load states into the Listing.
 */
package app.interactor

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import app.listing.Listing
import app.listing.ShoppingTagDataSourceFactory
import app.domain.ShoppingListRepository
import androidx.paging.PagedList
import androidx.paging.toLiveData
import java.util.HashMap
import app.data.model.ShoppingItemEntity
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListItem

class PhraseSearchUseCase(
    private val shoppingRepository: ShoppingListRepository
) {

    fun getRecentPhrases(): io.reactivex.Single<List<ShoppingListItem>> {
        return shoppingRepository.fetchShoppingLists()
    }

    /**
     * Returns the repository's LiveData of ShoppingItemEntity rows as they are, without converting
     * them to domain items.
     */
    fun observePhrases(): LiveData<List<ShoppingItemEntity>> {
        return shoppingRepository.observeShoppingLists()
    }

    fun clearSearchHistory(): io.reactivex.Completable {
        return shoppingRepository.clearRemoteLists()
    }

    /**
     * The map goes unchanged to saveSettings.
     */
    fun saveParams(map: HashMap<String, Any>): io.reactivex.Completable {
        return shoppingRepository.saveSettings(map)
    }

    /**
     * Pages hold 10 items, and the next page is requested within 5 of the end. These sizes are
     * fixed here rather than supplied by the caller.
     */
    fun createPhrasePaging(
        disposables: io.reactivex.disposables.CompositeDisposable,
        phrase: String
    ): Listing<Any> {

        val shoppingTagDataSourceFactory =
            ShoppingTagDataSourceFactory(shoppingRepository, disposables, phrase)

        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(10)
            .setPageSize(10)
            .setPrefetchDistance(5)
            .build()

        val livePagedList = shoppingTagDataSourceFactory.toLiveData(config)

        // offerLoadState becomes the Listing's initialState and leafletLoadState its networkState.
        // Both follow the source that sourceLiveData currently holds.
        val initialState =
            shoppingTagDataSourceFactory.sourceLiveData.switchMap { it.offerLoadState }

        val networkState =
            shoppingTagDataSourceFactory.sourceLiveData.switchMap { it.leafletLoadState }

        return Listing(
            pagedList = livePagedList,
            networkState = networkState,
            initialState = initialState
        )

    }

}
