package app.interactor

import androidx.lifecycle.switchMap
import app.listing.Listing
import app.listing.SearchDataSourceFactory
import app.repository.SearchRepository
import g2.b
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchItemParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchKind
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListItem

class SearchUseCase(
    private val searchRepository: SearchRepository
) {
    fun searchByKind(
        searchKind: SearchKind,
        kindKey: String,
        contractorSearchKey: String
    ): ve.y_2<*> {
        return searchRepository.searchByKind(searchKind, kindKey, contractorSearchKey)
    }

    fun searchByText(searchString: String): ve.y_2<*> {
        return searchRepository.searchByText(searchString)
    }

    fun searchByKindAndText(
        searchKind: SearchKind,
        searchString: String
    ): ve.y_2<*> {
        return searchRepository.searchByKindAndText(searchKind, searchString)
    }

    fun searchByPhrase(searchString: String): ve.y_2<*> {
        return searchRepository.searchByPhrase(searchString)
    }

    fun searchItems(
        searchParams: SearchItemParams,
        searchKind: SearchKind
    ): ve.y_2<*> {
        // Only the key and kind vary; the other arguments are always 0, an empty string and true.
        return searchRepository.searchItems(searchParams.key, searchKind, 0, "", true)
    }

    /**
     * searchParams and searchKind are fixed for this listing; changing either needs a new listing.
     */
    fun createSearchPaging(
        disposables: ye.a_2,
        searchParams: SearchItemParams,
        searchKind: SearchKind,
        nextLoadSize: Int,
        createList: ((List<ShoppingListItem>) -> List<ShoppingListItem>)
    ): Listing {

        val searchDataSourceFactory =
            SearchDataSourceFactory(
                searchRepository = searchRepository,
                disposables = disposables,
                searchParams = searchParams,
                searchKind = searchKind,
                createOfferList = createList
            )

        // The third value is three times nextLoadSize, not half as in the other listings: 20 gives
        // 20, 20, 60.
        val config = g2.i_2.e_2.a_2()
            .b(false)
            .c(nextLoadSize)
            .d(nextLoadSize)
            .e(nextLoadSize * 3)
            .a()

        val livePagedList = searchDataSourceFactory.b(config)

        // Reads sources through getDataSource; initialState follows initialLoadState and
        // networkState follows afterLoadState.
        val initialState = searchDataSourceFactory.getDataSource().switchMap { it.initialLoadState }

        val networkState =
            searchDataSourceFactory.getDataSource().switchMap { it.afterLoadState }

        return Listing(
            pagedList = livePagedList,
            networkState = networkState,
            initialState = initialState
        )

    }

    companion object

}
