package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.interactor.ContractorUseCase
import app.viewmodel2.ContractorState
import app.viewmodel2.ScopedViewModel
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorWithFavourite
import pl.zenteno.android.gazetki.obsalix.domain.entity.getErrorApiResponse
import retrofit2.HttpException
import rx.SchedulerProvider
import rx.applySingle

/**
 * Loads the store a deep link into the main screen names (its SHOP_ID), so the screen can open
 * that store's page.
 */
class MainViewModel(
    private val shopId: Int,
    private val contractorsUseCase: ContractorUseCase,
    private val schedulerProvider: SchedulerProvider
) : ScopedViewModel() {

    private val contractorState = MutableLiveData<ContractorState>()

    init {
        // The store is requested as soon as the view model exists.
        refresh()
    }

    fun getContractorState(): LiveData<ContractorState> = contractorState

    override fun refresh() {
        contractorState.value = Loading
        runJob {
            contractorsUseCase.getContractorOffers(shopId)
                .applySingle(schedulerProvider)
                .subscribe({ contractor ->
                    contractorState.value = ContractorLoaded(contractor as ContractorWithFavourite)
                }, { error ->
                    // A failure that is not an HTTP error gets the default message.
                    contractorState.value = ContractorError(getErrorApiResponse(error as? HttpException).messageRes)
                })
        }
    }

    class ContractorLoaded(val contractor: ContractorWithFavourite) : ContractorState()

    class ContractorError(val messageRes: Int) : ContractorState()
}
