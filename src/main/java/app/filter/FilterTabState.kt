/*
 * Keeps the filter state for three tabs, leaflet, offers and contractor, each backed by its own
 * mutable value object passed in at construction. For a FilterTabType it gives the option list,
 * the current choice, its label and traffic names, and whether anything differs from the defaults.
 * select writes a choice into the value object that matches its runtime type. reset restores that
 * tab's defaults.
 */
package app.filter

import android.content.Context
import app.viewmodel2.ScopedViewModel
import java.util.Locale
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorFilterValue
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorOfferType
import pl.zenteno.android.gazetki.obsalix.domain.entity.FilterOfferType
import pl.zenteno.android.gazetki.obsalix.domain.entity.FilterTabType
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletFilterValue
import pl.zenteno.android.gazetki.obsalix.domain.entity.OffersFilterValue
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchMode
import pl.zenteno.android.gazetki.obsalix.domain.entity.SortOfferType

class FilterTabState(
    private val leafletFilterValue: LeafletFilterValue,
    private val offersFilterValue: OffersFilterValue,
    private val contractorFilterValue: ContractorFilterValue
) : ScopedViewModel() {

    /**
     * The reset defaults NEW, TYPE_NEW and ALL are not in these lists, so they never show up as
     * options. The offer tab mixes filter types and sort types in one list.
     */
    fun getOptions(tabType: FilterTabType): List<Any> = when (tabType) {
        FilterTabType.LEAFLET_TAB_TYPE -> listOf(
            SearchMode.FAVOURITE,
            SearchMode.RECOMMENDED,
            SearchMode.CATEGORY
        )
        FilterTabType.OFFER_TAB_TYPE -> listOf(
            FilterOfferType.TYPE_CONTRACTOR,
            FilterOfferType.TYPE_CATEGORY,
            FilterOfferType.TYPE_FAVOURITE,
            SortOfferType.TYPE_POPULAR,
            SortOfferType.TYPE_ENDING
        )
        FilterTabType.CONTRACTOR_TAB_TYPE -> listOf(
            ContractorOfferType.FAVOURITE,
            ContractorOfferType.CATEGORY,
            ContractorOfferType.CLOSEST
        )
    }

    fun getCurrentValue(tabType: FilterTabType): Any? = when (tabType) {
        FilterTabType.LEAFLET_TAB_TYPE -> leafletFilterValue.searchMode
        // The filter type wins over the sort type. For example, TYPE_CATEGORY together with
        // TYPE_POPULAR returns TYPE_CATEGORY.
        FilterTabType.OFFER_TAB_TYPE -> when {
            offersFilterValue.filterOfferType != null -> offersFilterValue.filterOfferType
            else -> offersFilterValue.sortOfferType
        }
        FilterTabType.CONTRACTOR_TAB_TYPE -> contractorFilterValue.contractorOfferType
    }

    fun getCurrentTrafficName(tabType: FilterTabType): String = when (tabType) {
        FilterTabType.LEAFLET_TAB_TYPE -> leafletFilterValue.searchMode.trafficName
        // The !! is there because a property of another object cannot be smart-cast. If both
        // values are null, toString yields the text "null".
        FilterTabType.OFFER_TAB_TYPE -> when {
            offersFilterValue.filterOfferType != null -> offersFilterValue.filterOfferType!!.trafficName
            else -> offersFilterValue.sortOfferType?.trafficName.toString()
        }
        FilterTabType.CONTRACTOR_TAB_TYPE -> contractorFilterValue.contractorOfferType.trafficName
    }

    /**
     * CATEGORY and TYPE_CONTRACTOR show the title of the chosen filterItem, which is null until
     * one is set. Any other object is uppercased, so a null obj gives "NULL".
     */
    fun getLabel(context: Context?, obj: Any?): String? = when {
        obj is SearchMode && obj == SearchMode.CATEGORY -> leafletFilterValue.filterItem?.title
        obj is SearchMode -> SearchMode.getLangString(context, obj)
        obj is FilterOfferType && (obj == FilterOfferType.TYPE_CONTRACTOR || obj == FilterOfferType.TYPE_CATEGORY) -> offersFilterValue.filterItem?.title
        obj is FilterOfferType -> FilterOfferType.getLangString(context, obj)
        obj is SortOfferType -> SortOfferType.getLangString(context, obj)
        obj is ContractorOfferType && obj == ContractorOfferType.CATEGORY -> contractorFilterValue.filterItem?.title
        obj is ContractorOfferType -> ContractorOfferType.getLangString(context, obj)
        else -> obj.toString().uppercase(Locale.ROOT)
    }

    /**
     * True whenever the tab differs from what reset sets. For example, offers with no filter type
     * and TYPE_POPULAR returns true.
     */
    fun hasSelection(tabType: FilterTabType) = when (tabType) {
        FilterTabType.LEAFLET_TAB_TYPE -> leafletFilterValue.searchMode != SearchMode.NEW
        FilterTabType.OFFER_TAB_TYPE -> offersFilterValue.filterOfferType != null || offersFilterValue.sortOfferType != SortOfferType.TYPE_NEW
        FilterTabType.CONTRACTOR_TAB_TYPE -> contractorFilterValue.contractorOfferType != ContractorOfferType.ALL
    }

    /**
     * Clearing filterItem makes getLabel for the category-style options and getSelectedTrafficName
     * return null afterwards.
     */
    fun reset(tabType: FilterTabType) {
        when (tabType) {
            FilterTabType.LEAFLET_TAB_TYPE -> {
                leafletFilterValue.searchMode = SearchMode.NEW
                leafletFilterValue.filterItem = null
            }
            FilterTabType.OFFER_TAB_TYPE -> {
                offersFilterValue.filterOfferType = null
                offersFilterValue.sortOfferType = SortOfferType.TYPE_NEW
                offersFilterValue.filterItem = null
            }
            FilterTabType.CONTRACTOR_TAB_TYPE -> {
                contractorFilterValue.contractorOfferType = ContractorOfferType.ALL
                contractorFilterValue.filterItem = null
            }
        }
    }

    /**
     * Returns null when no filter item is chosen for the tab.
     */
    fun getSelectedTrafficName(tabType: FilterTabType) = when (tabType) {
        FilterTabType.LEAFLET_TAB_TYPE -> leafletFilterValue.filterItem?.trafficName
        FilterTabType.OFFER_TAB_TYPE -> offersFilterValue.filterItem?.trafficName
        FilterTabType.CONTRACTOR_TAB_TYPE -> contractorFilterValue.filterItem?.trafficName
    }

    /**
     * Objects of any other type, or null, change nothing. Setting a FilterOfferType leaves the
     * sort type as it was, and getCurrentValue still prefers the filter type.
     */
    fun select(obj: Any?) {
        when (obj) {
            is SearchMode -> leafletFilterValue.searchMode = obj
            is FilterOfferType -> offersFilterValue.filterOfferType = obj
            is SortOfferType -> offersFilterValue.sortOfferType = obj
            is ContractorOfferType -> contractorFilterValue.contractorOfferType = obj
        }
    }
}
