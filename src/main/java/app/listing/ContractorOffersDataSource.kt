/*
 * Pages contractor offers from ContractorRepository into a Paging list, keyed by 1-based page
 * number and fetching pageSize items per page for the fixed offer type, contractor and logo image
 * class. loadInitial requests page 1 and loadAfter the following pages. Each load adds its Rx
 * subscription to the shared CompositeDisposable and publishes running, success or failed on its
 * own LiveData, so the UI can tell the first load from appends. A page shorter than pageSize ends
 * the list, and loadBefore loads nothing.
 */
package app.listing

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.network.NetworkState
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorOfferType
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorWithFavourite
import app.domain.ContractorRepository

class ContractorOffersDataSource(
    private val repository: ContractorRepository,
    private val contractorOfferType: ContractorOfferType,
    private val contractorId: Int?,
    private val compositeDisposable: io.reactivex.disposables.CompositeDisposable,
    private val pageSize: Int,
    private val logoImageClass: String
) : PageKeyedDataSource<Int, ContractorWithFavourite>() {

    val appendLoadState = MutableLiveData<NetworkState>()
    val initialLoadState = MutableLiveData<NetworkState>()

    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, ContractorWithFavourite>) {
        appendLoadState.postValue(NetworkState.running)
        compositeDisposable.add(
            repository.getContractorOffers(contractorOfferType, contractorId, params.key, pageSize, logoImageClass)
                .subscribe({ list ->
                    appendLoadState.postValue(NetworkState.success)
                    // A full page means more may follow: with pageSize 20 and key 3, 20 items give
                    // next key 4, while 13 items give null and stop further loads. On error the
                    // callback is not called, so only the failed state reports it.
                    callback.onResult(list, if (list.size < pageSize) null else params.key + 1)
                },
                    { error ->
                        appendLoadState.postValue(NetworkState.failed((error.message ?: "unknown error")))
                    }
                )
        )
    }

    override fun loadBefore(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, ContractorWithFavourite>) {
    }

    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Int>, callback: PageKeyedDataSource.LoadInitialCallback<Int, ContractorWithFavourite>) {
        initialLoadState.postValue(NetworkState.running)
        compositeDisposable.add(
            repository.getContractorOffers(contractorOfferType, contractorId, 1, pageSize, logoImageClass)
                .subscribe({ list ->
                    initialLoadState.postValue(NetworkState.success)
                    callback.onResult(list, null, if (list.size < pageSize) null else 2)
                }, { error ->
                    initialLoadState.postValue(NetworkState.failed(error.message ?: "unknown error"))
                })
        )
    }
}
