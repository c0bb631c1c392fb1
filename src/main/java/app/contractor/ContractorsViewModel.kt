package app.contractor

import androidx.lifecycle.a0_2
import androidx.lifecycle.x_2
import app.viewmodel2.ContractorState
import app.viewmodel2.ScopedViewModel
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorWithFavourite
import pl.zenteno.android.gazetki.obsalix.domain.entity.ErrorResponseParser
import retrofit2.HttpException
import rx.SchedulerProvider
import rx.applySchedulers
import app.interactor.ContractorUseCase
import ye.b_2

class ContractorsViewModel(private val leafletId: Int,
                           private val contractorsUseCase: ContractorUseCase,
                           private val schedulerProvider: SchedulerProvider) : ScopedViewModel() {
    private val contractorLiveData: a0_2<ContractorState> = a0_2()

    init {
        // Loading starts on construction, so observers of contractor get a state once the request
        // finishes.
        fetchContractor()
    }

    fun fetchContractor() {
        launch {
            loadContractor()
        }
    }

    private fun loadContractor(): b_2 {
        return contractorsUseCase.getContractorOffers(leafletId).applySchedulers(schedulerProvider)
                .x(this::onContractorLoaded, this::onContractorError)
    }

    private fun onContractorLoaded(contractor: ContractorWithFavourite) {
        contractorLiveData.q(ContractorLoaded.of(contractor))
    }

    // Only HTTP errors are reported to the view
    private fun onContractorError(error: Throwable) {
        // Any other failure posts nothing and leaves the last state in place.
        if (error is HttpException) {
            // The message resource comes from the parsed error response of the HTTP failure.
            val errorResponse = ErrorResponseParser.getErrorApiResponse(error)
            contractorLiveData.q(ContractorError(errorResponse.messageRes))
        }
    }

    val contractor: x_2<ContractorState>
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
