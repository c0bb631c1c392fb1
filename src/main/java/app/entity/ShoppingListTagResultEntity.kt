/*
 * Gson-mapped result that pairs an optional product offer with an optional leaflet page.
 */
package app.entity

import com.google.gson.annotations.SerializedName

data class ShoppingListTagResultEntity(
    @SerializedName("product")
    val product: OfferEntity? = null,

    @SerializedName("leafletPage")
    val leafletPage: LeafletEntity? = null
)
