package app.entity

import com.google.gson.annotations.SerializedName
import java.time.LocalDate

/**
 * The full leaflet as the viewer opens it: its pages, categories, dates, the user's progress and
 * which extra tabs to show. Missing values are filled in by LeafletViewer.from.
 */
data class LeafletFullEntity(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("contractor") val contractor: ContractorWithFavouriteEntity? = null,
    @SerializedName("pages") val pages: List<LeafletPageEntity>? = null,
    @SerializedName("categories") val categories: List<CategoryEntity>? = null,
    @SerializedName("startDate") val startDate: LocalDate? = null,
    @SerializedName("endDate") val endDate: LocalDate? = null,
    @SerializedName("progress") val progress: Int? = null,
    @SerializedName("lastPageViewed") val lastPageViewed: Int? = null,
    @SerializedName("isArchived") val isArchived: Boolean = false,
    @SerializedName("tracking") val tracking: TrackingEntity? = null,
    @SerializedName("nextLeafletId") val nextLeafletId: Int? = null,
    @SerializedName("isOffers") val isOffers: Boolean? = null,
    @SerializedName("isStores") val isStores: Boolean? = null,
    @SerializedName("isOtherLeaflets") val isOtherLeaflets: Boolean? = null
)
