/*
 * Models a leaflet read from JSON via Gson, where some SerializedName keys differ from property
 * names, so thumbnailUrl fills thumbnail and contractorLogoUrl fills storeLogo.
 */
package app.entity

import com.google.gson.annotations.SerializedName
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * Most fields are nullable with defaults, but categoryId and contractorId are non-null Ints that
 * default to -1 rather than null when no value is passed.
 */
data class LeafletEntity(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("thumbnailUrl") val thumbnail: String? = null,
    @SerializedName("contractorLogoUrl") val storeLogo: String? = null,
    @SerializedName("expireDate") val expireDate: LocalDate? = null,
    @SerializedName("publicationDate") val publicationDate: LocalDateTime? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("isAdultContent") val isAdultContent: Boolean? = false,
    @SerializedName("dingAppPromoted") val dingAppPromoted: Boolean? = false,
    @SerializedName("searchedPageIndex") val searchedPageIndex: Int? = null,
    @SerializedName("progress") val progress: Int? = 0,
    @SerializedName("categoryId") val categoryId: Int = -1,
    @SerializedName("contractorId") val contractorId: Int = -1, // contractor == store
    @SerializedName("contractorName") val contractorName: String? = null,
)
