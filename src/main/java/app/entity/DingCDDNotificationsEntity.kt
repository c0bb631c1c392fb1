/*
 * Gson-mapped push notification payload with leaflet id, contractor, type, traffic type, link,
 * language, title and body.
 */
package app.entity

import com.google.gson.annotations.SerializedName

/**
 * When built from Kotlin, type, trafficType, lang, title and body must be given, while leafletId,
 * contractor and link have defaults.
 */
data class DingCDDNotificationsEntity(
        @SerializedName("leaflet_id") val leafletId: Int? = 0,
        @SerializedName("contractor") val contractor: CDDContractorEntity? = null,
        @SerializedName("type") val type: String,
        @SerializedName("traffic_type") val trafficType: String,
        @SerializedName("link") val link: String? = "",
        @SerializedName("lang") val lang: String,
        @SerializedName("title") val title: String,
        @SerializedName("body") val body: String
)
