/*
 * Models one leaflet page read from JSON via Gson, carrying its images, share link, offer tags,
 * active modules and the InsertEntity list taken from the inserts key.
 */
package app.entity

import com.google.gson.annotations.SerializedName
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferTag

/**
 * The list fields default to empty lists but stay nullable.
 */
data class LeafletPageEntity(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("shareUrl") val shareUrl: String? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("thumbnail") val thumbnail: String? = null,
    @SerializedName("isMatureContent") val isMatureContent: Boolean? = false,
    @SerializedName("tags") val tags: List<OfferTag>? = emptyList(),
    @SerializedName("modules") val modules: List<ActiveModuleEntity>? = emptyList(),
    @SerializedName("inserts") val insertEntities: List<InsertEntity>? = emptyList()
)
