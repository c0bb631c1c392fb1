/*
 * Drives a single offer's detail screen: it loads the offer and its shopping-list state when
 * created, then exposes the results through LiveData fields the view observes. One-off actions
 * such as navigation, errors and list changes go out on the event stream, while loading, offer and
 * isListEmpty hold lasting state. Loading an offer also fetches the contractors for its contractor
 * id, unless the stored city sits at 0,0. Each async call runs inside runJob, and HTTP errors
 * become an ErrorMessage event.
 */
package pl.zenteno.android.gazetki.obsalix.view.offer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.extras.logError
import app.interactor.ContractorUseCase
import app.interactor.LoginInteractor
import app.interactor.OfferTagUseCase
import app.interactor.OffersInteractor
import app.interactor.ShoppingCountUseCase
import app.interactor.ShoppingListInteractor
import app.interactor.ShoppingProductUseCase
import app.interactor.TutorialSettingsUseCase
import rx.SchedulerProvider
import rx.withCompletable
import rx.withSchedulers
import app.viewmodel2.ErrorMessage
import app.viewmodel2.ScopedViewModel
import app.viewmodel2.SingleLiveEvent
import app.viewmodel2.ViewEvent

import pl.zenteno.android.gazetki.obsalix.domain.entity.Contractor
import pl.zenteno.android.gazetki.obsalix.domain.entity.FirstTimeCountTutorialState
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferFull
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferTag
import pl.zenteno.android.gazetki.obsalix.domain.entity.getErrorApiResponse

import retrofit2.HttpException

/**
 * offerId is used only by the init block. Later loads pass their own id to loadOffer.
 */
