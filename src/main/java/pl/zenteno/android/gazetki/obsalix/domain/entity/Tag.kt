/*
 * Holds a tag's name and numeric id, and moves it through an Android Parcel by writing the name
 * and then the id; createFromParcel reads them back in that same order.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable
import app.entity.DingSystemNotificationEntity

data class Tag(val name: String, val id: Int) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tag> = object : Parcelable.Creator<Tag> {
            override fun createFromParcel(parcel: Parcel) =
                    Tag(parcel.readString()!!, parcel.readInt())

            override fun newArray(size: Int): Array<Tag?> = arrayOfNulls(size)
        }

        /**
         * When a field on the source entity is null, the tag gets an empty name or an id of -1.
         */
        fun from(entity: DingSystemNotificationEntity.Tag) =
                Tag(entity.name ?: "", entity.id ?: -1)
    }
}
