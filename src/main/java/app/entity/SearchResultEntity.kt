/*
 * Holds one search hit from JSON, in which each of contractor, tag and product may be present or
 * null.
 */
package app.entity

import app.data.model.TagEntity
import com.google.gson.annotations.SerializedName

data class SearchResultEntity(
    @SerializedName("contractor")
    val contractorEntity: ContractorWithFavouriteEntity? = null,

    @SerializedName("tag")
    val tagEntity: TagEntity? = null,

    @SerializedName("product")
    val offerEntity: OfferEntity? = null)
