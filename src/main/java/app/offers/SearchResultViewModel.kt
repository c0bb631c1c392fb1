package app.offers

import androidx.lifecycle.a0_2
import androidx.lifecycle.x0_2
import androidx.lifecycle.x_2
import app.interactor.ContractorUseCase
import app.interactor.SearchUseCase
import app.listing.Listing
import app.rx.SchedulerProvider
import app.rx.applySchedulers
import app.viewmodel2.ErrorMessage
import app.viewmodel2.ScopedViewModel
import app.viewmodel2.SingleLiveEvent
import app.viewmodel2.ViewEvent
import pl.zenteno.android.gazetki.obsalix.domain.entity.ErrorResponseParser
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

    private val refreshTrigger = a0_2<Int>()

    private val paginationSearchResults: x_2<Listing<Any>> =
        x0_2.d(refreshTrigger) {
            getSearchResultUseCase.createSearchPaging(
                jobs, searchParams, searchKind,
                6,
                { data ->
                    if (searchKind == SearchKind.PRODUCTS) {
                        // Both aliases name the same addAds function, so the receiver type of data
                        // chooses the overload.
                        data.addOfferAds(
                            -1,
                            -1
                        )
                    } else {
                        data.addLeafletAds(
                            -1,
                            -1
                        )
                    }
                })
        }
    val errors = x0_2.f(paginationSearchResults) { it.pagedList }
    val loading = x0_2.f(paginationSearchResults) { it.networkState }
    val items = x0_2.f(paginationSearchResults) { it.initialState }
    private val _uiEvents = SingleLiveEvent<ViewEvent>()
    val uiEvents: x_2<ViewEvent>
        get() = _uiEvents

    init {
        // An empty contractor list reports no items without running the search. Only an
        // HttpException produces an ErrorMessage; any other failure emits no event.
        jobs.b(
            contractorsUseCase.getContractorList()
                .applySchedulers(schedulerProvider)
                .x({ data ->
                    if (data.isEmpty()) {
                        _uiEvents.q(HasItemsState(false))
                    } else {
                        loadSearchResults()
                    }
                }, { error ->
                    if (error is HttpException) {
                        val errorApiResponse = ErrorResponseParser.getErrorApiResponse(error)
                        _uiEvents.q(
                            ErrorMessage(errorApiResponse.messageRes)
                        )
                    }
                })
        )
    }

    fun loadSearchResults() {
        jobs.b(
            getSearchResultUseCase.searchItems(searchParams, searchKind)
                .applySchedulers(schedulerProvider)
                .x({ result ->
                    when (searchKind) {
                        // Leaflet and products-in-leaflets searches are judged by the leaflet
                        // results, and a null section counts as empty. Any other kind reports no
                        // items.
                        SearchKind.PRODUCTSINLEAFLETS, SearchKind.LEAFLETS -> {
                            _uiEvents.q(HasItemsState(result.leafletsSearchResult?.items?.isNotEmpty() == true))
                        }
                        SearchKind.PRODUCTS -> {
                            _uiEvents.q(HasItemsState(result.productsSearchResult?.items?.isNotEmpty() == true))
                        }

                        else -> _uiEvents.q(HasItemsState(false))
                    }
                }, { error ->
                    if (error is HttpException) {
                        val errorApiResponse = ErrorResponseParser.getErrorApiResponse(error)
                        _uiEvents.q(
                            ErrorMessage(errorApiResponse.messageRes)
                        )
                    }
                })
        )
    }

    // Re-emits the current page so the paging source is rebuilt
    override fun refreshSearch() {
        // The !! throws a NullPointerException when refreshTrigger.f() returns null, so this must
        // not run before a page is set.
        refreshTrigger.q(refreshTrigger.f()!!)
    }

    /**
     * Returns false only when the current value equals page. For example, with current value 2,
     * passing 2 gives false and passing 3 posts 3 and gives true. With no current value, the page
     * is always posted.
     */
    fun setPageIfChanged(page: Int): Boolean {
        refreshTrigger.f()?.let {
            if (it != page) {
                refreshTrigger.q(page)
                return true
            } else {
                return false
            }
        }
        refreshTrigger.q(page)
        return true
    }

    fun setContractorsFilter(contractorsIds: String) {
        // searchParams is the same object passed to createSearchPaging and searchItems, so the
        // change is read when the search is next built.
        searchParams.contractorsId = contractorsIds
        refreshSearch()
    }

    fun setFavouriteFilter(withFavourite: Boolean) {
        searchParams.favourite = withFavourite
        refreshSearch()
    }

    companion object

    class HasItemsState(val hasItems: Boolean) : ViewEvent()
}
