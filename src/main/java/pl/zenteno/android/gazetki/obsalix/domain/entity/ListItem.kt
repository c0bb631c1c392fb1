package pl.zenteno.android.gazetki.obsalix.domain.entity

/**
 * An entry of an offer list: the offer it shows, if any, and which view draws it.
 */
interface ListItem {
    val offer: Offer?

    val viewType: Int
}
