/*
 * Drives a search results screen. It first checks that the contractor list is not empty, then runs
 * a one-off search whose result only tells the view whether anything was found. Paged results are
 * exposed separately and hang off refreshTrigger: each value set on it builds a new Listing, and
 * pagedList, loading and initialState switch to that Listing's LiveData. Filters change the shared
 * searchParams and re-emit the trigger, so the next paging source is built from the new params.
 * Outcomes and errors reach the view as ViewEvent objects on uiEvents.
 */
package app.offers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.paging.PagedList
import app.interactor.ContractorUseCase
import app.interactor.SearchUseCase
import app.listing.Listing
import app.network.NetworkState
import app.resources.StringResources
import rx.SchedulerProvider
import rx.applySchedulers
import app.viewmodel2.ErrorMessage
import app.viewmodel2.ScopedViewModel
import app.viewmodel2.SingleLiveEvent
import app.viewmodel2.ViewEvent
import pl.zenteno.android.gazetki.obsalix.domain.entity.ErrorResponseParser
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletItem
import pl.zenteno.android.gazetki.obsalix.domain.entity.Offer
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchItemParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchKind
import pl.zenteno.android.gazetki.obsalix.domain.entity.addAds as addLeafletAds
import pl.zenteno.android.gazetki.obsalix.domain.entity.addAds as addOfferAds
import retrofit2.HttpException

class SearchResultViewModel(
    private val searchParams: SearchItemParams,
    private val searchKind: SearchKind,
    private val schedulerProvider: SchedulerProvider,
    private val getSearchResultUseCase: SearchUseCase,
    contractorsUseCase: ContractorUseCase
) : ScopedViewModel() {

    /**
     * Holds the current page; nothing is paged until a first value is set through
     * setPageIfChanged.
     */
    private val refreshTrigger = MutableLiveData<Int>()

    private val paginationSearchResults: LiveData<Listing<Any>> =
        refreshTrigger.map {
            // Each page of data passes through the lambda, which adds ads before display. The cast
            // follows searchKind, so PRODUCTS pages are treated as offers and every other kind as
            // leaflet items.
            getSearchResultUseCase.createSearchPaging(
                jobs, searchParams, searchKind,
                6,
                { data ->
                    if (searchKind == SearchKind.PRODUCTS) {
                        (data as List<Offer>).addOfferAds(
                            -1,
                            -1
                        )
                    } else {
                        (data as List<LeafletItem>).addLeafletAds(
                            -1,
                            -1
                        )
                    }
                })
        }
    /**
     * switchMap drops the previous Listing's sources, so after a rebuild the view only sees the
     * newest paging source.
     */
    val pagedList = paginationSearchResults.switchMap { it.pagedList as LiveData<PagedList<*>> }
    val loading = paginationSearchResults.switchMap { it.networkState as LiveData<NetworkState> }
    val initialState = paginationSearchResults.switchMap { it.initialState as LiveData<NetworkState> }
    private val _uiEvents = SingleLiveEvent<ViewEvent>()
    val uiEvents: LiveData<ViewEvent>
        get() = _uiEvents

    init {
        // Runs once on creation. An empty contractor list short-circuits to HasItemsState(false)
        // without searching. Here only an HttpException yields an error event; other errors emit
        // nothing.
        jobs.add(
            contractorsUseCase.getContractorList()
                .applySchedulers(schedulerProvider)
                .subscribe({ data ->
                    if (data.isEmpty()) {
                        _uiEvents.setValue(HasItemsState(false))
                    } else {
                        loadSearchResults()
                    }
                }, { error ->
                    if (error is HttpException) {
                        val errorApiResponse = ErrorResponseParser.getErrorApiResponse(error)
                        _uiEvents.setValue(
                            ErrorMessage(errorApiResponse.messageRes)
                        )
                    }
                })
        )
    }

    fun loadSearchResults() {
        jobs.add(
            getSearchResultUseCase.searchItems(searchParams, searchKind)
                .applySchedulers(schedulerProvider)
                .subscribe({ result ->
                    when (searchKind) {
                        SearchKind.PRODUCTSINLEAFLETS, SearchKind.LEAFLETS -> {
                            // The == true check turns a missing result, missing items or an empty
                            // list into false.
                            _uiEvents.setValue(HasItemsState(result.leafletsSearchResult?.items?.isNotEmpty() == true))
                        }
                        SearchKind.PRODUCTS -> {
                            _uiEvents.setValue(HasItemsState(result.productsSearchResult?.items?.isNotEmpty() == true))
                        }

                        else -> _uiEvents.setValue(HasItemsState(false))
                    }
                }, { error ->
                    // An HttpException sends the API's message; any other error the default one.
                    if (error is HttpException) {
                        val errorApiResponse = ErrorResponseParser.getErrorApiResponse(error)
                        _uiEvents.setValue(
                            ErrorMessage(errorApiResponse.messageRes)
                        )
                    } else {
                        _uiEvents.setValue(ErrorMessage(StringResources.error_default_toast))
                    }
                })
        )
    }

    // Re-emits the current page so the paging source is rebuilt
    override fun refreshSearch() {
        // The !! needs a page already set; called before setPageIfChanged, this and both filter
        // setters throw a NullPointerException.
        refreshTrigger.setValue(refreshTrigger.value!!)
    }

    /**
     * Returns whether a new value was emitted. With no page yet, page 1 emits and returns true;
     * with page 2 stored, 2 returns false, while 3 emits and returns true.
     */
    fun setPageIfChanged(page: Int): Boolean {
        refreshTrigger.value?.let {
            if (it != page) {
                refreshTrigger.setValue(page)
                return true
            } else {
                return false
            }
        }
        refreshTrigger.setValue(page)
        return true
    }

    fun setContractorsFilter(contractorsIds: String) {
        // searchParams is the same object handed to createSearchPaging and searchItems, so the
        // change reaches the next paging source built by refreshSearch.
        searchParams.contractorsId = contractorsIds
        refreshSearch()
    }

    fun setFavouriteFilter(withFavourite: Boolean) {
        searchParams.isFavourite = withFavourite
        refreshSearch()
    }

    companion object

    /**
     * Tells the view whether the search or the contractor check found anything to show.
     */
    class HasItemsState(val hasItems: Boolean) : ViewEvent()
}
