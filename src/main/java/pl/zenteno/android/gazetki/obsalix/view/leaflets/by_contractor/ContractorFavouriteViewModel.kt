/*
 * Holds one contractor-with-favourite item for a screen and exposes it, a no-leaflets flag and
 * one-shot category events as LiveData. On construction the item is published and a leaflet lookup
 * starts, unless the registered city is at 0,0 or the contractor id is -1. The lookup's result
 * list sets the flag to whether that list is empty. Changing the favourite state writes it onto
 * the item at once, runs the use case's add call through runJob and sets it again on the published
 * item when the call completes. Errors from both calls go to handlers that build an ErrorEvent.
 */
package pl.zenteno.android.gazetki.obsalix.view.leaflets.by_contractor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.interactor.ContractorUseCase
import app.interactor.LoginInteractor
import rx.SchedulerProvider
import rx.applyCompletableSchedulers
import rx.applySingleSchedulers
import app.viewmodel2.ErrorEvent
import app.viewmodel2.ScopedViewModel
import app.viewmodel2.SingleLiveEvent
import app.viewmodel2.ViewEvent
import pl.zenteno.android.gazetki.obsalix.domain.entity.Category
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorWithFavourite
import io.reactivex.disposables.Disposable

internal class ContractorFavouriteViewModel(
    private val contractorItem: ContractorWithFavourite,
    private val contractorsUseCase: ContractorUseCase,
    private val registerUseCase: LoginInteractor,
    private val schedulerProvider: SchedulerProvider
) : ScopedViewModel() {

    private val _favourite = MutableLiveData<ContractorWithFavourite>()
    private val _hasNoLeaflets = MutableLiveData<Boolean>()
    private val _categoryEvents = SingleLiveEvent<CategoryEvent>()

    val favourite: LiveData<ContractorWithFavourite>
        get() = _favourite
    val hasNoLeaflets: LiveData<Boolean>
        get() = _hasNoLeaflets
    val categoryEvents: LiveData<CategoryEvent>
        get() = _categoryEvents

    init {
        // The item is published before the leaflet lookup starts.
        _favourite.setValue(contractorItem)
        initLeaflets(contractorItem.contractor.id)
    }

    fun setFavourite(favourite: Boolean) {
        // The published LiveData value is this same object, so observers reading it see the change
        // without a new emission.
        contractorItem.isFavourite = favourite
        runJob { toggleFavourite(favourite) }
    }

    fun emitCategoryEvent() {
        // This reads the published item, not the constructor argument. No event is sent when the
        // contractor or its category is null.
        favourite.value?.contractor?.category?.let {
            _categoryEvents.setValue(CategoryEvent(it))
        }
    }

    private fun toggleFavourite(favourite: Boolean): Disposable {
        return contractorsUseCase.addFavouriteContractor(contractorItem)
            .applyCompletableSchedulers(schedulerProvider)
            .subscribe({
                applyFavourite(favourite)
            }, this::logError)
    }

    private fun applyFavourite(favourite: Boolean) {
        (_favourite.value)?.isFavourite = favourite
    }

    private fun logError(error: Throwable) {
        ErrorEvent(error)
    }

    private fun initLeaflets(contractorId: Int){
        val city = registerUseCase.city
        // Dla miasta o współrzędnych 0,0 gazetki nie są pobierane
        if(city?.lat == 0.0 && city.lon == 0.0){
            _hasNoLeaflets.setValue(false)
        }else{
            loadLeaflets(contractorId)
        }
    }

    private fun loadLeaflets(contractorId: Int){
        // An id of -1 skips the request and leaves hasNoLeaflets without a value.
        if (contractorId != -1) {
            runJob { fetchLeaflets(contractorId) }
        }
    }

    private fun fetchLeaflets(contractorId: Int): Disposable {
        return contractorsUseCase.getContractorByCategory(contractorId)
            .applySingleSchedulers(schedulerProvider)
            .subscribe(this::updateEmptyState, this::handleCategoryError)
    }

    private fun updateEmptyState(contractors: List<*>?) {
        _hasNoLeaflets.setValue(contractors!!.isEmpty())
    }

    private fun handleCategoryError(error: Throwable) {
        ErrorEvent(error)
    }

    /**
     * A one-shot event that carries the category and is delivered through SingleLiveEvent.
     */
    internal class CategoryEvent(val category: Category): ViewEvent()
}
