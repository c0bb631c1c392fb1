/*
 * Drives the offers list: each new rectangle-ad count, or each reload trigger, builds a fresh
 * paging from the mutable filterParams. The list and its two loading states follow, through
 * switchMap, whichever paging is newest. Shopping-list, contractor and favourite actions run as Rx
 * jobs and report back only through the events stream. A filter change edits filterParams in place
 * and then re-emits the current ad count, and that emission rebuilds the paging. An ad count must
 * be set, through loadOffers or updateRectangleAdCount, before applyFilter or
 * retriggerRectangleAds runs, since re-emitting a missing count throws.
 */
package pl.zenteno.android.gazetki.obsalix.view.offers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.paging.PagedList
import app.network.NetworkState
import app.interactor.ContractorUseCase
import app.interactor.OffersPagingUseCase
import app.interactor.ShoppingListInteractor
import app.interactor.ShoppingProductUseCase
import app.interactor.TutorialSettingsUseCase
import app.interactor.UnlockAdultPrefs
import rx.RxSchedulers
import rx.SchedulerProvider
import app.viewmodel2.CombinedSourcesLiveData
import app.viewmodel2.ErrorMessage
import app.viewmodel2.ScopedViewModel
import app.viewmodel2.SingleLiveEvent
import app.viewmodel2.ViewEvent
import pl.zenteno.android.gazetki.obsalix.domain.entity.Contractor
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorWithFavourite
import pl.zenteno.android.gazetki.obsalix.domain.entity.ErrorResponseParser
import pl.zenteno.android.gazetki.obsalix.domain.entity.FilterOfferType
import pl.zenteno.android.gazetki.obsalix.domain.entity.Offer
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferFeedItem
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferFilterParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.OffersFilterValue
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListTutorialState
import pl.zenteno.android.gazetki.obsalix.domain.entity.SortOfferType
import pl.zenteno.android.gazetki.obsalix.domain.entity.addAds
import retrofit2.HttpException

