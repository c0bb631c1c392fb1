/*
 * Feeds a Paging library list with articles from the repository, filtered by logoImageClass, in
 * pages numbered from 1. Unlike the other page sources here, the page size is fixed by the
 * constructor, the library's requested load size is ignored, and the fetched items are passed on
 * unconverted. Load progress goes to initialState for the first page and to networkState for later
 * ones, and each subscription joins the shared CompositeDisposable.
 */
package app.listing

import androidx.lifecycle.MutableLiveData
import app.network.NetworkState
import io.reactivex.disposables.CompositeDisposable
import androidx.paging.PageKeyedDataSource
import app.domain.ArticleRepository

class LogoOfferPageSource(val repository: ArticleRepository,
                          val compositeDisposable: CompositeDisposable,
                          val pageSize: Int,
                          val logoImageClass: String) : PageKeyedDataSource<Int, Any>() {

    val networkState = MutableLiveData<NetworkState>()
    val initialState = MutableLiveData<NetworkState>()

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Any>) {
        networkState.postValue(NetworkState.running)

        compositeDisposable.add(repository.getArticles(params.key, pageSize, logoImageClass)
                .subscribe({
                    with(it) {
                        networkState.postValue(NetworkState.success)

                        // next page key, or null when no further page is loaded
                        val next = when {
                            // A short page ends paging: with pageSize 20, 20 items at key 2 give
                            // next key 3, while 7 items give null.
                            this.size < pageSize -> null
                            else -> params.key + 1
                        }

                        // The repository result is cast to List<Any> as is, without mapping.
                        callback.onResult(this as List<Any>, next)
                    }
                }, {
                    // When the request fails only networkState changes; the callback is not
                    // called.
                    networkState.postValue(NetworkState.failed(it.message ?: "unknown error"))
                }))
    }

    /**
     * Empty because loadInitial passes a null previous key, so no earlier pages are requested.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Any>) {
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Any>) {

        initialState.postValue(NetworkState.running)

        compositeDisposable.add(repository.getArticles(1, pageSize, logoImageClass)
                .subscribe({
                    with(it) {
                        initialState.postValue(NetworkState.success)

                        // next page key, or null when no further page is loaded
                        val next = when {
                            this.size < pageSize -> null
                            else -> 2
                        }

                        callback.onResult(this as List<Any>, null, next)
                    }
                }, {
                    initialState.postValue(NetworkState.failed(it.message ?: "unknown error"))
                }))
    }
}
