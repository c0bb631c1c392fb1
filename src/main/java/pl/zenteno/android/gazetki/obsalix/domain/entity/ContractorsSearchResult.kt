/*
 * Wraps contractor search results with a separate total count and parcels them. totalItems is
 * written as it is and is not checked against the list size. The list is written as a presence
 * marker, then its size, then each element in ContractorWithFavourite's own parcel format, and the
 * creator reads it back in that same order.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class ContractorsSearchResult(
    val totalItems: Int,
    var items: List<ContractorWithFavourite>? = emptyList()
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(totalItems)
        // A null list writes only the 0 marker, while an empty list writes 1 and a size of 0, so
        // null and empty stay distinct after the round trip. Example: two items write totalItems,
        // 1, 2 and then both entries.
        if (items == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(items!!.size)
            for (favourite in items!!) {
                favourite.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class ContractorsSearchResultCreator : Parcelable.Creator<ContractorsSearchResult> {
        override fun createFromParcel(parcel: Parcel): ContractorsSearchResult {
            val totalItems = parcel.readInt()
            // Stays null when the marker is 0, even though the constructor's default would be an
            // empty list.
            var items: MutableList<ContractorWithFavourite>? = null
            if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                // The stored size is used as the capacity and as the loop bound, so exactly that
                // many entries are consumed.
                val list = ArrayList<ContractorWithFavourite>(count)
                for (i in 0 until count) {
                    list.add(ContractorWithFavourite.CREATOR.createFromParcel(parcel))
                }
                items = list
            }
            return ContractorsSearchResult(
                    totalItems = totalItems,
                    items = items
            )
        }

        override fun newArray(size: Int): Array<ContractorsSearchResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContractorsSearchResult> = ContractorsSearchResultCreator()
    }
}
