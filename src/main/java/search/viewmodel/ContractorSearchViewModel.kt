/*
 * Drives a paged contractor search. Each id set through updateSelectedId maps to a new search
 * Listing, and the three public LiveData streams switch to that listing's paged list, network
 * state and initial-load state. Favourite changes are saved through the contractor use case on the
 * scheduler provider's threads, and HTTP failures from them surface once through messageEvents.
 * Nothing is emitted until updateSelectedId is first called, because selectedId starts without a
 * value and the map and switchMap chains start from it.
 */
package search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.paging.PagedList
import app.network.NetworkState
import app.interactor.ContractorUseCase
import app.interactor.SearchUseCase
import app.listing.Listing
import app.viewmodel2.ErrorMessage
import app.viewmodel2.ScopedViewModel
import app.viewmodel2.SingleLiveEvent
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorWithFavourite
import pl.zenteno.android.gazetki.obsalix.domain.entity.ErrorResponseParser
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchItemParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchKind
import retrofit2.HttpException
import rx.SchedulerProvider
import rx.applySchedulers

class ContractorSearchViewModel(
    private val searchParams: SearchItemParams,
    private val getSearchResultUseCase: SearchUseCase,
    private val contractorsUseCase: ContractorUseCase,
    private val schedulerProvider: SchedulerProvider,
) : ScopedViewModel() {

    private val selectedId = MutableLiveData<Int?>()

    private val searchResults = selectedId.map(
        ::searchContractors
    )

    val contractorsLiveData = searchResults.switchMap(::selectContractorsLiveData)
    val loadingLiveData = searchResults.switchMap(::selectLoadingLiveData)
    val errorLiveData = searchResults.switchMap(::selectErrorLiveData)
    private val messageEventsSource: SingleLiveEvent<ErrorMessage> = SingleLiveEvent()
    val messageEvents: LiveData<ErrorMessage> get() = messageEventsSource

    fun clearState() {

    }

    fun updateSelectedId(id: Int): Boolean {
        val currentId = selectedId.value
        // Returns true only when the id changes: calling with 3 and then 3 again returns false and
        // starts no new search. setValue must run on the main thread.
        return if (currentId == null || currentId != id) {
            selectedId.setValue(id)
            true
        } else false
    }

    fun setFavourite(contractor: ContractorWithFavourite, isFavourite: Boolean) {
        // The object is changed in place first, so the contractor sent to the use case already
        // carries the new flag.
        contractor.isFavourite = isFavourite
        runJob {
            contractorsUseCase.addFavouriteContractor(contractor)
                .applySchedulers(schedulerProvider)
                .subscribe(
                    {},
                    { it.handleSearchError() }
                )
        }
    }

    /**
     * Only an HttpException produces a message; any other throwable is ignored here.
     */
    private fun Throwable.handleSearchError() {
        if (this is HttpException) {
            val errorResponse = ErrorResponseParser.getErrorApiResponse(this)
            messageEventsSource.setValue(ErrorMessage(errorResponse.messageRes))
        }
    }

    private fun searchContractors(contractor: Int?): Listing<*> {
        return getSearchResultUseCase.createSearchPaging(
            jobs,
            searchParams,
            SearchKind.CONTRACTORS,
            6
        ) { list -> list }
    }

    /**
     * The Listing is star-projected, so each stream is cast to the concrete type the screen
     * consumes. The cast is unchecked, so a mismatch surfaces only when values are read.
     */
    @Suppress("UNCHECKED_CAST")
    private fun selectContractorsLiveData(it: Listing<*>) = it.pagedList as LiveData<PagedList<ContractorWithFavourite>>
    @Suppress("UNCHECKED_CAST")
    private fun selectLoadingLiveData(it: Listing<*>) = it.networkState as LiveData<NetworkState>
    @Suppress("UNCHECKED_CAST")
    private fun selectErrorLiveData(it: Listing<*>) = it.initialState as LiveData<NetworkState>

    companion object
}
