/*
 * Loads search results page by page for the Android paging library, with item offsets as keys.
 * loadInitial asks the repository for offset 0 and loadAfter asks for the offset it is given. Each
 * takes the items of whichever result group the response fills, passes them through the subclass's
 * mapItems, and gives the paging callback the next offset or null. Progress and errors go to one
 * LiveData field per load kind. Every request joins the shared CompositeDisposable, so its owner
 * controls when pending loads are dropped.
 */
package app.listing

import androidx.lifecycle.MutableLiveData
import app.network.NetworkState
import app.domain.SearchRepository
import androidx.paging.PageKeyedDataSource
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchItemParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchKind

/**
 * Subclasses supply only mapItems; the search text, contractor ids, favourite flag and
 * first-page-only switch come from searchParams and stay fixed for the life of one source.
 */
abstract class BaseSearchDataSource(
        private val repository: SearchRepository,
        private val compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        private val searchParams: SearchItemParams,
        private val searchKind: SearchKind
) : PageKeyedDataSource<Int, Any>() {

    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, Any>) {
        // Posted before the request starts, so observers see running until success or failure
        // replaces it.
        afterLoadState.postValue(NetworkState.running)

        compositeDisposable.add(repository.search(searchParams.key, searchKind, params.key, searchParams.contractorsId, searchParams.isFavourite)
                .subscribe({
                    afterLoadState.postValue(NetworkState.success)

                    // The first non-null group wins in this order, so a response with both
                    // contractors and products yields only contractors. A response with no group
                    // gives an empty list, which is shorter than any positive requested size and
                    // so ends paging.
                    val foundObjects = when {
                        it.contractorsSearchResult != null -> it.contractorsSearchResult?.items
                        it.leafletsSearchResult != null -> it.leafletsSearchResult?.items
                        it.productsSearchResult != null -> it.productsSearchResult?.items
                        it.articlesSearchResult != null -> it.articlesSearchResult?.items
                        else -> emptyList()
                    }

                    // Keys are item offsets; a short page or a first-page-only search has no next page
                    val next: Int? = if (searchParams.onlyFirstPage || !(!foundObjects?.size!!.let { number -> number < params.requestedLoadSize })) {
                        null
                    } else {
                        // For example, a request at offset 40 with params.requestedLoadSize = 20 that returns 20
                        // items leads to offset 60.
                        params.key + foundObjects.size
                    }

                    // Items go through mapItems before reaching the paged list, but the next
                    // offset is still counted from the raw result size.
                    callback.onResult(mapItems(foundObjects?.toList()!!), next)
                },
                        { t -> afterLoadState.postValue(NetworkState.failed(t.message ?: "unknown error")) })
        )
    }

    /**
     * Left empty: loadInitial reports no previous key, so paging only moves forward from offset 0.
     */
    override fun loadBefore(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, Any>) {

    }

    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Int>, callback: PageKeyedDataSource.LoadInitialCallback<Int, Any>) {
        initialLoadState.postValue(NetworkState.running)

        compositeDisposable.add(
                repository.search(searchParams.key, searchKind, 0, searchParams.contractorsId, searchParams.isFavourite)
                        .subscribe({
                            initialLoadState.postValue(NetworkState.success)

                            // Same group priority as in loadAfter.
                            val foundObjects = when {
                                it.contractorsSearchResult != null -> it.contractorsSearchResult?.items
                                it.leafletsSearchResult != null -> it.leafletsSearchResult?.items
                                it.productsSearchResult != null -> it.productsSearchResult?.items
                                it.articlesSearchResult != null -> it.articlesSearchResult?.items
                                else -> emptyList()
                            }

                            // A full initial page continues at the offset equal to the requested size
                            callback.onResult(mapItems(foundObjects!!.toList()), null,
                                    if (searchParams.onlyFirstPage || !(!foundObjects.size.let { number -> number < params.requestedLoadSize }))
                                        null
                                    else {
                                        // For example, params.requestedLoadSize = 20 with 20 items returned makes
                                        // the next offset 20. With 15 returned, there is no next
                                        // page.
                                        params.requestedLoadSize
                                    })

                        },
                                { t: Throwable -> initialLoadState.postValue(NetworkState.failed(t.message ?: "unknown error")) }))
    }

    abstract fun mapItems(items: List<Any>): List<Any>

    val initialLoadState = MutableLiveData<NetworkState>()

    val afterLoadState = MutableLiveData<NetworkState>()
}