class OffersViewModel(
    private var filterParams: OfferFilterParams,
    private val getOffersUseCase: OffersPagingUseCase,
    private val getSharedPreferencesUseCase: UnlockAdultPrefs,
    private val addProductToListUseCase: ShoppingProductUseCase,
    private val removeOfferFromListUseCase: ShoppingListInteractor,
    private val contractorsUseCase: ContractorUseCase,
    private val tutorialUseCase: TutorialSettingsUseCase,
    private val schedulerProvider: SchedulerProvider,
    val offerFilterValue: OffersFilterValue
) : ScopedViewModel() {

    /**
     * Renaming the getter avoids a JVM signature clash between the property's generated
     * getEvents() and the explicit getEvents() below.
     */
    @get:JvmName("eventsLiveData")
    val events = SingleLiveEvent<ViewEvent>()
    fun getEvents(): LiveData<ViewEvent> = events
    /**
     * Stays 0 until setColumnCount is called, and that changes which branch calculateLoadSize
     * takes.
     */
    private var adsPerPage: Int = 0
    private val rectangleAdCount = MutableLiveData<Int>()
    private val reloadTrigger = MutableLiveData<Any>()

    /**
     * The map reads filterParams, adsPerPage and the ad count at the moment of each emission, so
     * edits made earlier in place take effect on the next rebuild.
     */
    private val pagedOffers = CombinedSourcesLiveData(rectangleAdCount, reloadTrigger).map {
        getOffersUseCase.createOffersPaging(
            disposables = jobs,
            filterParams = filterParams,
            nextLoadSize = calculateLoadSize(),
        ) { list ->
            list.addAds(adsPerPage, getAdsCount())
        }
    }

    @Suppress("UNCHECKED_CAST")
    private val contractorsLiveData = pagedOffers.switchMap { it.pagedList as LiveData<PagedList<OfferFeedItem>> }
    fun getContractors() = contractorsLiveData

    @Suppress("UNCHECKED_CAST")
    private val sortedOffersLiveData = pagedOffers.switchMap { it.networkState as LiveData<NetworkState> }
    fun getSortedOffers() = sortedOffersLiveData

    @Suppress("UNCHECKED_CAST")
    private val offersLiveData = pagedOffers.switchMap { it.initialState as LiveData<NetworkState> }
    fun getOffers() = offersLiveData

    val tutorial: ShoppingListTutorialState?
        get() = tutorialUseCase.getTutorial301()

    val isFirstLaunch: Boolean
        get() = getSharedPreferencesUseCase.isAdultContentUnlocked()

    fun addOfferToList(item: Offer) {
        runJob {
            RxSchedulers.applySingle(addProductToListUseCase.addOffer(item), schedulerProvider)
                .subscribe({
                    events.value = LoadingEvent(true)
                }, {
                    // Only HTTP failures reach the view as an error message; any other error is
                    // ignored without an event.
                    if (it is HttpException)
                        events.value =
                        ErrorMessage(ErrorResponseParser.getErrorApiResponse(it).messageRes)
                })
        }
    }

    fun loadContractor(id: Int) {
        runJob {
            RxSchedulers.applySingle(contractorsUseCase.getContractorDetails(id), schedulerProvider)
                .subscribe({
                    // On success the selected contractor is stored and the offers are reloaded, so
                    // choosing a contractor filter reloads a second time after applyFilter's own
                    // reload.
                    offerFilterValue.selectedContractor = (it as ContractorWithFavourite).contractor
                    retriggerRectangleAds()
                }, {
                    if (it is HttpException)
                        events.value =
                        ErrorMessage(ErrorResponseParser.getErrorApiResponse(it).messageRes)
                })
        }
    }

    fun toggleFavourite(contractor: Contractor) {
        runJob {
            // The Boolean result of the removal call sets isFavourite in the emitted event, true
            // for true and false for false.
            RxSchedulers.applySingle(contractorsUseCase.removeContractor(contractor.id), schedulerProvider)
                .subscribe({
                    if (it as Boolean) {
                        events.value =
                            ContractorFavouriteEvent(
                                ContractorWithFavourite(
                                    contractor = contractor,
                                    isFavourite = true
                                )
                            )
                    } else {
                        events.value =
                            ContractorFavouriteEvent(
                                ContractorWithFavourite(
                                    contractor = contractor,
                                    isFavourite = false
                                )
                            )
                    }
                }, {
                    if (it is HttpException)
                        events.value =
                        ErrorMessage(ErrorResponseParser.getErrorApiResponse(it).messageRes)
                })
        }
    }

    // Page size depends on whether everything is loaded and on how many ads are mixed in.
    private fun calculateLoadSize(): Int {
        // Worked cases: loadAll gives 300; with the default count 2 the ad count is 8, so 3
        // columns give 3*8=24; ads turned off with 3 columns give 3*2=6; 8 ads with no columns
        // give 24; no ads and no columns give 20.
        return when {
            filterParams.loadAll -> 300
            getAdsCount() > 0 && adsPerPage > 0 -> adsPerPage * getAdsCount()
            getAdsCount() <= 0 && adsPerPage > 0 -> adsPerPage * 2
            getAdsCount() > 0 -> getAdsCount() * 3
            else -> 20
        }
    }

    private fun getAdsCount(): Int {
        if (!filterParams.showRectangleAds) return 0
        // A missing count counts as 2, so the result is 8 by default; it is 0 whenever rectangle
        // ads are turned off.
        return (rectangleAdCount.value ?: 2).let { it * 4 }
    }

    fun removeOfferFromList(item: Offer) {
        runJob {
            RxSchedulers.applyCompletable(removeOfferFromListUseCase.addOfferToList(item), schedulerProvider)
                .subscribe(
                    { events.value = RemoveProgressEvent(true) },
                    {
                        if (it is HttpException)
                            events.value =
                            ErrorMessage(ErrorResponseParser.getErrorApiResponse(it).messageRes)
                    }
                )
        }
    }

    fun applyFilter(clearFilters: Boolean) {
        when {
            clearFilters -> {
                // Clearing keeps the previous filterId; only the filter value and the sort type
                // are reset.
                filterParams.filterValue = null
                filterParams.sortOfferType = SortOfferType.TYPE_NEW
            }
            else -> {
                filterParams.filterValue = offerFilterValue.filterOfferType
                filterParams.sortOfferType = offerFilterValue.sortOfferType
                // filterId is updated only for the category, leaflet and contractor types; any
                // other type keeps the old id.
                when {
                    (offerFilterValue.filterOfferType == FilterOfferType.TYPE_CATEGORY) -> {
                        filterParams.filterId = offerFilterValue.filterItem?.id
                    }
                    (offerFilterValue.filterOfferType == FilterOfferType.TYPE_LEAFLET) -> {
                        filterParams.filterId = offerFilterValue.filterItem?.id
                    }
                    (offerFilterValue.filterOfferType == FilterOfferType.TYPE_CONTRACTOR) -> {
                        val contractorId = offerFilterValue.filterItem?.id
                        filterParams.filterId = contractorId
                        contractorId?.let { loadContractor(it) }
                    }
                }
            }
        }
        retriggerRectangleAds()
    }

    fun updateRectangleAdCount(count: Int): Boolean {
        // Sets the count and returns true only when it is unset or different. With a current count
        // of 2, passing 3 stores 3, reloads and returns true, while passing 2 returns false and
        // changes nothing.
        return rectangleAdCount.value
            .let { currentCount ->
                if (currentCount == null || currentCount != count) {
                    rectangleAdCount.setValue(count)
                    true
                } else
                    false
            }
    }

    class OfferPositionEvent(val position: Int, val scroll: Boolean) : ViewEvent()
    class LoadingEvent(val isLoading: Boolean) : ViewEvent() {
        val loading: Boolean get() = isLoading
    }
    class ContractorFavouriteEvent(val contractorFavourite: ContractorWithFavourite) : ViewEvent()
    class RemoveProgressEvent(val isLoading: Boolean) : ViewEvent() {
        val loading: Boolean get() = isLoading
    }

    fun saveTutorial(tutorial301: ShoppingListTutorialState) {
        tutorialUseCase.setTutorial301(tutorial301)
    }

    // Re-emits the current ad count so the offers are loaded again.
    fun retriggerRectangleAds() {
        // Assigning the same value still notifies the LiveData, which rebuilds the paging. The
        // non-null assertion throws if no count has been set yet.
        rectangleAdCount.value = rectangleAdCount.value!!
    }

    fun postOfferPosition(position: Int, extraTopSpace: Boolean) {
        events.value = OfferPositionEvent(position, extraTopSpace)
    }

    // The offers list names the same streams and calls its own way; they map onto the members above.

    /** The loading state of later pages. */
    @get:JvmName("networkStateLiveData")
    val networkState: LiveData<NetworkState> get() = sortedOffersLiveData

    /** The loading state of the first page. */
    val initialLoadState: LiveData<NetworkState> get() = offersLiveData

    /** The offers, with the ads mixed in. */
    @get:JvmName("offersLiveData")
    val offers: LiveData<PagedList<OfferFeedItem>> get() = contractorsLiveData

    /**
     * Returns the same preference as isFirstLaunch, which is the adult-content-unlocked flag.
     */
    val isContentUnlocked: Boolean get() = isFirstLaunch

    val currentFilter: OffersFilterValue get() = offerFilterValue

    /**
     * Reloads the offers with the filters chosen on the tab; true drops them, for the offers shown
     * below the empty-favourites prompt (as the leaflets' setEmptyVisible does).
     */
    fun setFooterVisible(visible: Boolean) = applyFilter(clearFilters = visible)

    /**
     * Loads are sized in whole rows: the column count sets how many offers go between two ads.
     */
    fun setColumnCount(count: Int) {
        adsPerPage = count
    }

    /**
     * Builds the paging again from the current filters; the first call uses the default ad count.
     */
    fun loadOffers() {
        rectangleAdCount.value = rectangleAdCount.value ?: DEFAULT_RECTANGLE_AD_COUNT
    }

    fun loadTutorialState(): ShoppingListTutorialState? = tutorial

    fun saveTutorialState(state: ShoppingListTutorialState) = saveTutorial(state)

    fun addToShoppingList(offer: Offer) = addOfferToList(offer)

    fun removeFromShoppingList(offer: Offer) = removeOfferFromList(offer)

    /**
     * Opening and selecting a contractor both run the same removal-based favourite toggle.
     */
    fun openContractor(contractor: Contractor) = toggleFavourite(contractor)

    fun onContractorSelected(contractor: Contractor) = toggleFavourite(contractor)

    /**
     * Passes the offer id on as the list position and isAdded as the scroll flag of the posted
     * event.
     */
    fun updateOfferShoppingListState(offerId: Int, isAdded: Boolean) = postOfferPosition(offerId, isAdded)

    companion object {
        // With this default, getAdsCount yields 2*4=8.
        private const val DEFAULT_RECTANGLE_AD_COUNT = 2
    }
}
