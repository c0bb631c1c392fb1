/*
 * Describes a shopping tag with its id, its name and counts of offers and leaflet pages. It is
 * mapped from a storage entity by from and passed between Android components as a Parcelable,
 * whose write and read order must match field for field.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable
import app.entity.ShoppingTagEntity

data class ShoppingTag(val id: Int, val name: String, val offerCount: Int, val leafletPagesCount: Int) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(offerCount)
        parcel.writeInt(leafletPagesCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShoppingTag> = object : Parcelable.Creator<ShoppingTag> {
            override fun createFromParcel(parcel: Parcel): ShoppingTag {
                return ShoppingTag(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ShoppingTag?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Null entity fields become defaults: -1 for the id, an empty name and zero for both
         * counts. A missing id therefore shows up as -1.
         */
        fun from(entity: ShoppingTagEntity): ShoppingTag = ShoppingTag(
            id = entity.id ?: -1,
            name = entity.name.orEmpty(),
            offerCount = entity.offerCount ?: 0,
            leafletPagesCount = entity.leafletPagesCount ?: 0
        )
    }
}
