/*
 * Gson-mapped coordinate point; the lng property reads the JSON key lon.
 */
package app.entity

import com.google.gson.annotations.SerializedName

data class GeoPointEntity(
    @SerializedName("id")
    val id: Int,

    @SerializedName("lat")
    val lat: Double,

    @SerializedName("lon")
    val lng: Double
)
