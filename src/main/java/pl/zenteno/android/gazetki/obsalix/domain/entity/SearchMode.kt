/*
 * Lists search modes, each with a value string and a traffic name. RECOMMENDED and PROMOTED share
 * the traffic name "polecane", so that name alone does not identify a mode.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.content.Context
import resources.R

enum class SearchMode(val value: String, val trafficName: String) {
    FAVOURITE("favourite", "ulubione"),
    RECOMMENDED("recommended", "polecane"),
    NEW("new", "najnowsze"),
    CATEGORY("category", "kategoria"),
    CONTRACTOR("contractor", "sklepy"),
    TAG("tag", "tag"),
    LEAFLETS_MORE("notseen", "gazetka_wiecej"),
    PROMOTED("promoted", "polecane"),
    LEAFLET("leaflet", "gazetka");

    companion object {
        /**
         * Returns a localized tab label only for FAVOURITE, RECOMMENDED and CATEGORY, and null for
         * those when context is null; every other mode gets the fixed text "FILTER".
         */
        fun getLangString (context: Context?, name: SearchMode): String? {
            return when(name) {
                FAVOURITE -> context?.getString(R.string.scrollable_filters_tab_favourite)
                RECOMMENDED -> context?.getString(R.string.scrollable_filters_tab_recommended)
                CATEGORY -> context?.getString(R.string.scrollable_filters_tab_category)
                else -> "FILTER"
            }
        }
    }
}
