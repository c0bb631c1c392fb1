/*
 * Holds a store as parsed by Gson, with coordinates, distance, address and opening-hours strings,
 * and turns its coordinates into an Android Location.
 */
package app.data.model

import android.location.Location
import com.google.gson.annotations.SerializedName

data class StoreEntity(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("lat")
    val lat: Double,
    @SerializedName("lon")
    val lon: Double,
    @SerializedName("distance")
    val distance: Double,
    @SerializedName("city")
    val city: String,
    @SerializedName("streetName")
    val streetName: String,
    @SerializedName("streetNumber")
    val streetNumber: String,
    @SerializedName("workweekHours")
    val workweekHours: String,
    @SerializedName("satHours")
    val satHours: String,
    @SerializedName("sunHours")
    val sunHours: String,
) {
    /**
     * The store name is passed as the Location provider string, and only latitude and longitude
     * are set, so every other field keeps its default.
     */
    fun location(): Location = Location(name).apply {
        latitude = lat
        longitude = lon
    }
}
