/*
 * Loads contractor offers for one leaflet and publishes them as ContractorState through LiveData.
 * Loading starts when the model is created and again on each fetchContractor call. A success
 * becomes ContractorLoaded, and an HTTP failure becomes ContractorError with a message resource.
 */
package app.contractor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.viewmodel2.ContractorState
import app.viewmodel2.ScopedViewModel
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorWithFavourite
import pl.zenteno.android.gazetki.obsalix.domain.entity.ErrorResponseParser
import retrofit2.HttpException
import rx.SchedulerProvider
import rx.applySchedulers
import app.interactor.ContractorUseCase
import io.reactivex.disposables.Disposable

class ContractorsViewModel(private val leafletId: Int,
                           private val contractorsUseCase: ContractorUseCase,
                           private val schedulerProvider: SchedulerProvider) : ScopedViewModel() {
    private val contractorLiveData: MutableLiveData<ContractorState> = MutableLiveData()

    init {
        // Observers of contractor may get a state without ever calling fetchContractor.
        fetchContractor()
    }

    fun fetchContractor() {
        launch {
            loadContractor()
        }
    }

    private fun loadContractor(): Disposable {
        // The subscription's Disposable is returned to launch from ScopedViewModel, and the
        // results go to the two handlers below.
        return contractorsUseCase.getContractorOffers(leafletId).applySchedulers(schedulerProvider)
                .subscribe(this::onContractorLoaded, this::onContractorError)
    }

    private fun onContractorLoaded(contractor: ContractorWithFavourite) {
        // LiveData.setValue must run on the main thread, so this depends on the observe scheduler
        // that applySchedulers uses.
        contractorLiveData.setValue(ContractorLoaded.of(contractor))
    }

    // Only HTTP errors are reported to the view
    private fun onContractorError(error: Throwable) {
        if (error is HttpException) {
            // The parsed API error supplies the string resource id that the view shows.
            val errorResponse = ErrorResponseParser.getErrorApiResponse(error)
            contractorLiveData.setValue(ContractorError(errorResponse.messageRes))
        }
    }

    /**
     * The mutable holder is exposed read-only, so only this model can post states.
     */
    val contractor: LiveData<ContractorState>
        get() = contractorLiveData

    data class ContractorLoaded(val contractor: ContractorWithFavourite) : ContractorState() {
        companion object {
            fun of(item: ContractorWithFavourite): ContractorLoaded {
                return ContractorLoaded(item)
            }
        }
    }

    class ContractorError(val messageRes: Int) : ContractorState()

}
