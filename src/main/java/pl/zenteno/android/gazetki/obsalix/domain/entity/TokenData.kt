/*
 * Packs a token's customer and its optional claims into a Parcel and rebuilds them in one fixed
 * order: customer, shoppingListId, confirmed, rememberMe, kind, jti, exp. Each nullable number or
 * flag is preceded by a 0/1 presence int, so the writer and the reader must change together.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class TokenData(
        val customer: TokenCustomerData,
        val shoppingListId: Int?,
        val confirmed: Boolean?,
        val rememberMe: Boolean?,
        val kind: String?,
        val jti: String?,
        val exp: Long?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Delegates to the customer's own writer, so its fields sit inline at the head of this
        // parcel and are read back first by TokenCustomerData.CREATOR.
        customer.writeToParcel(dest, flags)

        if (shoppingListId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(shoppingListId)
        }

        if (confirmed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A Boolean takes a presence int plus a value int, so false is stored as 1, 0, while
            // null is a single 0.
            dest.writeInt(if (confirmed) 1 else 0)
        }

        if (rememberMe == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (rememberMe) 1 else 0)
        }

        dest.writeString(kind)
        dest.writeString(jti)
        if (exp == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(exp)
        }
    }

    companion object CREATOR : Parcelable.Creator<TokenData> {
        override fun createFromParcel(parcel: Parcel) =
                TokenData(
                        customer = TokenCustomerData.CREATOR.createFromParcel(parcel),
                        shoppingListId = if (parcel.readInt() == 0) null else parcel.readInt(),
                        confirmed = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        rememberMe = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        kind = parcel.readString(),
                        jti = parcel.readString(),
                        exp = if (parcel.readInt() != 0) parcel.readLong() else null
                )

        override fun newArray(size: Int): Array<TokenData?> = arrayOfNulls(size)
    }
}
