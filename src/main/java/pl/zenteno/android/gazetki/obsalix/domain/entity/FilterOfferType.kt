/*
 * Enumerates the offer filter types, each with a value string and a separate trafficName string.
 * It maps a type to a localized tab label through the Android Context.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.content.Context
import app.resources.StringResources

enum class FilterOfferType constructor(val value: String,
                                       val trafficName: String) {
    TYPE_FAVOURITE(value = "favourite", trafficName = "ulubione"),
    TYPE_LEAFLET(value = "leaflet", trafficName = "gazetka"),
    TYPE_CONTRACTOR(value = "contractor", trafficName = "sklepy"),
    TYPE_CATEGORY(value = "category", trafficName = "kategoria"),
    TYPE_PRODUCT(value = "product", trafficName = "produkt"),
    TYPE_TAGS(value = "tags", trafficName = "tag");

    companion object {
        // Types without a localized tab label fall back to a fixed marker.
        fun getLangString(context: Context?, name: FilterOfferType): String? {
            // Only category, contractor and favourite have string resources. A null context yields
            // null for those three, while every other type returns the marker even without a
            // context.
            return when(name){
                TYPE_CATEGORY -> context?.getString(StringResources.scrollable_filters_tab_category)
                TYPE_CONTRACTOR -> context?.getString(StringResources.scrollable_filters_tab_shops)
                TYPE_FAVOURITE -> context?.getString(StringResources.scrollable_filters_tab_favourite)
                else -> "FILTER"
            }
        }
    }
}
