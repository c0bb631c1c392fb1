/*
 * Holds one shopping-list entry as Gson reads and writes it; several JSON keys differ from the
 * property names (name maps to product, quantity to itemsCount, done to isChecked, createdAt to
 * updateTime). The companion factory builds this record from a domain ShoppingListItem, turning
 * absent domain values into fixed defaults so that every reference field here is non-null.
 */
package app.data.model

import com.google.gson.annotations.SerializedName
import java.time.LocalDate
import java.time.LocalDateTime
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListItem

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor that
 * Gson can use; keys missing from the JSON then keep these defaults, with -1 marking an unset id
 * or count. itemsCount is the only mutable property.
 */
data class ShoppingItemEntity(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("type")
    val type: String = "",
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    @SerializedName("name")
    val product: String = "",
    @SerializedName("price")
    val price: Double = 0.0,
    @SerializedName("quantity")
    var itemsCount: Int = 1,
    @SerializedName("done")
    val isChecked: Boolean = false,
    @SerializedName("contractorName")
    val contractor: String? = null,
    @SerializedName("expireDate")
    val expireDate: LocalDate? = null,
    @SerializedName("createdAt")
    val updateTime: LocalDateTime? = null,
    @SerializedName("isSuperOffer")
    val isSuperOffer: Boolean = false,
    @SerializedName("productId")
    val productId: Int = -1,
    @SerializedName("categoryId")
    val categoryId: Int = -1,
    @SerializedName("leafletId")
    val leafletId: Int = -1,
    @SerializedName("contractorId")
    val contractorId: Int = -1,
    @SerializedName("tagId")
    val tagId: Int = -1,
    @SerializedName("tagName")
    val tagName: String? = null,
    @SerializedName("productsCount")
    val productsCount: Int = -1,
    @SerializedName("leafletPagesCount")
    val leafletPagesCount: Int = -1,
    @SerializedName("leafletPage")
    val leafletPage: Int = -1,

    @SerializedName("h")
    val h: Double? = null,
    @SerializedName("w")
    val w: Double? = null,
    @SerializedName("x")
    val x: Double? = null,
    @SerializedName("y")
    val y: Double? = null,
) {
    companion object {
        /**
         * Null domain values fall back to 0 for id, false for isSuperOffer and -1 for the other
         * ids and counts; for example, an item with null id and null leafletId yields id 0 and
         * leafletId -1. productId is filled from offerId, and contractorId is copied without any
         * fallback.
         */
        fun from(item: ShoppingListItem): ShoppingItemEntity =
            ShoppingItemEntity(
                id = item.id ?: 0,
                type = item.type,
                imageUrl = item.imageUrl,
                product = item.product,
                price = item.price,
                itemsCount = item.itemsCount,
                isChecked = item.isChecked,
                contractor = item.contractor,
                expireDate = item.expireDate,
                updateTime = item.updateTime,
                isSuperOffer = item.isSuperOffer ?: false,
                productId = item.offerId ?: -1,
                categoryId = item.categoryId ?: -1,
                leafletId = item.leafletId ?: -1,
                contractorId = item.contractorId,
                tagId = item.tagId ?: -1,
                tagName = item.tagName,
                productsCount = item.productsCount ?: -1,
                leafletPagesCount = item.leafletPagesCount ?: -1,
                leafletPage = item.leafletPage ?: -1,
                x = item.x,
                y = item.y,
                h = item.h,
                w = item.w,
            )
    }
}
