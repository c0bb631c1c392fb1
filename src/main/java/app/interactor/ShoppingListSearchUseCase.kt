package app.interactor

import androidx.lifecycle.switchMap
import app.listing.Listing
import app.listing.SearchOfferSourceFactory
import app.repository.ShoppingListRepository
import g2.b

class ShoppingListSearchUseCase(
    private val shoppingListRepository: ShoppingListRepository
) {
    /**
     * The query is fixed for the factory's lifetime; a new query needs a new listing.
     */
    fun createShoppingListPaging(
        query: String,
        disposables: ye.a_2,
        nextLoadSize: Int
    ): Listing {

        val searchOfferSourceFactory =
            SearchOfferSourceFactory(shoppingListRepository, disposables, query)

        // Same figures as the offer paging: 20 gives 20, 20, 10; 15 gives 15, 15, 7.
        val config = g2.i_2.e_2.a_2()
            .b(false)
            .c(nextLoadSize)
            .d(nextLoadSize)
            .e(nextLoadSize / 2)
            .a()

        val livePagedList = searchOfferSourceFactory.b(config)

        val initialState =
            searchOfferSourceFactory.getSourceLiveData().switchMap { it.initialLoadState }

        // The listing's networkState is taken from afterLoadState of the current source.
        val networkState =
            searchOfferSourceFactory.getSourceLiveData().switchMap { it.afterLoadState }

        return Listing(
            pagedList = livePagedList,
            networkState = networkState,
            initialState = initialState
        )

    }
}
