/*
 * Lists the offer sort orders, each with a value string and a trafficName string, and maps a sort
 * type to a localized label.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.content.Context
import app.resources.StringResources

enum class SortOfferType(val value: String, val trafficName: String) {
    TYPE_NEW("new", "najnowsze"),
    TYPE_POPULAR("popular", "popularne"),
    TYPE_ENDING("ending", "konczace_sie");

    companion object {
        /**
         * For the popular and ending types this returns null when context is null. TYPE_NEW falls
         * to the else branch and gets the literal "FILTER" whether or not a context is given.
         */
        fun getLangString(context: Context?, name: SortOfferType): String? {
            return when {
                name == TYPE_POPULAR -> {
                    context?.getString(StringResources.scrollable_filters_tab_popular)
                }
                name == TYPE_ENDING -> {
                    context?.getString(StringResources.scrollable_filters_tab_ending)
                }
                else -> "FILTER"
            }

        }
    }
}
