/*
 * Carries an id and name from a CDDContractorEntity inside an Android Parcel. writeToParcel writes
 * the int id and then the string name, and CREATOR reads them back in that order, so both sides
 * must change together.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable
import app.entity.CDDContractorEntity

data class CDDContractor(
    val id: Int,
    val name: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CDDContractor> = object : Parcelable.Creator<CDDContractor> {
            // The !! throws if a null string sits where the name is expected.
            override fun createFromParcel(parcel: Parcel) = CDDContractor(
                parcel.readInt(),
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<CDDContractor?> = arrayOfNulls(size)
        }

        fun from(entity: CDDContractorEntity) =
            CDDContractor(
                entity.id,
                entity.name
            )
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
    }
}
