/*
 * Wraps one creation string for an insert page, parcelled as a single string. from accepts a null
 * entity or a null creation and turns either into an empty string, so the !! in createFromParcel
 * holds for parcels written here.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable
import app.entity.InsertContentEntity

data class InsertContent(val creation: String) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InsertContent> = ParcelCreator()

        fun from(entity: InsertContentEntity?) = InsertContent(
                entity?.creation ?: ""
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(creation)
    }

    class ParcelCreator : Parcelable.Creator<InsertContent> {
        override fun createFromParcel(parcel: Parcel): InsertContent {
            return InsertContent(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<InsertContent?> = arrayOfNulls(size)
    }
}
