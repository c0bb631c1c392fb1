/*
 * Holds the state of a map screen that lists contractor locations for the category in selectedId
 * and then loads nearby stores, publishing results as one-shot view events. A call to
 * loadContractors fetches all points for the category. On success it emits ContractorsLoaded and
 * chains into loadMap, which asks for nearby stores only when a category and a location are both
 * set. A refreshLocation call rereads the session city's coordinates and restarts this chain. Only
 * HttpException failures turn into an ErrorMessage event; other errors emit nothing.
 */
package pl.zenteno.android.gazetki.obsalix.view.map

import androidx.lifecycle.LiveData

import app.interactor.ContractorUseCase
import app.interactor.UserSessionInteractor
import app.viewmodel2.ErrorMessage
import app.viewmodel2.ScopedViewModel
import app.viewmodel2.SingleLiveEvent
import app.viewmodel2.ViewEvent

import rx.RxSchedulers
import rx.SchedulerProvider

import pl.obsalix.msb.maps.model.LatLng
import pl.zenteno.android.gazetki.obsalix.domain.entity.City
import pl.zenteno.android.gazetki.obsalix.domain.entity.ErrorResponseParser
import pl.zenteno.android.gazetki.obsalix.domain.entity.GeoPoint
import pl.zenteno.android.gazetki.obsalix.domain.entity.Store

import retrofit2.HttpException

class MapViewModel(
    private val loginUseCase: UserSessionInteractor,
    private val schedulerProvider: SchedulerProvider,
    private val contractorsUseCase: ContractorUseCase,
) : ScopedViewModel() {

    /**
     * SingleLiveEvent keeps each event from being delivered again to a new observer; views
     * subscribe through getEvents.
     */
    private val events = SingleLiveEvent<ViewEvent>()
    fun getEvents(): LiveData<ViewEvent> = events

    var latLng: LatLng? = null
        private set

    /**
     * -1 means no category is chosen, and loadMap skips the nearby request while it holds that
     * value.
     */
    var selectedId = -1

    var contractors: List<Store>? = null
        private set

    private var city: City? = null
    var selectedStore: Store? = null

    /**
     * Copies the location and city from the current session so that loadMap can work right away.
     */
    init {
        latLng = loginUseCase.city?.latLng
        city = loginUseCase.city
    }

    fun refreshLocation() {
        latLng = loginUseCase.city?.latLng
        loadContractors()
    }

    fun loadContractors() {
        runJob {
            subscribeContractors()
        }
    }

    fun loadMap() {
        city = loginUseCase.city
        // The local copy is captured for the callback, so the result is paired with the city read
        // when the request started.
        val city = city
        if (selectedId != -1 && latLng != null) {
            runJob { subscribeMap(city) }
        }
    }

    /**
     * The non-null assertion relies on loadMap having checked latLng first. The captured point
     * lets a late response be dropped once refreshLocation has moved latLng elsewhere.
     */
    private fun subscribeMap(city: City?) = latLng!!.let { point ->
        RxSchedulers.applySchedulers(contractorsUseCase.getContractorsNearby(selectedId, point, 1, 12), schedulerProvider)
            .subscribe(
                { if (latLng == point) this.onContractorsMapLoaded(city, it) },
                { this.onMapError(it) }
            )
    }

    private fun onContractorsMapLoaded(city: City?, list: List<Store>) {
        contractors = list
        // The assertion holds because this runs only when latLng still equals the non-null point
        // that was requested.
        events.setValue(ContractorsMapLoaded(list, latLng!!, city))
    }

    private fun onMapError(e: Throwable) {
        when (e) {
            is HttpException -> {
                val parsedError = ErrorResponseParser.getErrorApiResponse(e)
                events.setValue(ErrorMessage(parsedError.getMessageRes()))
            }
        }
    }

    private fun subscribeContractors() =
        RxSchedulers.applySchedulers(contractorsUseCase.getContractorByCategory(selectedId), schedulerProvider)
            .subscribe(
                { this.onContractorsLoaded(it) },
                { this.onContractorsError(it) }
            )

    /**
     * Emits the category's points first and then starts the nearby-store request, so
     * ContractorsLoaded always comes before ContractorsMapLoaded.
     */
    private fun onContractorsLoaded(list: List<GeoPoint>) {
        events.setValue(ContractorsLoaded(list))
        loadMap()
    }

    private fun onContractorsError(e: Throwable) {
        when (e) {
            is HttpException -> {
                val parsedError = ErrorResponseParser.getErrorApiResponse(e)
                events.setValue(ErrorMessage(parsedError.getMessageRes()))
            }
        }
    }

    object Idle : ViewEvent()

    inner class ContractorsLoaded(
        val allContractors: List<GeoPoint>,
    ) : ViewEvent()

    inner class ContractorsMapLoaded(
        val contractorsMap: List<Store>,
        val latLng: LatLng,
        val city: City?,
    ) : ViewEvent()
}
