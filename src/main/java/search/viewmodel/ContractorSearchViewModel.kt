package search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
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

    /**
     * Null until the first updateSelectedId call; each value set here produces a new search
     * Listing through searchResults.
     */
    private val selectedId = MutableLiveData<Int?>()

    /**
     * Every change of selectedId builds a new Listing; the switchMap results below then follow
     * that Listing's pagedList, networkState and initialState.
     */
    private val searchResults = Transformations.map(
        selectedId,
        ::searchContractors
    )

    val contractorsLiveData = Transformations.switchMap(searchResults, ::selectContractorsLiveData)
    val loadingLiveData = Transformations.switchMap(searchResults, ::selectLoadingLiveData)
    val errorLiveData = Transformations.switchMap(searchResults, ::selectErrorLiveData)
    /**
     * Kept private so only this view model posts messages; observers get the read-only
     * messageEvents.
     */
    private val messageEventsSource: SingleLiveEvent<ErrorMessage> = SingleLiveEvent()
    val messageEvents: LiveData<ErrorMessage> get() = messageEventsSource

    fun clearState() {

    }

    /**
     * Returns true only when id differs from the current selection, so repeating the same id
     * leaves selectedId unchanged.
     */
    fun updateSelectedId(id: Int): Boolean {
        val currentId = selectedId.value
        return if (currentId == null || currentId != id) {
            selectedId.q(id)
            true
        } else false
    }

    /**
     * Changes the passed contractor at once, before the request finishes; errors go through
     * handleSearchError.
     */
    fun setFavourite(contractor: ContractorWithFavourite, isFavourite: Boolean) {
        contractor.favourite = isFavourite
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
     * Only an HttpException posts a message event; other throwable types post nothing.
     */
    private fun Throwable.handleSearchError() {
        if (this is HttpException) {
            val errorResponse = ErrorResponseParser.getErrorApiResponse(this)
            messageEventsSource.q(ErrorMessage(errorResponse.messageRes))
        }
    }

    private fun searchContractors(contractor: Int?): Listing<List<ContractorWithFavourite>> {
        return getSearchResultUseCase.createSearchPaging(
            scope,
            searchParams,
            SearchKind.CONTRACTORS,
            6
        ) { list -> list }
    }

    private fun selectContractorsLiveData(it: Listing<List<ContractorWithFavourite>>) = it.pagedList
    private fun selectLoadingLiveData(it: Listing<List<ContractorWithFavourite>>) = it.networkState
    private fun selectErrorLiveData(it: Listing<List<ContractorWithFavourite>>) = it.initialState

    companion object
}
