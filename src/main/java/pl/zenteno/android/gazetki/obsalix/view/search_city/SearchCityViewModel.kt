/*
 * Backs the city search screen by exposing one LiveData stream of ViewEvents that the activity
 * observes. A search goes through CitiesInteractor on schedulers from SchedulerProvider. Its
 * results become CitiesLoaded, and an HTTP failure becomes an ErrorMessage. Selecting a city turns
 * off the user location flag, saves the city and emits CitySelected.
 */
package pl.zenteno.android.gazetki.obsalix.view.search_city

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.interactor.CitiesInteractor
import app.interactor.UserStatusUseCase
import rx.SchedulerProvider
import rx.applySchedulers
import app.viewmodel2.ErrorMessage
import app.viewmodel2.ScopedViewModel
import app.viewmodel2.ViewEvent
import pl.zenteno.android.gazetki.obsalix.domain.entity.City
import pl.zenteno.android.gazetki.obsalix.domain.entity.ErrorResponseParser
import retrofit2.HttpException

class SearchCityViewModel(
    private val getCitiesUseCase: CitiesInteractor,
    private val userLocationUseCase: UserStatusUseCase,
    private val schedulerProvider: SchedulerProvider,
) : ScopedViewModel() {

    private val _results = MutableLiveData<ViewEvent>()
    val results: LiveData<ViewEvent> = _results

    fun search(searchString: String) {
        runJob {
            searchCities(searchString = searchString)
        }
    }

    /**
     * Both callbacks assign _results.value, which LiveData allows only on the main thread, so the
     * scheduler that applySchedulers observes on must be the main one.
     */
    private fun searchCities(searchString: String) =
        getCitiesUseCase.searchCities(searchString)
            .applySchedulers(schedulerProvider)
            .subscribe(
                { onCitiesLoaded(it) },
                { handleSearchError(it) },
            )

    private fun onCitiesLoaded(list: List<City>) {
        _results.value = CitiesLoaded(list)
    }

    /**
     * Only an HttpException becomes an ErrorMessage; any other error emits nothing.
     */
    private fun handleSearchError(e: Throwable) {
        when (e) {
            is HttpException -> _results.value =
                ErrorMessage(ErrorResponseParser.getErrorApiResponse(e).getMessageRes())
        }
    }

    /**
     * The save call returns before CitySelected is emitted, and the activity finishes only on that
     * event.
     */
    fun selectCity(city: City) {
        setLocationEnabled(false)
        getCitiesUseCase.saveCity(city)
        _results.value = CitySelected(city)
    }

    fun setLocationEnabled(isEnable: Boolean) {
        userLocationUseCase.setUserFlag(isEnable)
    }

    class CitiesLoaded(val items: List<City>) : ViewEvent()
    class CitySelected(val city: City) : ViewEvent()
}
