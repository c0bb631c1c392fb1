package app.entity

import com.google.gson.annotations.SerializedName

/**
 * A manual (CDD) push as it arrives in the message payload.
 */
data class DingNotificationEntity(
    @SerializedName("leafletId") val leafletId: Int? = null,
    @SerializedName("contractor") val contractor: CDDContractorEntity? = null,
    @SerializedName("type") val type: String = "",
    @SerializedName("trafficType") val trafficType: String = "",
    @SerializedName("link") val link: String? = null,
    @SerializedName("lang") val lang: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("body") val body: String = ""
)
