/*
 * Turns a CategoryEntity with nullable fields into a Category with fallback values, and parcels
 * it. Fields go out as id, title and trafficName, then a flag int, then the count only when one
 * exists. CREATOR reads in that same order, so any change to one side must be mirrored in the
 * other.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable
import app.entity.CategoryEntity

data class Category(
    val id: Int,
    val title: String,
    val trafficName: String,
    val itemsCount: Int? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
            override fun createFromParcel(parcel: Parcel) = Category(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt().let { if(it == 0) null else parcel.readInt() }
            )

            override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
        }

        /**
         * A missing id becomes -1, and a missing title or trafficName becomes an empty string,
         * while itemsCount stays null when absent.
         */
        fun from(entity: CategoryEntity): Category {
            val id = entity.id ?: -1
            val title = entity.title ?: ""
            val trafficName = entity.trafficName ?: ""
            val itemsCount = entity.itemsCount

            return Category(
                id = id,
                title = title,
                trafficName = trafficName,
                itemsCount = itemsCount
            )
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(trafficName)
        // A leading 1 marks a present count, 0 a missing one
        itemsCount?.let {
            dest.writeInt(1)
            dest.writeInt(itemsCount)
        }
        if(itemsCount == null) {
            dest.writeInt(0)
        }
    }
}
