/*
 * Loads shopping list tag results for one fixed query, with page numbers as keys starting at 1.
 * Both loads send params.requestedLoadSize to the repository as the page size, and loadInitial
 * gives 2 as the next key only when the first page is full. Progress and errors are posted to
 * separate LiveData fields for the first load and later loads, and every request joins the shared
 * CompositeDisposable.
 */
package app.listing

import androidx.lifecycle.MutableLiveData
import app.network.NetworkState
import app.domain.ShoppingListRepository
import androidx.paging.PageKeyedDataSource

class QuerySearchDataSource constructor(
        private val repository: ShoppingListRepository,
        private val compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        private val searchQuery: String
) : PageKeyedDataSource<Int, Any>() {

    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, Any>) {
        afterLoadState.postValue(NetworkState.running)

        // Keys are page numbers; a short page means there is no next one
        compositeDisposable.add(repository.searchTags(searchQuery, params.key, params.requestedLoadSize)
                .subscribe({
                    afterLoadState.postValue(NetworkState.success)
                    // For example, page 3 with params.requestedLoadSize = 10 that returns 10 items leads to page
                    // 4. If it returns 7, there is no next page.
                    callback.onResult(it as List<Any>, if (it.size < params.requestedLoadSize) null else params.key + 1)
                },
                        {
                            // On error no page is delivered; only afterLoadState changes.
                            afterLoadState.postValue(NetworkState.failed(it.message ?: "unknown error"))
                        })
        )
    }

    override fun loadBefore(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, Any>) {

    }

    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Int>, callback: PageKeyedDataSource.LoadInitialCallback<Int, Any>) {
        initialLoadState.postValue(NetworkState.running)

        compositeDisposable.add(
                repository.searchTags(searchQuery, 1, params.requestedLoadSize)
                        .subscribe({
                            initialLoadState.postValue(NetworkState.success)
                            // The result is cast to List<Any> unchecked. A null previous key means
                            // loadBefore is never called, so the list grows only forward.
                            callback.onResult(it as List<Any>, null, if (it.size < params.requestedLoadSize) null else 2)
                        },
                                { initialLoadState.postValue(NetworkState.failed(it.message ?: "unknown error")) })
        )
    }

    val initialLoadState = MutableLiveData<NetworkState>()

    val afterLoadState = MutableLiveData<NetworkState>()
}
