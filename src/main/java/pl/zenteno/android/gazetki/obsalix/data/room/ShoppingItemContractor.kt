/*
 * Carries a contractor's numeric id and name through Android Parcels. writeToParcel writes the id
 * and then the name, and the CREATOR companion hands the Parcel to the private constructor, which
 * reads them back in that same order, so both sides must change together.
 */
package pl.zenteno.android.gazetki.obsalix.data.room

import android.os.Parcel
import android.os.Parcelable

data class ShoppingItemContractor(val contractorId: Int, val contractor: String) : Parcelable {
    private constructor(parcel: Parcel) : this(
            parcel.readInt()!!,
            parcel.readString().toString())

    companion object CREATOR : Parcelable.Creator<ShoppingItemContractor> {
        override fun createFromParcel(parcel: Parcel): ShoppingItemContractor {
            return ShoppingItemContractor(parcel)
        }

        override fun newArray(size: Int): Array<ShoppingItemContractor?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(contractorId)
            writeString(contractor)
        }
    }
}
