/*
 * Holds the total number of search hits and an optional list of leaflet items, and passes them
 * between Android components as a Parcelable. Items may be null, so the parcel format writes a
 * presence flag that keeps null apart from an empty list.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class LeafletsSearchResult(val totalItems: Int,
                                var items: List<LeafletItem>? = emptyList()) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LeafletsSearchResult> {
            override fun createFromParcel(source: Parcel): LeafletsSearchResult = LeafletsSearchResult(source)
            override fun newArray(size: Int): Array<LeafletsSearchResult?> = arrayOfNulls(size)
        }
    }

    /**
     * Example: two items are written as total, 1, 2 and then two items; null items are written as
     * total, 0, and no count is read.
     */
    constructor(source: Parcel) : this(source.readInt(),
            if (source.readInt() == 0) null else MutableList(source.readInt()) { LeafletItem.CREATOR.createFromParcel(source) })

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(totalItems)
        // Copying into a local lets the compiler treat the mutable property as non-null after the
        // check.
        val items = items
        if (items == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(items.size)
            items.forEach { it.writeToParcel(dest, flags) }
        }
    }
}
