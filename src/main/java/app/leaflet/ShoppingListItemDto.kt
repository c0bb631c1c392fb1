/*
 * A Gson-serialisable shopping list item sent with its type, contractor, product offer, leaflet
 * and tag references. It is built from the domain entity, and missing numeric references become
 * -1. Only product and quantity are readable outside the class, and quantity can be changed after
 * creation.
 */
package app.leaflet

import com.google.gson.annotations.SerializedName

class ShoppingListItemDto(
        @field:SerializedName("type") private val type: String?,
        @field:SerializedName("name") val product: String,
        @field:SerializedName("price") private val price: Double,
        @field:SerializedName("quantity") var quantity: Int,
        @field:SerializedName("contractorName") private val contractorName: String?,
        @field:SerializedName("productId") private val productId: Int,
        @field:SerializedName("contractorId") private val contractorId: Int,
        @field:SerializedName("leafletId") private val leafletId: Int,
        @field:SerializedName("leafletPage") private val leafletPage: Int,
        @field:SerializedName("tagId") private val tagId: Int
) {

    companion object {
        fun fromItem(item: pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListItem): ShoppingListItemDto {
            // offerId fills productId. A null offerId, leafletId, leafletPage or tagId becomes -1,
            // so an item with no leaflet sends leafletId -1. type and contractor name may stay
            // null.
            return ShoppingListItemDto(item.type, item.product, item.price, item.itemsCount, item.contractor, item.offerId
                    ?: -1, item.contractorId, item.leafletId ?: -1, item.leafletPage
                    ?: -1, item.tagId ?: -1)
        }
    }

}
