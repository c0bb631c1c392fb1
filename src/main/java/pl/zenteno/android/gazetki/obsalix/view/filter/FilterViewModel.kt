/*
 * Loads filter items for a tab, an item type and optional search text, and records a chosen filter
 * into injected per-tab filter state. fetchFilters runs the interactor's search on the provider's
 * schedulers. Both outcomes land on results as one-off events: LoadedFilters with the list, or an
 * ErrorMessage. applyFilter is independent of loading. It uses the tab type to pick which of the
 * three injected filter values to update, then sets that value's mode and item.
 */
package pl.zenteno.android.gazetki.obsalix.view.filter

import androidx.lifecycle.LiveData
import app.interactor.FiltersInteractor
import app.resources.StringResources
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorFilterValue
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorOfferType
import pl.zenteno.android.gazetki.obsalix.domain.entity.ErrorResponseParser
import pl.zenteno.android.gazetki.obsalix.domain.entity.FilterItem
import pl.zenteno.android.gazetki.obsalix.domain.entity.FilterItemType
import pl.zenteno.android.gazetki.obsalix.domain.entity.FilterOfferType
import pl.zenteno.android.gazetki.obsalix.domain.entity.FilterTabType
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletFilterValue
import pl.zenteno.android.gazetki.obsalix.domain.entity.OffersFilterValue
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchMode
import retrofit2.HttpException
import rx.SchedulerProvider
import rx.applySchedulers
import app.viewmodel2.ErrorMessage
import app.viewmodel2.ScopedViewModel
import app.viewmodel2.SingleLiveEvent
import app.viewmodel2.ViewEvent

class FilterViewModel(
    private val getFiltersUseCase: FiltersInteractor,
    private val schedulerProvider: SchedulerProvider,
) : ScopedViewModel(), KoinComponent {
    /**
     * Supplied by Koin rather than the constructor, and public, unlike the leaflet and contractor
     * values below.
     */
    val offersFilterValue: OffersFilterValue by inject()

    private val leafletFilterValue: LeafletFilterValue by inject()

    private val contractorFilterValue: ContractorFilterValue by inject()

    /**
     * A SingleLiveEvent backs results, which is exposed only as read-only LiveData, so only this
     * class sends events.
     */
    private var mutableResults = SingleLiveEvent<ViewEvent>()

    val results: LiveData<ViewEvent>
        get() = mutableResults

    fun fetchFilters(
        filter: String,
        itemType: String?,
        query: String?,
    ) {
        // Results arrive on results: success sends LoadedFilters, and an error sends an
        // ErrorMessage.
        runJob {
            loadFilters(filter, itemType, query)
        }
    }

    /**
     * applySchedulers with the injected provider decides which threads the search runs and reports
     * on. subscribe routes a list to onFiltersLoaded and any error to onFiltersError.
     */
    private fun loadFilters(
        tabType: String,
        itemType: String?,
        query: String?,
    ) = getFiltersUseCase
        .searchFilters(tabType, itemType, query)
        .applySchedulers(schedulerProvider)
        .subscribe(this::onFiltersLoaded, this::onFiltersError)

    private fun onFiltersLoaded(offers: List<FilterItem>) {
        // LiveData's value setter must be called on the main thread, so this relies on the
        // schedulers applied in loadFilters delivering results there.
        mutableResults.value = LoadedFilters(offers)
    }

    private fun onFiltersError(throwable: Throwable) {
        // An HttpException sends the API's message; any other error sends the default one.
        if (throwable is HttpException) {
            // The API's error body is parsed into a message resource for the toast.
            val errorResponse = ErrorResponseParser.getErrorApiResponse(throwable)
            mutableResults.value = ErrorMessage(errorResponse.messageRes)
        } else {
            mutableResults.value = ErrorMessage(StringResources.error_default_toast)
        }
    }

    /**
     * The when is used as an expression over the enum, so it must cover every FilterTabType. A new
     * tab type will not compile until a branch is added for it.
     */
    fun applyFilter(
        filterItem: FilterItem,
        filterTabType: FilterTabType,
        filterItemType: FilterItemType,
    ) = when (filterTabType) {
        FilterTabType.OFFER_TAB_TYPE -> {
            // On the offer tab, a category item sets TYPE_CATEGORY and a contractor item sets
            // TYPE_CONTRACTOR. Any other item type keeps the earlier filterOfferType but still
            // replaces filterItem.
            if (filterItemType == FilterItemType.CATEGORY_ITEM_TYPE) {
                offersFilterValue.filterOfferType = FilterOfferType.TYPE_CATEGORY
            } else if (filterItemType == FilterItemType.CONTRACTOR_ITEM_TYPE) {
                offersFilterValue.filterOfferType = FilterOfferType.TYPE_CONTRACTOR
            }
            offersFilterValue.filterItem = filterItem
        }
        FilterTabType.CONTRACTOR_TAB_TYPE -> {
            // The contractor and leaflet tabs ignore filterItemType and always switch to category
            // mode.
            contractorFilterValue.contractorOfferType = ContractorOfferType.CATEGORY
            contractorFilterValue.filterItem = filterItem
        }
        FilterTabType.LEAFLET_TAB_TYPE -> {
            leafletFilterValue.searchMode = SearchMode.CATEGORY
            leafletFilterValue.filterItem = filterItem
        }
    }

    /**
     * Carries the loaded list to FilterActivity.handleState, which shows it only when the list is
     * non-empty.
     */
    class LoadedFilters(val list: List<FilterItem>) : ViewEvent()
}
