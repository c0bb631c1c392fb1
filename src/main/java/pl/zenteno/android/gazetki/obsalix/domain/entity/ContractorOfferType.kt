package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.content.Context
import app.resources.StringResources

/**
 * Lists the offer tabs, each with two string labels, and maps a constant to its on-screen title
 * through a Context.
 */
enum class ContractorOfferType(val value: String, val trafficName: String) {

    ALL("all", "wszystkie"),
    FAVOURITE("favourite", "ulubione"),
    CATEGORY("category", "kategoria"),
    CLOSEST("closest", "najblizej");

    companion object {

        /**
         * Returns null for FAVOURITE, CATEGORY or CLOSEST when context is null, while ALL gets the
         * fixed text FILTER without touching resources.
         */
        fun getLangString(context: Context?, name: ContractorOfferType): String? {
            return when(name) {
                FAVOURITE -> context?.getString(StringResources.scrollable_filters_tab_favourite)
                CATEGORY -> context?.getString(StringResources.scrollable_filters_tab_category)
                CLOSEST -> context?.getString(StringResources.scrollable_filters_tab_closest)
                else -> "FILTER"
            }
        }
    }
}
