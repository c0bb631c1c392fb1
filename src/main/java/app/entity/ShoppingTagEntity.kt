/*
 * Maps a shopping tag's id, name and counts of offers and leaflet pages from JSON through Gson,
 * with every field nullable.
 */
package app.entity

import com.google.gson.annotations.SerializedName

data class ShoppingTagEntity(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("offerCount") val offerCount: Int? = null,
    @SerializedName("leafletPagesCount") val leafletPagesCount: Int? = null
)
