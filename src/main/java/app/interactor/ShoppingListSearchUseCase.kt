/*
 * Builds a paged search listing over the shopping-list repository for one query string. A
 * SearchOfferSourceFactory supplies the sources, and the PagedList config is derived from
 * nextLoadSize. The Listing exposes the current source's initial and after-load states.
 */
package app.interactor

import androidx.lifecycle.switchMap
import app.listing.Listing
import app.listing.SearchOfferSourceFactory
import app.domain.ShoppingListRepository
import androidx.paging.PagedList
import androidx.paging.toLiveData

class ShoppingListSearchUseCase(
    private val shoppingListRepository: ShoppingListRepository
) {
    /**
     * Prefetch is nextLoadSize / 2 by integer division, so 10 gives 5 and 7 gives 3. The factory
     * takes the repository, disposables and query in that order.
     */
    fun createShoppingListPaging(
        query: String,
        disposables: io.reactivex.disposables.CompositeDisposable,
        nextLoadSize: Int
    ): Listing<Any> {

        val searchOfferSourceFactory =
            SearchOfferSourceFactory(shoppingListRepository, disposables, query)

        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(nextLoadSize)
            .setInitialLoadSizeHint(nextLoadSize)
            .setPrefetchDistance(nextLoadSize / 2)
            .build()

        val livePagedList = searchOfferSourceFactory.toLiveData(config)

        // Because of switchMap, once sourceLiveData holds a new source, states from the old one no
        // longer reach observers.
        val initialState =
            searchOfferSourceFactory.sourceLiveData.switchMap { it.initialLoadState }

        val networkState =
            searchOfferSourceFactory.sourceLiveData.switchMap { it.afterLoadState }

        return Listing(
            pagedList = livePagedList,
            networkState = networkState,
            initialState = initialState
        )

    }
}
