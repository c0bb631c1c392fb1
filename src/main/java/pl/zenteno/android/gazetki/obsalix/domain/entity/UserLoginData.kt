/*
 * Parcels a login flag and a user id as two ints, with the flag stored as 1 or 0.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class UserLoginData(var isLogIn: Boolean, var userId: Int) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt((if (isLogIn) 1 else 0))
        dest.writeInt(userId)

    }

    companion object CREATOR : Parcelable.Creator<UserLoginData> {
        override fun createFromParcel(parcel: Parcel) =
                UserLoginData(parcel.readInt() != 0, parcel.readInt())

        override fun newArray(size: Int): Array<UserLoginData?> = arrayOfNulls(size)
    }
}
