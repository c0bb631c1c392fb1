/*
 * Runs contractor searches and favourite updates through use cases on the provided schedulers and
 * publishes every outcome on the single results LiveData. A successful search posts SearchResults.
 * An HTTP failure of either call posts an ErrorMessage carrying the API's message resource.
 */
package pl.zenteno.android.gazetki.obsalix.view.choose_store

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorWithFavourite
import pl.zenteno.android.gazetki.obsalix.domain.entity.ErrorResponseParser
import retrofit2.HttpException
import rx.SchedulerProvider
import rx.applyCompletableSchedulers
import rx.applySingleSchedulers
import app.interactor.ContractorUseCase
import app.interactor.SearchUseCase
import app.resources.StringResources
import app.viewmodel2.ErrorMessage
import app.viewmodel2.ScopedViewModel
import app.viewmodel2.ViewEvent

class ContractorSearchViewModel(
  private val getSearchResultUseCase: SearchUseCase,
  private val contractorsUseCase: ContractorUseCase,
  private val schedulerProvider: SchedulerProvider
) : ScopedViewModel() {

  /**
   * Carries both result and error events, so observers tell them apart by type.
   */
  private val _results: MutableLiveData<ViewEvent> = MutableLiveData()

  val results: LiveData<ViewEvent>
    get() = _results

  fun searchContractors(searchString: String) {
    runJob {
      // Only HTTP failures are reported here; any other error posts no event, leaving the screen
      // as it was.
      getSearchResultUseCase.searchByText(searchString)
        .applySingleSchedulers(schedulerProvider)
        .subscribe({ items ->
          _results.setValue(SearchResults(items))
        }, { e: Throwable ->
          if (e is HttpException) {
            // The parser turns the HTTP exception into an API error whose messageRes is shown.
            val apiError = ErrorResponseParser.getErrorApiResponse(e)
            _results.setValue(ErrorMessage(apiError.messageRes))
          }
        })
    }
  }

  /**
   * A success posts no event, so the row keeps the state the screen already shows. A failure is
   * reported: an HTTP one with the API's message, any other with the default one.
   */
  fun toggleFavourite(contractor: ContractorWithFavourite) {
    runJob {
      contractorsUseCase.addFavouriteContractor(contractor)
        .applyCompletableSchedulers(schedulerProvider)
        .subscribe({
          // nothing to do on completion
        }, { e: Throwable ->
          if (e is HttpException) {
            val apiError = ErrorResponseParser.getErrorApiResponse(e)
            _results.setValue(ErrorMessage(apiError.messageRes))
          } else {
            _results.setValue(ErrorMessage(StringResources.error_default_toast))
          }
        })
    }
  }

  /**
   * Wraps the found list as a ViewEvent so it travels on results alongside ErrorMessage.
   */
  class SearchResults(val items: List<ContractorWithFavourite>) : ViewEvent()
}
