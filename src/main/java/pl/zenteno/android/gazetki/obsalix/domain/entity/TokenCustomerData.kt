/*
 * Carries a customer's optional id and email through a Parcel, using an int presence flag so that
 * a null id survives the round trip.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class TokenCustomerData(val id: Int?, val email: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0/1 marks whether the id is present
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(email)
    }

    companion object CREATOR : Parcelable.Creator<TokenCustomerData> {
        /**
         * The first int is the flag: 0 gives a null id, and otherwise the next int is the id. For
         * example, id 7 is stored as the ints 1, 7.
         */
        override fun createFromParcel(parcel: Parcel) =
                TokenCustomerData(if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString())

        override fun newArray(size: Int): Array<TokenCustomerData?> = arrayOfNulls(size)
    }
}
