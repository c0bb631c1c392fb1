/*
 * Holds one offer that Gson reads from or writes to JSON, with each property bound to its JSON key
 * by annotation: price, discount, expiry date, image, and ids linking a leaflet and category, plus
 * a contractor.
 */
package app.entity

import app.data.model.ContractorEntity
import com.google.gson.annotations.SerializedName
import java.time.LocalDate

/**
 * Every parameter has a default, so the three flags start false and all other values null; the
 * JSON key superOffer fills isSuperOffer.
 */
data class OfferEntity(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("matureContent") val matureContent: Boolean? = false,
    @SerializedName("link") val link: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("price") val price: Double? = null,
    @SerializedName("superOffer") val isSuperOffer: Boolean? = false,
    @SerializedName("discount") val discount: Int? = null,
    @SerializedName("expireDate") val expireDate: LocalDate? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("leafletId") val leafletId: Int? = null,
    @SerializedName("categoryId") val categoryId: Int? = null,
    @SerializedName("isAddedToShoppingList") val isAddedToShoppingList: Boolean? = false,
    @SerializedName("contractor") val contractor: ContractorEntity? = null
)
