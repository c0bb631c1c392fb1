package app.entity

import com.google.gson.annotations.SerializedName
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * A notification as the API lists it and as a system push carries it. Every field is optional on
 * the wire; state is the ordinal of DingNotificationState and pushType the name of a PushListType.
 */
data class DingSystemNotificationEntity(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("type") val type: Int = 0,
    @SerializedName("title") var title: String? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("leafletId") var leafletId: Int? = null,
    @SerializedName("contractorId") val contractorId: Int? = null,
    @SerializedName("contractorName") val contractorName: String? = null,
    @SerializedName("contractorLogo") val contractorLogo: String? = null,
    @SerializedName("offerId") val offerId: Int? = null,
    @SerializedName("tags") val tags: List<Tag>? = null,
    @SerializedName("offerTitle") val offerTitle: String? = null,
    @SerializedName("offerPrice") val offerPrice: Double? = null,
    @SerializedName("categoryId") val categoryId: Int? = null,
    @SerializedName("validFrom") val validFrom: LocalDate? = null,
    @SerializedName("expiration") val expiration: LocalDate? = null,
    @SerializedName("addedTime") val addedTime: LocalDateTime? = null,
    @SerializedName("state") val state: Int? = null,
    @SerializedName("typeName") val typeName: String? = null,
    @SerializedName("pushType") val pushType: String? = null,
    @SerializedName("trafficType") val trafficType: String? = null
) {
    data class Tag(
        @SerializedName("name") val name: String? = null,
        @SerializedName("id") val id: Int? = null
    )
}
