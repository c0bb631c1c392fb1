package app.entity

import com.google.gson.annotations.SerializedName

/**
 * One page of search-results: only the list of the searched kind is filled, totalItems counts all
 * matches of that kind.
 */
data class SearchResponse(
    @SerializedName("totalItems") val totalItems: Int = 0,
    @SerializedName("products") val products: List<OfferEntity>? = null,
    @SerializedName("productsInLeaflets") val productsInLeaflets: List<LeafletEntity>? = null,
    @SerializedName("leaflets") val leaflets: List<LeafletEntity>? = null,
    @SerializedName("contractors") val contractors: List<ContractorWithFavouriteEntity>? = null,
    @SerializedName("articles") val articles: List<ArticleEntity>? = null
)
