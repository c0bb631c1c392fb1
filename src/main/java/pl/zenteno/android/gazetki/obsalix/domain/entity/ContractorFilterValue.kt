/*
 * Pairs a contractor offer type with an optional filter item and flattens both into a Parcel. The
 * write and read sides must consume fields in the same order: first the enum constant's name, then
 * a 0/1 presence marker, then the filter item's own fields only when the marker is 1.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class ContractorFilterValue(
        var contractorOfferType: ContractorOfferType,
        var filterItem: FilterItem?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The constant is stored by name, so restoring depends on the name alone.
        dest.writeString(contractorOfferType.name)
        if (filterItem == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            filterItem!!.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class ContractorFilterValueCreator : Parcelable.Creator<ContractorFilterValue> {
        override fun createFromParcel(parcel: Parcel): ContractorFilterValue {
            return ContractorFilterValue(
                    ContractorOfferType.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else FilterItem.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ContractorFilterValue?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContractorFilterValue> = ContractorFilterValueCreator()
    }
}
