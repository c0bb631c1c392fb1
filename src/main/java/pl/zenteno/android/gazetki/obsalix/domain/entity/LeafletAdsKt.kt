/*
 * Builds the leaflet feed by inserting ad placeholder rows. addAds returns the list untouched only
 * when both periods are POSITION_NONE; otherwise adsList makes two passes. The first adds a
 * PrimaryViewItem after each full group of leaflets. The second counts the result, primary
 * placeholders included, and adds a SecondaryViewItem after each full group.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

const val POSITION_NONE = -1
const val TYPE_LEAFLET = 0
const val TYPE_NATIVE_AD = 1
const val TYPE_RECTANGLE_AD = 2

fun List<LeafletItem>.addAds(primaryAdPeriod: Int, secondaryAdPeriod: Int): List<FeedItem> {
    if (primaryAdPeriod == POSITION_NONE && secondaryAdPeriod == POSITION_NONE) return this;
    return adsList(this, primaryAdPeriod, secondaryAdPeriod)
}

// Appends an ad item after every complete group of the given size; a non-positive size adds none.
private fun adsList(
    list: List<LeafletItem>,
    primaryAdPeriod: Int,
    secondaryAdPeriod: Int
): List<FeedItem> {
    val leaflets = list.asSequence()
    val withPrimaryAds: Sequence<FeedItem> = if (primaryAdPeriod > 0)
        leaflets.chunked(primaryAdPeriod) {
            // A trailing partial group gets no ad, so a list shorter than the period gets none.
            if (it.size == primaryAdPeriod)
                listOf(*it.toTypedArray(), PrimaryViewItem())
            else
                listOf(*it.toTypedArray())
        }.flatten()
    else
        leaflets
    // Take 5 leaflets with primary 2 and secondary 3. The first pass gives L L P L L P L. The
    // second pass groups that as L L P | L L P | L, which gives L L P S L L P S L.
    return (if (secondaryAdPeriod > 0)
        withPrimaryAds.chunked(secondaryAdPeriod) {
            if (it.size == secondaryAdPeriod)
                listOf(*it.toTypedArray(), SecondaryViewItem())
            else
                listOf(*it.toTypedArray())
        }.flatten()
    else
        withPrimaryAds)
        .toList()
}
