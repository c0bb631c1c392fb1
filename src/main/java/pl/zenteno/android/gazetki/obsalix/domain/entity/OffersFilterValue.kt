/*
 * Holds the chosen filter type, sort type, filter item and contractor for an offers list so they
 * can pass between Android components as a Parcelable. Each of the four nullable fields is written
 * as an int marker (0 for null, 1 otherwise) followed by its value. Enums travel by constant name,
 * and the two nested objects write themselves. createFromParcel reads the fields back in the same
 * order, so the write and read sequences must change together.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class OffersFilterValue(
        var filterOfferType: FilterOfferType?,
        var sortOfferType: SortOfferType?,
        var filterItem: FilterItem?,
        var selectedContractor: Contractor?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (filterOfferType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(filterOfferType!!.name)
        }
        if (sortOfferType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(sortOfferType!!.name)
        }
        if (filterItem == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            filterItem!!.writeToParcel(parcel, flags)
        }
        if (selectedContractor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            selectedContractor?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OffersFilterValue> {
        override fun createFromParcel(parcel: Parcel): OffersFilterValue {
            // Named arguments are evaluated in source order, so each marker is read just before
            // its value; a name not found in FilterOfferType or SortOfferType makes valueOf throw
            // IllegalArgumentException.
            return OffersFilterValue(
                    filterOfferType = if (parcel.readInt() == 0) null else FilterOfferType.valueOf(parcel.readString()!!),
                    sortOfferType = if (parcel.readInt() == 0) null else SortOfferType.valueOf(parcel.readString()!!),
                    filterItem = if (parcel.readInt() == 0) null else FilterItem.CREATOR.createFromParcel(parcel),
                    selectedContractor = if (parcel.readInt() == 0) null else Contractor.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<OffersFilterValue?> {
            return arrayOfNulls(size)
        }
    }
}
