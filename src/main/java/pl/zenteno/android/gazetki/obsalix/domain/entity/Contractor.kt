/*
 * Maps a ContractorEntity, including its optional category, into a Contractor and parcels it. The
 * category is nested in the same parcel: a flag int is written, followed by Category's own fields
 * only when a category exists. CREATOR reads the flag and then hands the parcel to
 * Category.CREATOR, so the field orders of both types must stay in step.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable
import app.data.model.ContractorEntity

data class Contractor(
    val id: Int,
    val name: String,
    val logo: String,
    val category: Category?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Contractor> = object : Parcelable.Creator<Contractor> {
            override fun createFromParcel(parcel: Parcel) = Contractor(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt().let {
                    // Category.CREATOR continues reading from the current parcel position,
                    // directly after the flag.
                    if (it == 0) null else Category.CREATOR.createFromParcel(parcel)
                }
            )

            override fun newArray(size: Int): Array<Contractor?> = arrayOfNulls(size)
        }

        fun from(entity: ContractorEntity) =
            Contractor(
                entity.id,
                entity.name,
                entity.logo,
                entity.category?.let(Category.Companion::from)
            )
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(logo)
        // A leading 1 marks a present category, 0 a missing one
        category?.let {
            dest.writeInt(1)
            category.writeToParcel(dest, flags)
        }
        if (category == null) {
            dest.writeInt(0)
        }
    }
}
