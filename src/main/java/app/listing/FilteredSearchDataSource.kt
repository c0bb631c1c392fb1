/*
 * Loads notifications page by page, with page numbers as keys starting at 1. Every request uses
 * the fixed pageSize given at construction, not the size the paging library asks for. filterValue
 * and sortOrder are sent unchanged with every request, so other values need a new source from the
 * factory. A page shorter than pageSize ends the list, and load progress and errors go to two
 * LiveData fields.
 */
package app.listing

import androidx.lifecycle.MutableLiveData
import app.network.NetworkState
import app.domain.NotificationRepository
import androidx.paging.PageKeyedDataSource

class FilteredSearchDataSource(
    private val repository: NotificationRepository,
    private val compositeDisposable: io.reactivex.disposables.CompositeDisposable,
    private val pageSize: Int,
    private val filterValue: String?,
    private val sortOrder: String?
) : PageKeyedDataSource<Int, Any>() {

    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, Any>) {
        afterLoadState.postValue(NetworkState.running)

        compositeDisposable.add(
            repository.fetchNotifications(
                    params.key,
                    pageSize,
                    filterValue,
                    sortOrder
                )
                .subscribe(
                    {
                        afterLoadState.postValue(NetworkState.success)
                        // The result is cast to List<Any> as is. For example, key 3 with pageSize
                        // 25 that returns 25 items leads to page 4, while 24 items give null.
                        callback.onResult(
                            it as List<Any>,
                            if (it.size < pageSize) null else params.key + 1
                        )
                    },
                    {
                        // On failure only the state LiveData changes; the callback is not called.
                        afterLoadState.postValue(NetworkState.failed(it.message ?: "unknown error"))
                    })
        )
    }

    override fun loadBefore(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, Any>) {

    }

    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Int>,
        callback: PageKeyedDataSource.LoadInitialCallback<Int, Any>
    ) {
        initialLoadState.postValue(NetworkState.running)

        compositeDisposable.add(
            repository.fetchNotifications(1, pageSize, filterValue, sortOrder)
                .subscribe({
                        initialLoadState.postValue(NetworkState.success)
                        // With no previous key, loadBefore is never reached; next is 2 only when
                        // page 1 came back full.
                        callback.onResult(it as List<Any>, null, if (it.size < pageSize) null else 2)
                    },
                    {
                        initialLoadState.postValue(NetworkState.failed(it.message ?: "unknown error"))
                    })
        )
    }

    val initialLoadState = MutableLiveData<NetworkState>()

    val afterLoadState = MutableLiveData<NetworkState>()
}
