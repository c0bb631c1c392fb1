/*
 * Gson-mapped pair of leaflet id and progress, both nullable.
 */
package app.entity

import com.google.gson.annotations.SerializedName

data class LeafletProgressEntity(
    @SerializedName("leafletId") val leafletId: Int? = null,
    @SerializedName("progress") val progress: Int? = null
)
