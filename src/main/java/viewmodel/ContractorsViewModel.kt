package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.paging.PagedList
import app.interactor.ContractorUseCase
import app.interactor.TutorialSettingsUseCase
import app.listing.Listing
import app.network.NetworkState
import app.viewmodel2.ErrorMessage
import app.viewmodel2.ScopedViewModel
import app.viewmodel2.SingleLiveEvent
import app.viewmodel2.ViewEvent
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorFilterValue
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorOfferType
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorWithFavourite
import pl.zenteno.android.gazetki.obsalix.domain.entity.ErrorResponseParser
import retrofit2.HttpException
import rx.SchedulerProvider
import rx.applySchedulers

/**
 * The paged list of stores of the stores tab (and of the choose-store screen). The list follows
 * the shared contractor filter; every refresh builds a new listing from it.
 */
class ContractorsViewModel(
    private val contractorsUseCase: ContractorUseCase,
    private val tutorialSettingsUseCase: TutorialSettingsUseCase,
    val filter: ContractorFilterValue,
    private val schedulerProvider: SchedulerProvider
) : ScopedViewModel() {

    private val listing = MutableLiveData<Listing<*>>()
    private val messageEvents = SingleLiveEvent<ViewEvent>()

    /**
     * The offer type the filter had before favourites were forced on, or null when they were not.
     */
    private var typeBeforeFavourites: ContractorOfferType? = null

    @Suppress("UNCHECKED_CAST")
    val contractors: LiveData<PagedList<ContractorWithFavourite>> =
        listing.switchMap { it.pagedList as LiveData<PagedList<ContractorWithFavourite>> }

    @Suppress("UNCHECKED_CAST")
    val networkState: LiveData<NetworkState> =
        listing.switchMap { it.networkState as LiveData<NetworkState> }

    @Suppress("UNCHECKED_CAST")
    val initialLoadState: LiveData<NetworkState> =
        listing.switchMap { it.initialState as LiveData<NetworkState> }

    val messages: LiveData<ViewEvent>
        get() = messageEvents

    init {
        refresh()
    }

    override fun refresh() {
        listing.value = contractorsUseCase.createContractorsPaging(
            jobs,
            filter.contractorOfferType,
            filter.filterItem?.id
        )
    }

    /**
     * The store-switch banner (tutorial 303) is shown until it is switched off.
     */
    fun shouldShowBanner(): Boolean = tutorialSettingsUseCase.isTutorial303Shown()

    fun setShowBanner(show: Boolean) {
        tutorialSettingsUseCase.setTutorial303Shown(show)
    }

    /**
     * true switches the list to the favourite stores; false gives back the type the filter had
     * before. The list is reloaded only when the type changes.
     */
    fun setShowFavourites(showFavourites: Boolean) {
        if (showFavourites) {
            if (filter.contractorOfferType != ContractorOfferType.FAVOURITE) {
                typeBeforeFavourites = filter.contractorOfferType
                filter.contractorOfferType = ContractorOfferType.FAVOURITE
                refresh()
            }
        } else {
            typeBeforeFavourites?.let {
                typeBeforeFavourites = null
                if (filter.contractorOfferType == ContractorOfferType.FAVOURITE) {
                    filter.contractorOfferType = it
                    refresh()
                }
            }
        }
    }

    /**
     * The contractor is changed at once; the request that saves it reports only HTTP failures.
     */
    fun setFavourite(contractorWithFavourite: ContractorWithFavourite, isFavourite: Boolean) {
        contractorWithFavourite.isFavourite = isFavourite
        runJob {
            contractorsUseCase.addFavouriteContractor(contractorWithFavourite)
                .applySchedulers(schedulerProvider)
                .subscribe({}, { onError(it) })
        }
    }

    private fun onError(error: Throwable) {
        if (error is HttpException) {
            val errorResponse = ErrorResponseParser.getErrorApiResponse(error)
            messageEvents.setValue(ErrorMessage(errorResponse.messageRes))
        }
    }
}
