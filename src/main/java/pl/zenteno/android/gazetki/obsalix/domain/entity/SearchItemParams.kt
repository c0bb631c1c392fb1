/*
 * Carries a search key with options for first page only, requested row count, contractor ids and
 * favourites. It parcels them as string, int flag, int, string, int flag, in that order.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable

class SearchItemParams(
        val key: String,
        var onlyFirstPage: Boolean = false,
        val requestedRowCount: Int = -1,
        var contractorsId: String = "",
        var isFavourite: Boolean = false
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        // Booleans travel as 1 or 0, and createFromParcel treats any non-zero int as true.
        parcel.writeInt(if (onlyFirstPage) 1 else 0)
        parcel.writeInt(requestedRowCount)
        parcel.writeString(contractorsId)
        parcel.writeInt(if (isFavourite) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchItemParams> {
        override fun createFromParcel(parcel: Parcel): SearchItemParams {
            // Positional arguments are read in constructor order, which matches writeToParcel; key
            // and contractorsId are non-null, so the !! holds for parcels this class wrote.
            return SearchItemParams(
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<SearchItemParams?> {
            return arrayOfNulls(size)
        }
    }
}
