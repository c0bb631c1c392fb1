/*
 * Front for SearchRepository covering contractor filters, contractor names, result counts, offer
 * tags, a one-shot combined search and a paged search listing. The one-shot methods return the
 * repository's Single directly. createSearchPaging wires a SearchDataSourceFactory into a
 * PagedList. Through switchMap on the factory's dataSource LiveData, it exposes the initial and
 * after-load states of the source in use.
 */
package app.interactor

import androidx.lifecycle.switchMap
import app.listing.Listing
import app.listing.SearchDataSourceFactory
import app.domain.SearchRepository
import androidx.paging.PagedList
import androidx.paging.toLiveData
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchItemParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchKind
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListItem
import pl.zenteno.android.gazetki.obsalix.domain.entity.CombinedSearchResult
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorFilter
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorWithFavourite
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferTag

class SearchUseCase(
    private val searchRepository: SearchRepository
) {
    /**
     * The kind, kindKey and contractorSearchKey are forwarded in that order to
     * searchByKindAndContractor.
     */
    fun searchByKind(
        searchKind: SearchKind,
        kindKey: String,
        contractorSearchKey: String
    ): io.reactivex.Single<List<ContractorFilter>> {
        return searchRepository.searchByKindAndContractor(searchKind, kindKey, contractorSearchKey)
    }

    /**
     * Matches contractor names only, returning them with their favourite state.
     */
    fun searchByText(searchString: String): io.reactivex.Single<List<ContractorWithFavourite>> {
        return searchRepository.searchContractorNames(searchString)
    }

    /**
     * Emits only the number of matches from countSearchResults, not the matches themselves.
     */
    fun searchByKindAndText(
        searchKind: SearchKind,
        searchString: String
    ): io.reactivex.Single<Int> {
        return searchRepository.countSearchResults(searchKind, searchString)
    }

    fun searchByPhrase(searchString: String): io.reactivex.Single<List<OfferTag>> {
        return searchRepository.searchOfferTags(searchString)
    }

    /**
     * Of searchParams only key is read. The remaining three arguments to search are fixed
     * constants.
     */
    fun searchItems(
        searchParams: SearchItemParams,
        searchKind: SearchKind
    ): io.reactivex.Single<CombinedSearchResult> {
        return searchRepository.search(searchParams.key, searchKind, 0, "", true)
    }

    /**
     * nextLoadSize sets the page size and the initial load, and the prefetch distance is three
     * times it. With 20, the next page is requested while 60 loaded items still lie ahead, so up
     * to three pages are fetched ahead of the reader.
     */
    fun createSearchPaging(
        disposables: io.reactivex.disposables.CompositeDisposable,
        searchParams: SearchItemParams,
        searchKind: SearchKind,
        nextLoadSize: Int,
        createList: ((List<Any>) -> List<Any>)
    ): Listing<Any> {

        val searchDataSourceFactory =
            SearchDataSourceFactory(
                repository = searchRepository,
                compositeDisposable = disposables,
                searchParams = searchParams,
                searchKind = searchKind,
                createList = createList
            )

        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(nextLoadSize)
            .setInitialLoadSizeHint(nextLoadSize)
            .setPrefetchDistance(nextLoadSize * 3)
            .build()

        val livePagedList = searchDataSourceFactory.toLiveData(config)

        // This factory exposes its sources through a property named dataSource. initialLoadState
        // feeds initialState and afterLoadState feeds networkState.
        val initialState = searchDataSourceFactory.dataSource.switchMap { it.initialLoadState }

        val networkState =
            searchDataSourceFactory.dataSource.switchMap { it.afterLoadState }

        return Listing(
            pagedList = livePagedList,
            networkState = networkState,
            initialState = initialState
        )

    }

    companion object

}
