/*
 * Gson-mapped city location with coordinates, province, street and street number. Every field is
 * nullable and defaults to null, so absent keys leave null gaps.
 */
package app.entity

import com.google.gson.annotations.SerializedName

data class CityEntity(
        @SerializedName("name") val name: String? = null,
        @SerializedName("lat") val lat: Double? = null,
        @SerializedName("lon") val lon: Double? = null,
        @SerializedName("province") val province: String? = null,
        @SerializedName("street") val street: String? = null,
        @SerializedName("streetNumber") val streetNumber: String? = null
)
