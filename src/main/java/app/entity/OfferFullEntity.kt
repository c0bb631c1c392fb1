/*
 * Maps one offer from JSON with Gson, each key bound to a property by SerializedName. All
 * properties are nullable with defaults, so Kotlin generates a no-argument constructor and absent
 * keys keep their defaults.
 */
package app.entity

import app.data.model.ContractorEntity
import app.data.model.TagEntity
import com.google.gson.annotations.SerializedName
import java.time.LocalDate

/**
 * Several properties carry names unlike their JSON keys: displayTitle fills leafletName,
 * displaySubtitle fills subtitle, productExpiration fills leafletExpiration and superOffer fills
 * isSuperOffer, the one property whose default is false rather than null.
 */
data class OfferFullEntity(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    @SerializedName("price")
    val price: Double? = null,
    @SerializedName("superOffer")
    val isSuperOffer: Boolean? = false,
    @SerializedName("discount")
    val discount: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("linkInternal")
    val linkInternal: String? = null,
    @SerializedName("displayTitle")
    val leafletName: String? = null,
    @SerializedName("displaySubtitle")
    val subtitle: String? = null,
    @SerializedName("productExpiration")
    val leafletExpiration: LocalDate? = null,
    @SerializedName("leafletId")
    val leafletId: Int? = null,
    @SerializedName("leafletPageIndex")
    val leafletPageIndex: Int? = null,
    @SerializedName("categoryId")
    val categoryId: Int? = null,

    @SerializedName("contractor")
    val contractor: ContractorEntity? = null,

    @SerializedName("tags")
    val tags: List<TagEntity>? = null)
