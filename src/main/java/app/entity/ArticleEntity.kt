/*
 * Maps an article's id, title, logo and url from JSON through Gson.
 */
package app.entity

import com.google.gson.annotations.SerializedName
import pl.zenteno.android.gazetki.obsalix.domain.entity.Article

data class ArticleEntity(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String,
    @SerializedName("logo") val logo: String,
    @SerializedName("url") val url: String
) {
    companion object {
        /**
         * Copies each of the four fields into a new domain Article, not into an ArticleEntity.
         */
        fun from(entity: Article): Article {
            return Article(entity.id, entity.title, entity.logo, entity.url)
        }
    }
}
