/*
 * Carries counts for leaflets, products, and products from favourite and other contractors, each
 * paired with an unread count. It is copied field by field from a DingNotificationsCountEntity and
 * can be passed through a Parcel as eight ints written and read in the same order.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable
import app.entity.DingNotificationsCountEntity

data class DingNotificationCount(
    val leaflets: Int,
    val unreadedLeaflets: Int,
    val products: Int,
    val unreadedProducts: Int,
    val productsFavouriteContractor: Int,
    val unreadedProductsFavouriteContractor: Int,
    val productsOtherContractor: Int,
    val unreadedProductsOtherContractor: Int
) : Parcelable {
    companion object {
        /**
         * Values are copied unchanged, with no range or consistency checks between totals and
         * unread counts.
         */
        fun from(entity: DingNotificationsCountEntity): DingNotificationCount = DingNotificationCount(
                leaflets = entity.leaflets,
                unreadedLeaflets = entity.unreadedLeaflets,
                products = entity.products,
                unreadedProducts = entity.unreadedProducts,
                productsFavouriteContractor = entity.productsFavouriteContractor,
                unreadedProductsFavouriteContractor = entity.unreadedProductsFavouriteContractor,
                productsOtherContractor = entity.productsOtherContractor,
                unreadedProductsOtherContractor = entity.unreadedProductsOtherContractor
            )

        @JvmField
        val CREATOR = object : Parcelable.Creator<DingNotificationCount> {
            // The reads are positional, so the eight ints must come in the same order as in
            // writeToParcel. Swapping two lines would silently exchange counts rather than fail.
            override fun createFromParcel(parcel: Parcel): DingNotificationCount = DingNotificationCount(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )

            override fun newArray(size: Int): Array<DingNotificationCount?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // Every count is a non-null Int, so no presence flags are written.
        dest.writeInt(leaflets)
        dest.writeInt(unreadedLeaflets)
        dest.writeInt(products)
        dest.writeInt(unreadedProducts)
        dest.writeInt(productsFavouriteContractor)
        dest.writeInt(unreadedProductsFavouriteContractor)
        dest.writeInt(productsOtherContractor)
        dest.writeInt(unreadedProductsOtherContractor)
    }
}