class OfferViewModel(offerId: Int,
                     private val addProductToListUseCase: ShoppingProductUseCase,
                     private val removeOfferFromListUseCase: ShoppingListInteractor,
                     private val isProductInShoppingListUseCase: ShoppingCountUseCase,
                     private val offerUseCase: OffersInteractor,
                     private val registerUseCase: LoginInteractor,
                     private val tagsUseCase: OfferTagUseCase,
                     private val tutorialUseCase: TutorialSettingsUseCase,
                     private val contractorsUseCase: ContractorUseCase,
                     private val schedulerProvider: SchedulerProvider) : ScopedViewModel() {

    /**
     * One-shot view events such as navigation, errors and list changes are all sent through this
     * single stream.
     */
    private val _eventLiveData = SingleLiveEvent<ViewEvent>()
    private val _loading = MutableLiveData<Boolean>()
    private val _offer = MutableLiveData<OfferFull>()
    /**
     * This is false when the city is at 0,0. Otherwise it is set from the contractor lookup. It is
     * never set when the contractor id is -1.
     */
    private val _isListEmpty = MutableLiveData<Boolean>()

    val eventLiveData: LiveData<ViewEvent>
        get() = _eventLiveData
    val loading: LiveData<Boolean>
        get() = _loading
    val offer: LiveData<OfferFull>
        get() = _offer
    val isListEmpty: LiveData<Boolean>
        get() = _isListEmpty

    init {
        // The offer is fetched as soon as the ViewModel exists. The screen needs no separate load
        // call.
        loadOffer(offerId)
    }


    /**
     * The contractor lookup is skipped only when both coordinates are exactly 0.0. A null city
     * makes city?.lat null, so the test is false and contractors are still loaded. A city at lat
     * 0.0 and lon 21.0 also loads them.
     */
    private fun checkCityAndLoadContractors(id: Int) {
        val city = registerUseCase.city
        if (city?.lat == 0.0 && city.lon == 0.0) {
            _isListEmpty.value = false
        } else {
            loadContractors(id)
        }
    }

    private fun loadContractors(id: Int) {
        // An id of -1 issues no request and leaves isListEmpty unchanged.
        if (id != -1) {
            runJob {
                contractorsUseCase.getContractorByCategory(id)
                        .withSchedulers(schedulerProvider)
                        .subscribe(

                                {

                                    // This is true when the returned contractor list has no
                                    // entries.
                                    _isListEmpty.value = it.isEmpty()
                                },

                                {
                                    logError("DING>>OfferViewModel", "getOffer", it)

                                }

                        )

            }
        }
    }


    /**
     * This returns the stored tutorial state, which may be null. The view decides what to show
     * from it.
     */
    fun getTutorial(): FirstTimeCountTutorialState? {
        return tutorialUseCase.getTutorial305()
    }

    fun addCurrentOfferToList() {
        // This does nothing until an offer has been loaded into _offer.
        _offer.value?.let { offer ->
            runJob {
                addProductToListUseCase.addFullOffer(offer)
                        .withSchedulers(schedulerProvider)
                        .subscribe(

                                {
                                    // On success the view gets a LoadingShown(true) event, and
                                    // loading is set to true.
                                    _eventLiveData.value = LoadingShown(true)
                                    _loading.value = true

                                },

                                { error ->
                                    if (error is HttpException) {
                                        val errorApiResponse = getErrorApiResponse(error)
                                        _eventLiveData.value = ErrorMessage(errorApiResponse.messageRes)
                                    }
                                    logError("DING>>OfferViewModel", "addOfferToList", error)
                                })
            }
        }
    }

    fun onTagSelected(offerTag: OfferTag) {
        // Success is ignored. Non-HTTP errors are neither shown nor logged here.
        runJob {
            tagsUseCase.addOfferTag(offerTag)
                    .withCompletable(schedulerProvider)
                    .subscribe({
                        // ignored
                    }, { error ->

                        if (error is HttpException) {
                            val errorApiResponse = getErrorApiResponse(error)
                            _eventLiveData.value = ErrorMessage(errorApiResponse.messageRes)
                        }
                    })
        }
    }

    fun loadOffer(offerId: Int) {
        runJob {
            // The offer fetch and the product-count fetch are merged into one Completable, and
            // each updates LiveData in its own doOnSuccess. An error from either branch goes to
            // the single error handler below.
            offerUseCase.getOffers(offerId)
                    .withSchedulers(schedulerProvider)
                    .doOnSuccess {
                        _offer.value = it
                        // Setting the offer comes first, and then the contractor lookup starts for
                        // that offer's contractor id.
                        checkCityAndLoadContractors(it.contractor.id)
                    }
                    .ignoreElement()
                    .mergeWith(isProductInShoppingListUseCase.getProductCount(offerId)
                            .withSchedulers(schedulerProvider)
                            .doOnSuccess { _loading.value = it }
                            .ignoreElement())
                    .subscribe({},
                            { error ->

                                if (error is HttpException) {
                                    val errorApiResponse = getErrorApiResponse(error)
                                    _eventLiveData.value = ErrorMessage(errorApiResponse.messageRes)
                                }
                                logError("DING>>OfferViewModel", "getOffer", error)
                            })
        }
    }

    fun openOffer() {
        // Navigation carries both the offer id and its leaflet id.
        _offer.value?.let { offer ->
            _eventLiveData.value = OpenOffer(offer.id, offer.leafletId)
        }
    }

    fun onRemoveOfferClicked() {
        // This does nothing if no offer is loaded yet.
        _offer.value?.let { offer ->
            runJob {
                removeOfferFromListUseCase.addFullOfferToList(offer)
                        .withCompletable(schedulerProvider)
                        .subscribe(
                                {

                                    // After removal the view gets OfferRemoved(true), and loading
                                    // is reset to false.
                                    _eventLiveData.value = OfferRemoved(true)
                                    _loading.value = false
                                },
                                { error ->
                                    if (error is HttpException) {
                                        val errorApiResponse = getErrorApiResponse(error)
                                        _eventLiveData.value = ErrorMessage(errorApiResponse.messageRes)
                                    }
                                    logError("DING>>OfferViewModel", "removeOfferFromList", error)
                                })
            }
        }

    }

    /**
     * The given state is saved through the tutorial use case, so later getTutorial calls return
     * it.
     */
    fun setTutorial(tutorial305: FirstTimeCountTutorialState) {
        tutorialUseCase.setTutorial305(tutorial305)
    }

    fun onLinkClicked() {
        // This reads the public offer field, which exposes the same value as _offer.
        offer.value?.let {

            _eventLiveData.value = OpenLink(it.linkInternal)
        }

    }

    fun onContractorClicked() {
        offer.value?.let {
            _eventLiveData.value = OpenContractor(it.contractor)
        }

    }

    /**
     * These nested event types are the screen-specific events sent on eventLiveData, alongside the
     * shared ErrorMessage.
     */
    class LoadingShown(val visible: Boolean) : ViewEvent()
    class OfferRemoved(val visible: Boolean) : ViewEvent()
    class OpenOffer(val offerId: Int, val leafletId: Int) : ViewEvent()
    class OpenContractor(val contractor: Contractor) : ViewEvent()
    class OpenLink(val linkInternal: String) : ViewEvent()

    companion object

}
