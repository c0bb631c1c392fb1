/*
 * Holds one notification record mapped to JSON by Gson through @SerializedName keys. Most fields
 * are nullable, and the constructor defaults apply when an instance is created in Kotlin code.
 */
package app.entity

import com.google.gson.annotations.SerializedName
import java.time.LocalDate
import java.time.LocalDateTime
import pl.zenteno.android.gazetki.obsalix.domain.entity.DingNotificationState
import pl.zenteno.android.gazetki.obsalix.domain.entity.PushListType

/**
 * id, expiration and addedTime have no default, so Kotlin callers must pass them, although the
 * last two may be null. state stores an ordinal of DingNotificationState and defaults to NEW, so
 * reordering that enum changes how stored values are read. The properties url and validFrom map to
 * the JSON keys imageUrl and validFromDate.
 */
data class DingNotificationsEntity(
    @SerializedName("id")
    var id: Int,

    @SerializedName("type")
    val type: Int = 0,

    @SerializedName("title")
    var title: String? = "",

    @SerializedName("message")
    var message: String? = "",

    @SerializedName("imageUrl")
    val url: String? = null,

    @SerializedName("leafletId")
    var leafletId: Int? = null,

    @SerializedName("contractorId")
    val contractorId: Int? = null,

    @SerializedName("contractorName")
    val contractorName: String? = null,

    @SerializedName("contractorLogo")
    val contractorLogo: String? = null,

    @SerializedName("offerId")
    val offerId: Int? = null,

    @SerializedName("offerTitle")
    val offerTitle: String? = null,

    @SerializedName("offerPrice")
    val offerPrice: Double? = null,

    @SerializedName("categoryId")
    val categoryId: Int? = null,

    @SerializedName("tags")
    val tags: List<Tag>? = null,

    @SerializedName("validFromDate")
    val validFrom: LocalDate? = null,

    @SerializedName("expiration")
    val expiration: LocalDate?,

    @SerializedName("addedTime")
    val addedTime: LocalDateTime?,

    @SerializedName("state")
    val state: Int? = DingNotificationState.NEW.ordinal,

    @SerializedName("typeName")
    val typeName: String? = null,

    @SerializedName("traffic_type")
    val trafficType: String? = "SYSTEM",

    @SerializedName("pushType")
    val pushType: String? = PushListType.PUSH_LIST_TYPE_LEAFLET.typeName
) {

    /**
     * One entry of the tags list; both its name and its id may be null.
     */
    data class Tag(
        @SerializedName("name")
        val name: String?,

        @SerializedName("id")
        val id: Int?
    )
}
