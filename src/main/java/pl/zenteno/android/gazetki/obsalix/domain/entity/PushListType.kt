/*
 * Maps push-list type names to enum constants, each carrying the string that identifies it.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

enum class PushListType(val typeName: String) {

    PUSH_LIST_TYPE_CALENDAR("calendar"),
    PUSH_LIST_TYPE_LEAFLET("leaflet"),
    PUSH_LIST_TYPE_OFFER_FROM_FAVOURITE_CONTRACTOR("offerFromFavouriteContractor"),
    PUSH_LIST_TYPE_OFFER_FROM_OTHER_CONTRACTOR("offerFromOtherContractor");

    companion object {

        /**
         * Compares name case-sensitively with each typeName; any other value, such as "Calendar",
         * falls back to PUSH_LIST_TYPE_LEAFLET instead of failing.
         */
        fun getTypeFrom(name: String): PushListType {
            return when (name) {
                PUSH_LIST_TYPE_CALENDAR.typeName -> PUSH_LIST_TYPE_CALENDAR
                PUSH_LIST_TYPE_LEAFLET.typeName -> PUSH_LIST_TYPE_LEAFLET
                PUSH_LIST_TYPE_OFFER_FROM_FAVOURITE_CONTRACTOR.typeName -> PUSH_LIST_TYPE_OFFER_FROM_FAVOURITE_CONTRACTOR
                PUSH_LIST_TYPE_OFFER_FROM_OTHER_CONTRACTOR.typeName -> PUSH_LIST_TYPE_OFFER_FROM_OTHER_CONTRACTOR
                else -> PUSH_LIST_TYPE_LEAFLET
            }
        }
    }
}
