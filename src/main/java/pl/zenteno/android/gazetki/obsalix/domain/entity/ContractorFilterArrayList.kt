/*
 * Wraps a list of ContractorFilter so the whole list can be parcelled as one object. The size is
 * written first, then each element in list order. CREATOR reads that size and builds exactly that
 * many elements, each reading its own fields in turn.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class ContractorFilterArrayList(
    val list: List<ContractorFilter>
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(list.size)
        list.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContractorFilterArrayList> =
            object : Parcelable.Creator<ContractorFilterArrayList> {
                override fun createFromParcel(parcel: Parcel) = ContractorFilterArrayList(
                    List(parcel.readInt()) { ContractorFilter.CREATOR.createFromParcel(parcel) }
                )

                override fun newArray(size: Int): Array<ContractorFilterArrayList?> =
                    arrayOfNulls(size)
            }
    }
}
