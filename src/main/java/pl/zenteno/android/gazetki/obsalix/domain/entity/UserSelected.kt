/*
 * Holds a selected item's id, name and ActiveRect, and parcels them as id, name, then the rect's
 * own fields inline; createFromParcel reads them in that order through ActiveRect.CREATOR.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable
import app.entity.ActiveRectEntity
import app.entity.UserSelectedEntity

data class UserSelected(var id: Int, var name: String, val rect: ActiveRect) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        rect.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserSelected> = object : Parcelable.Creator<UserSelected> {
            override fun createFromParcel(parcel: Parcel): UserSelected =
                    UserSelected(parcel.readInt(),
                            parcel.readString()!!,
                            ActiveRect.CREATOR.createFromParcel(parcel))

            override fun newArray(size: Int): Array<UserSelected?> = arrayOfNulls(size)
        }

        /**
         * Missing entity fields fall back to an id of -1, an empty name, and
         * ActiveRectEntity.EMPTY passed through ActiveRect.from.
         */
        fun from(entity: UserSelectedEntity) =
                UserSelected(
                        entity.id ?: -1,
                        entity.name ?: "",
                        ActiveRect.from(entity.rect ?: ActiveRectEntity.EMPTY)
                )
    }
}
