/*
 * Inserts ad placeholders into a list of offers, using the same two-pass grouping as the leaflet
 * feed. A PrimaryOfferPlaceholder follows each full group of primaryAdPeriod offers. A
 * SecondaryOfferPlaceholder then follows each full group of secondaryAdPeriod items of that
 * result. Only when both periods are OFFER_POSITION_NONE does the original list come back as is.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

const val OFFER_POSITION_NONE = -1
const val OFFER_POSITION_ROW_NATIVE_AD = 3
const val OFFER_POSITION_ROW_RECTANGLE_AD = 4
const val OFFER_POSITION_NATIVE_AD = 6
const val OFFER_TYPE_OFFER = 0
const val OFFER_TYPE_NATIVE_AD = 1
const val OFFER_TYPE_RECTANGLE_AD = 2
const val OFFER_TYPE_OFFER_FULL = 3


fun List<Offer>.addAds(primaryAdPeriod: Int, secondaryAdPeriod: Int): List<OfferFeedItem> {
    // Returning this as-is requires Offer itself to be an OfferFeedItem.
    if (primaryAdPeriod == OFFER_POSITION_NONE && secondaryAdPeriod == OFFER_POSITION_NONE) return this;
    return adsList(this, primaryAdPeriod, secondaryAdPeriod)
}

// Appends an ad item after every complete group of the given size; a non-positive size adds none.
private fun adsList(
    list: List<Offer>,
    primaryAdPeriod: Int,
    secondaryAdPeriod: Int
): List<OfferFeedItem> {
    // The sequence is lazy, so no chunking runs until toList at the end.
    val offers = list.asSequence()
    val withPrimaryAds: Sequence<OfferFeedItem> = if (primaryAdPeriod > 0)
        offers.chunked(primaryAdPeriod) {
            if (it.size == primaryAdPeriod)
                listOf(*it.toTypedArray(), PrimaryOfferPlaceholder())
            else
                listOf(*it.toTypedArray())
        }.flatten()
    else
        offers
    // Take 7 offers with primary 3 and secondary 4. The first pass gives O O O P O O O P O (9
    // items). The second pass adds S after O O O P twice, which gives O O O P S O O O P S O (11
    // items).
    return (if (secondaryAdPeriod > 0)
        withPrimaryAds.chunked(secondaryAdPeriod) {
            if (it.size == secondaryAdPeriod)
                listOf(*it.toTypedArray(), SecondaryOfferPlaceholder())
            else
                listOf(*it.toTypedArray())
        }.flatten()
    else
        withPrimaryAds)
        .toList()
}
