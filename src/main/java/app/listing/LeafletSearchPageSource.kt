/*
 * Feeds a Paging library list with leaflet search results, fetched page by page through the
 * repository's search call and turned into list items by the subclass's convert. Pages are
 * numbered from 1. loadInitial asks for page 1 and returns 2 as the next key only when a full page
 * arrived, and each loadAfter then advances the key by one. Progress of the first load is posted
 * to initialState and progress of later loads to networkState. Every request is added to the
 * shared CompositeDisposable so its owner can cancel pending ones.
 */
package app.listing

import androidx.lifecycle.MutableLiveData
import app.network.NetworkState
import io.reactivex.disposables.CompositeDisposable
import androidx.paging.PageKeyedDataSource
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletItem
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletSearchParams
import app.domain.LeafletSearchRepository

abstract class LeafletSearchPageSource(val repository: LeafletSearchRepository,
                                       val compositeDisposable: CompositeDisposable,
                                       val searchParams: LeafletSearchParams) : PageKeyedDataSource<Int, Any>() {

    /**
     * Tracks loads after the first page; postValue lets the update come from any thread.
     */
    val networkState = MutableLiveData<NetworkState>()
    val initialState = MutableLiveData<NetworkState>()

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Any>) {
        networkState.postValue(NetworkState.running)

        compositeDisposable.add(repository.searchLeaflets(searchParams, params.key, params.requestedLoadSize, "C34-F13", "C111")
                .subscribe({
                    with(it) {
                        networkState.postValue(NetworkState.success)

                        // next page key, or null when no further page is loaded
                        val next = when {
                            // onlyFirstPage is nullable, so only an explicit true stops paging
                            // here; null falls through to the size check.
                            searchParams.onlyFirstPage == true -> null
                            // Example: key 3 with requestedLoadSize 20 returning 20 items gives
                            // next key 4, while 12 items give null and paging stops.
                            this.size >= params.requestedLoadSize -> params.key + 1
                            else -> null
                        }

                        callback.onResult(convert(this), next)
                    }
                }, {
                    // On failure only the state changes and the callback is not called, so this
                    // page is not delivered.
                    networkState.postValue(NetworkState.failed(it.message ?: "unknown error"))
                }))
    }

    /**
     * Left empty: loadInitial reports a null previous key, so the library does not ask for earlier
     * pages.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Any>) {
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Any>) {

        initialState.postValue(NetworkState.running)

        compositeDisposable.add(repository.searchLeaflets(searchParams, 1, params.requestedLoadSize, "C34-F13", "C111")
                .subscribe({
                    with(it) {
                        initialState.postValue(NetworkState.success)

                        // next page key, or null when no further page is loaded
                        val next = when {
                            searchParams.onlyFirstPage == true -> null
                            this.size < params.requestedLoadSize -> null
                            else -> 2
                        }

                        callback.onResult(convert(this), null, next)
                    }
                }, {
                    initialState.postValue(NetworkState.failed(it.message ?: "unknown error"))
                }))
    }

    /**
     * Maps one fetched page of LeafletItem to list elements; it is called once per successful
     * page.
     */
    abstract fun convert(items: List<LeafletItem>): List<Any>
}
