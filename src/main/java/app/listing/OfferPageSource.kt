/*
 * Feeds a Paging library list with offers matching offerFilterParams, loaded through the
 * repository page by page and mapped to list items by the subclass's convert. Page 1 is fetched
 * first. A full page yields key 2, and each later full page yields the current key plus one.
 * Setting onlyFirstPage to true stops paging after page 1. First-page progress is posted to
 * initialState and later pages to networkState, and every subscription joins the shared
 * CompositeDisposable.
 */
package app.listing

import androidx.lifecycle.MutableLiveData
import app.network.NetworkState
import io.reactivex.disposables.CompositeDisposable
import androidx.paging.PageKeyedDataSource
import pl.zenteno.android.gazetki.obsalix.domain.entity.Offer
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferFilterParams
import app.domain.OfferRepository

abstract class OfferPageSource(val repository: OfferRepository,
                               val compositeDisposable: CompositeDisposable,
                               val offerFilterParams: OfferFilterParams) : PageKeyedDataSource<Int, Any>() {

    val networkState = MutableLiveData<NetworkState>()
    val initialState = MutableLiveData<NetworkState>()

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Any>) {

        networkState.postValue(NetworkState.running)

        compositeDisposable.add(repository.getOffers(offerFilterParams, params.key, params.requestedLoadSize, "C326", "C111")
                .subscribe({
                    with(it) {
                        networkState.postValue(NetworkState.success)

                        // next page key, or null when no further page is loaded
                        val next = when {
                            // Only an explicit true stops here; a null onlyFirstPage falls through
                            // to the size check.
                            offerFilterParams.onlyFirstPage == true -> null
                            // Example: key 2 with requestedLoadSize 30 returning 30 offers gives
                            // key 3, while 29 offers give null.
                            this.size >= params.requestedLoadSize -> params.key + 1
                            else -> null
                        }

                        callback.onResult(convert(this), next)
                    }
                }, {
                    // On failure only networkState changes and the callback is not called.
                    networkState.postValue(NetworkState.failed(it.message ?: "unknown error"))
                }))
    }

    /**
     * Nothing comes before page 1, since loadInitial reports a null previous key.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Any>) {
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Any>) {

        initialState.postValue(NetworkState.running)

        compositeDisposable.add(repository.getOffers(offerFilterParams, 1, params.requestedLoadSize, "C326", "C111")
                .subscribe({
                    with(it) {
                        initialState.postValue(NetworkState.success)

                        // next page key, or null when no further page is loaded
                        val next = when {
                            offerFilterParams.onlyFirstPage == true -> null
                            // The same check as in loadAfter, written the other way round: fewer
                            // items than requested means there is no page 2.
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
     * Maps a page of Offer to list elements; the factory supplies the mapping.
     */
    abstract fun convert(items: List<Offer>): List<Any>
}
