/*
 * Holds a total item count and an optional list of offers from a product search. The parcel layout
 * is the count, a 0/1 marker for whether the list is null, then the list size and each Offer in
 * order. createFromParcel mirrors that order, so a null list and an empty list stay distinct after
 * the round trip.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class ProductsSearchResult (
    val totalItems: Int,
    var items: List<Offer>? = emptyList()
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(totalItems)
            if (items == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(items!!.size)
                for (offer in items!!) {
                    offer.writeToParcel(parcel, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductsSearchResult> {
        override fun createFromParcel(parcel: Parcel): ProductsSearchResult {
            return ProductsSearchResult(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else {
                    val listOfOffers = mutableListOf<Offer>()
                    // The range bound reads the size once, before looping, and each pass then
                    // reads one Offer; a size of 3 consumes three Offer records.
                    for (i in 0 until parcel.readInt())
                        listOfOffers.add(Offer.CREATOR.createFromParcel(parcel))
                    listOfOffers
                }
            )
        }

        override fun newArray(size: Int): Array<ProductsSearchResult?> {
            return arrayOfNulls(size)
        }
    }
}
