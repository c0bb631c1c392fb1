/*
 * Holds one result for a shopping-list tag: an offer, a leaflet page or a title. getType reports
 * which of these it carries. Instances are built from a storage entity through from and passed
 * between Android components as a Parcelable, so writeToParcel and the CREATOR must keep the same
 * field order.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable
import app.entity.ShoppingListTagResultEntity
import pl.zenteno.android.gazetki.obsalix.domain.repository.TypeOfTagResults

data class ShoppingListTagResult(
    val product: Offer?,
    val leafletPage: LeafletItem?,
    val title: String?
) :
    Parcelable {

    /**
     * Checks the fields in a fixed order, so an instance with both product and leafletPage reports
     * the offer type. With all three fields null it returns an empty string.
     */
    fun getType(): String {
        return when {
            product != null -> {
                TypeOfTagResults.OFFER_TYPE.type
            }

            leafletPage != null -> {
                TypeOfTagResults.LEAFLET_TYPE.type
            }

            title != null -> {
                TypeOfTagResults.TITLE_TYPE.type
            }

            else -> {
                ""
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable object is preceded by a 0 or 1 flag that tells the reader whether a nested
        // object follows. createFromParcel reads these flags in the same order before deciding
        // whether to call the nested CREATOR.
        if (product == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            product.writeToParcel(parcel, flags)
        }
        if (leafletPage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            leafletPage.writeToParcel(parcel, flags)
        }
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShoppingListTagResult> = object : Parcelable.Creator<ShoppingListTagResult> {
            override fun createFromParcel(parcel: Parcel): ShoppingListTagResult {
                return ShoppingListTagResult(
                    if (parcel.readInt() == 0) null else Offer.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else LeafletItem.CREATOR.createFromParcel(parcel),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ShoppingListTagResult?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Prefers the leaflet page, so an entity with both fields set yields only a LeafletItem.
         * Title is left null on every branch, so results from this path report the leaflet type,
         * the offer type or an empty string.
         */
        fun from(shoppingListTagResultEntity: ShoppingListTagResultEntity): ShoppingListTagResult {
            return when {
                shoppingListTagResultEntity.leafletPage != null -> {
                    ShoppingListTagResult(
                        product = null,
                        leafletPage = LeafletItem.from(shoppingListTagResultEntity.leafletPage),
                        title = null
                    )
                }

                shoppingListTagResultEntity.product != null -> {
                    ShoppingListTagResult(
                        product = Offer.from(shoppingListTagResultEntity.product),
                        leafletPage = null,
                        title = null
                    )

                }

                else -> {
                    ShoppingListTagResult(
                        product = null,
                        leafletPage = null,
                        title = null
                    )
                }
            }
        }

    }

}
