/*
 * Models one filter option built from a nullable API entity and carried between Android components
 * as a Parcelable. from fills a missing id with -1 and missing texts with empty strings.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable
import app.entity.FilterItemEntity

data class FilterItem(val id: Int,
                      val title: String,
                      val trafficName: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterItem> = ParcelCreator()

        fun from(filterItemEntity: FilterItemEntity) = FilterItem(
                filterItemEntity.id ?: -1,
                filterItemEntity.name ?: "",
                filterItemEntity.trafficName ?: "")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(trafficName)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ParcelCreator : Parcelable.Creator<FilterItem> {
        override fun createFromParcel(parcel: Parcel): FilterItem {
            // Reads id, title and trafficName in the exact order writeToParcel writes them. The !!
            // cannot fail on such parcels, since both strings are never null.
            return FilterItem(parcel.readInt(), parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<FilterItem?> = arrayOfNulls(size)
    }
}
