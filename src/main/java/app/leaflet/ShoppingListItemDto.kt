package app.leaflet

import jc.c_2

/**
 * Serialized names differ from property names: product is written as "name".
 */
class ShoppingListItemDto(
        @field:c_2("type") private val type: String?,
        @field:c_2("name") val product: String,
        @field:c_2("price") private val price: Double,
        @field:c_2("quantity") var quantity: Int,
        @field:c_2("contractorName") private val contractorName: String?,
        @field:c_2("productId") private val productId: Int,
        @field:c_2("contractorId") private val contractorId: Int,
        @field:c_2("leafletId") private val leafletId: Int,
        @field:c_2("leafletPage") private val leafletPage: Int,
        @field:c_2("tagId") private val tagId: Int
) {

    companion object {
        fun fromItem(item: pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListItem): ShoppingListItemDto {
            // Missing offer, leaflet, page and tag ids are sent as -1; offerId becomes productId
            // and itemsCount becomes quantity.
            return ShoppingListItemDto(item.type, item.product, item.price, item.itemsCount, item.contractor, item.offerId
                    ?: -1, item.contractorId, item.leafletId ?: -1, item.leafletPage
                    ?: -1, item.tagId ?: -1)
        }
    }

}
