/*
 * Runs a contractor search for a fixed kind and query and publishes the outcome to LiveData.
 * search posts LoadingEvent and subscribes to the use case inside runJob. Results are sorted
 * favourites first and given header items before they reach resultsLiveData. HTTP errors become an
 * ErrorMessage in statusLiveData.
 */
package app.search3

import androidx.lifecycle.MutableLiveData
import app.interactor.SearchUseCase
import rx.SchedulerProvider
import rx.applySchedulers
import app.viewmodel2.ErrorMessage
import app.viewmodel2.LoadingEvent
import app.viewmodel2.ScopedViewModel
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorFilter
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorFilterItem
import pl.zenteno.android.gazetki.obsalix.domain.entity.ErrorResponseParser
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchKind
import retrofit2.HttpException

class ContractorSearchViewModel(
    private val searchKind: SearchKind,
    private val searchString: String,
    private val schedulerProvider: SchedulerProvider,
    private val getSearchResultUseCase: SearchUseCase) : ScopedViewModel() {

    val statusLiveData = MutableLiveData<Any>()
    val resultsLiveData = MutableLiveData<List<ContractorFilterItem>>()

    fun search(contractorSearchKey: String) {
        statusLiveData.setValue(LoadingEvent)
        runJob {
            subscribeSearch(contractorSearchKey)
        }
    }

    private fun subscribeSearch(contractorSearchKey: String) =
        getSearchResultUseCase.searchByKind(searchKind, searchString, contractorSearchKey)
            .applySchedulers(schedulerProvider)
            .subscribe(::publishResults, ::handleError)

    private fun publishResults(results: List<ContractorFilter>) {
        resultsLiveData.setValue(addFavouritesHeader(results))
    }

    private fun handleError(throwable: Throwable) {
        // Non-HTTP errors are ignored, so statusLiveData keeps showing LoadingEvent.
        if (throwable is HttpException) {
            val errorResponse = ErrorResponseParser.getErrorApiResponse(throwable)
            statusLiveData.setValue(ErrorMessage(errorResponse.messageRes))
        }
    }

    // Sorts favourites first and inserts the favourite (0) and other (1) section headers
    private fun addFavouritesHeader(items: List<ContractorFilter>): List<ContractorFilterItem> {
        // Example: favourites A and B plus other C give [header 0, A, B, header 1, C]. With no
        // favourites, no header is inserted.
        val result = items.sortedWith(FavouritesFirstComparator())
            .map { contractorFilter ->
                ContractorFilterItem(2, contractorFilter)
            }.toMutableList()

        if (result.isEmpty()) {
            return result
        }

        // forEach is left through return@loop right after the first favourite is found, because
        // the list is modified inside the loop and iterating further would fail.
        run loop@{
            result.forEach {
                if (it.contractorFilter?.contractor?.isFavourite == true) {
                    result.add(0, ContractorFilterItem(type = 0))
                    // The search runs after the insert at index 0 has shifted indices. The new
                    // header has a null contractorFilter, so it never matches.
                    val otherStoresStartIndex = result.indexOfFirst { it.contractorFilter?.contractor?.isFavourite == false }
                    if (otherStoresStartIndex >= 0) {
                        result.add(otherStoresStartIndex, ContractorFilterItem(type = 1))
                    }
                    return@loop
                }
            }
        }

        return result
    }

    class FavouritesFirstComparator : Comparator<ContractorFilter> {
        /**
         * Negating the flag sorts favourites (false) ahead of the others. sortedWith is stable, so
         * order within each group is kept.
         */
        override fun compare(lhs: ContractorFilter, rhs: ContractorFilter) =
            compareValues(!lhs.contractor.isFavourite, !rhs.contractor.isFavourite)
    }
}
