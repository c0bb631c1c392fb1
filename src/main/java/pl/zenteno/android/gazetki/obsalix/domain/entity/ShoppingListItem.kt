/*
 * Represents one shopping-list row, which can be an offer, a custom entry or a tag, and carries
 * the display, price, leaflet and position data for that row. The companion's factories build rows
 * from offers, stored entities or tags, and each sets the type string that tells these kinds
 * apart. The list adapter's diff uses ITEMS_COMPARATOR to match rows by id and to compare their
 * contents by data-class equality.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import androidx.recyclerview.widget.DiffUtil
import app.data.model.ShoppingItemEntity
import java.time.LocalDate
import java.time.LocalDateTime
import pl.zenteno.android.gazetki.obsalix.domain.repository.TypeOfShoppingListItem.CUSTOM_TYPE
import pl.zenteno.android.gazetki.obsalix.domain.repository.TypeOfShoppingListItem.OFFER_TYPE
import pl.zenteno.android.gazetki.obsalix.domain.repository.TypeOfShoppingListItem.TAG_TYPE
import dates.dateTimeFormatter

/**
 * Equality covers every constructor field, including the mutable ones. updateTime defaults to the
 * moment of construction, so two rows built from the same offer at different times are not equal.
 */
data class ShoppingListItem(
    val id: Int? = null,
    val type: String,
    val imageUrl: String? = null,
    var product: String,
    var price: Double = 0.0,
    var itemsCount: Int = 1,
    var isChecked: Boolean = false,
    val contractor: String? = null,
    val expireDate: LocalDate? = null,
    var updateTime: LocalDateTime? = LocalDateTime.now(),
    val isSuperOffer: Boolean? = null,
    val offerId: Int? = -1,
    val categoryId: Int? = -1,
    val leafletId: Int? = -1,
    val contractorId: Int = -1,
    val tagId: Int? = -1,
    val tagName: String? = null,
    val productsCount: Int? = null,
    val leafletPagesCount: Int? = null,
    val leafletPage: Int? = null,
    val h: Double? = null,
    val w: Double? = null,
    val x: Double? = null,
    val y: Double? = null
) {
    /**
     * Leaves out type, expireDate, the tag fields and the coordinate fields. A null updateTime
     * prints as "null", and each row ends with a newline.
     */
    override fun toString(): String = "[id=$id, imageUrl=$imageUrl, product=$product, price=$price, itemsCount=$itemsCount, " +
            "isChecked=$isChecked, contractor=$contractor, updateTime=${updateTime?.format(dateTimeFormatter())}, " +
            "offerId=$offerId, categoryId=$categoryId, leafletId=$leafletId, contractorId=$contractorId" +
            "]\n"

    companion object {
        /**
         * Builds an unsaved offer row, so id is null and updateTime is the current time. The name
         * and expiration fields map to product and expireDate.
         */
        fun from(offer: OfferFull) = ShoppingListItem(
            type = OFFER_TYPE.type,
            imageUrl = offer.imageUrl,
            product = offer.name,
            price = offer.price,
            itemsCount = 1,
            isChecked = false,
            contractor = offer.contractor.name,
            expireDate = offer.leafletExpiration,
            offerId = offer.id,
            categoryId = offer.categoryId,
            leafletId = offer.leafletId,
            contractorId = offer.contractor.id
        )

        /**
         * Same as the OfferFull factory, except that title and offerImage are the source fields
         * and expireDate is copied directly.
         */
        fun from(offer: Offer) = ShoppingListItem(
            type = OFFER_TYPE.type,
            imageUrl = offer.offerImage,
            product = offer.title,
            price = offer.price,
            itemsCount = 1,
            isChecked = false,
            contractor = offer.contractor.name,
            expireDate = offer.expireDate,
            offerId = offer.id,
            categoryId = offer.categoryId,
            leafletId = offer.leafletId,
            contractorId = offer.contractor.id
        )

        /**
         * A non-blank stored type is kept as it is. A blank type is worked out from productId:
         * with a type of "" and a productId of 42, the row becomes OFFER_TYPE with offerId 42,
         * while a productId of -1 gives CUSTOM_TYPE with a null offerId. The stored id and
         * updateTime are kept.
         */
        fun from(entity: ShoppingItemEntity) = ShoppingListItem(
            id = entity.id,
            type = if (!entity.type.isBlank()) entity.type
            else if (entity.productId == -1) CUSTOM_TYPE.type
            else OFFER_TYPE.type,
            imageUrl = entity.imageUrl,
            product = entity.product,
            price = entity.price,
            itemsCount = entity.itemsCount,
            isChecked = entity.isChecked,
            contractor = entity.contractor,
            expireDate = entity.expireDate,
            updateTime = entity.updateTime,
            offerId = if (entity.productId == -1) null else entity.productId,
            categoryId = entity.categoryId,
            leafletId = entity.leafletId,
            contractorId = entity.contractorId,
            tagId = entity.tagId,
            tagName = entity.tagName,
            productsCount = entity.productsCount,
            leafletPagesCount = entity.leafletPagesCount,
            leafletPage = entity.leafletPage,
            h = entity.h,
            w = entity.w,
            x = entity.x,
            y = entity.y

        )

        /**
         * Tag rows keep the defaults of price 0.0, itemsCount 1 and -1 ids for offer, category,
         * leaflet and contractor.
         */
        fun from(shoppingTag: ShoppingTag) = ShoppingListItem(
            type = TAG_TYPE.type,
            product = shoppingTag.name,
            isChecked = false,
            tagId = shoppingTag.id,
            tagName = shoppingTag.name,
            productsCount = shoppingTag.offerCount
        )

        val ITEMS_COMPARATOR = object : DiffUtil.ItemCallback<ShoppingListItem>() {
            // A row's identity across list updates rests only on id.
            override fun areItemsTheSame(oldItem: ShoppingListItem, newItem: ShoppingListItem) = oldItem.id == newItem.id

            // Any changed field, updateTime included, makes DiffUtil treat the row as changed and
            // rebind it.
            override fun areContentsTheSame(oldItem: ShoppingListItem, newItem: ShoppingListItem) = oldItem == newItem
        }
    }
}
