/*
 * Holds mutable tutorial flags and a last-opened timestamp as a Long, which toString prints under
 * the label Tutorial302.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

data class OfferTutorialState(

    var isShowForFirstTime: Boolean,
    var lastOfferOpenedTime: Long,
    var isShowByTime: Boolean,
) {
    override fun toString(): String {
        return "Tutorial302(isShowForFirstTime=$isShowForFirstTime, lastOfferOpenedTime=$lastOfferOpenedTime, isShowByTime=$isShowByTime)"
    }
}
