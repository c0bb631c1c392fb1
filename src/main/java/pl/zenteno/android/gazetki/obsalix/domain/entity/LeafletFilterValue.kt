/*
 * Holds the current leaflet search mode with an optional selected filter item. Both fields are
 * mutable, and the pair is parcelled with the mode name first and a presence flag before the item.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class LeafletFilterValue(var searchMode: SearchMode,
                              var filterItem: FilterItem?): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(searchMode.name)
        // A leading 0/1 marks whether a filter item follows.
        if (filterItem == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            filterItem!!.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LeafletFilterValue> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<LeafletFilterValue> {
        override fun createFromParcel(parcel: Parcel): LeafletFilterValue {
            // Arguments run left to right: first the mode name, then the flag. The nested
            // FilterItem is read only when the flag is not 0.
            return LeafletFilterValue(SearchMode.valueOf(parcel.readString()!!), if (parcel.readInt() == 0) null else FilterItem.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<LeafletFilterValue?> = arrayOfNulls(size)
    }
}
