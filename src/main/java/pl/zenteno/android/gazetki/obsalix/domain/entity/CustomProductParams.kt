/*
 * Bundles the values describing a custom product on a page: the page id, an ActiveRect, optional
 * product and module ids, a name, a kind, a price and a quantity. It is parcelled field by field,
 * with the rectangle delegated to ActiveRect and each nullable number preceded by a 0/1 marker. It
 * is a plain class rather than a data class, so instances compare by identity.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable

class CustomProductParams(
        val pageId: Int,
        val activeRect: ActiveRect,
        val productId: Int? = null,
        val moduleId: Int? = null,
        val name: String? = null,
        val kind: String,
        val price: Double?,
        val quantity: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(pageId)
        activeRect.writeToParcel(dest, flags)
        // Example: productId null and moduleId 7 write 0, then 1 and 7. This keeps the reader
        // aligned on the second marker.
        if (productId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(productId)
        }
        if (moduleId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(moduleId)
        }
        // writeString accepts null for name, so name needs no marker. kind is read back with !!,
        // which throws if that slot holds null.
        dest.writeString(name)
        dest.writeString(kind)
        // price uses the same marker scheme, but the value after the marker is a double rather
        // than an int.
        if (price == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(price)
        }
        dest.writeInt(quantity)
    }

    class CustomProductParamsCreator : Parcelable.Creator<CustomProductParams> {
        override fun createFromParcel(parcel: Parcel): CustomProductParams {
            // Reads must follow the write order exactly, including ActiveRect consuming its own
            // fields before the first marker.
            return CustomProductParams(
                    parcel.readInt(),
                    ActiveRect.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()!!,
                    if (parcel.readInt() != 0) parcel.readDouble() else null,
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CustomProductParams?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomProductParams> = CustomProductParamsCreator()
    }
}
