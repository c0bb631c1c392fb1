/*
 * Holds a contractor together with its leaflet count, favourite flag and distance, builds that
 * from a storage entity, and serialises it to a Parcel. The contractor goes first through its own
 * writeToParcel and comes back through Contractor.CREATOR. Each nullable Int is then written as a
 * 0/1 presence marker followed by the value, and the favourite flag is written as a plain 1 or 0.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable
import app.data.model.ContractorEntity
import app.entity.ContractorWithFavouriteEntity

data class ContractorWithFavourite(
        val contractor: Contractor,
        val leafletsCount: Int? = 0,
        var isFavourite: Boolean = false,
        val distance: Int? = 0
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        contractor.writeToParcel(dest, flags)
        // A null count writes a single 0, while a count of 5 writes 1 and then 5, so the reader
        // knows whether a value slot follows.
        if (leafletsCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(leafletsCount!!)
        }
        dest.writeInt((if (isFavourite) 1 else 0))
        if (distance == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(distance!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class ContractorWithFavouriteCreator : Parcelable.Creator<ContractorWithFavourite> {
        override fun createFromParcel(parcel: Parcel): ContractorWithFavourite {
            // Arguments are evaluated left to right, so each readInt takes the next slot in the
            // order writeToParcel wrote them. Reordering these arguments would misread the parcel.
            return ContractorWithFavourite(
                    Contractor.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readInt() != 0,
                    if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<ContractorWithFavourite?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContractorWithFavourite> = ContractorWithFavouriteCreator()

        /**
         * Every null in the entity is replaced: a missing contractor by ContractorEntity.EMPTY,
         * the count and distance by 0, and the favourite flag by false. Instances built here
         * therefore carry no null fields.
         */
        fun from(entity: ContractorWithFavouriteEntity): ContractorWithFavourite {
            return ContractorWithFavourite(
                    Contractor.from(entity.contractor ?: ContractorEntity.EMPTY),
                    entity.leafletsCount ?: 0,
                    entity.isFavourite ?: false,
                    entity.distance ?: 0
            )
        }
    }
}
