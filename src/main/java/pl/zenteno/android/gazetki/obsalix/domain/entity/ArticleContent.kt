/*
 * Describes one parcelable block of an article body. It carries a type string plus optional text,
 * url, leaflet and list of linked articles, each defaulting to null.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class ArticleContent (

    val type: String,
    val content: String? = null,
    val url: String? = null,
    val leaflet: ArticleLeaflet? = null,
    val articles: List<Article>? = null,

): Parcelable {

    companion object {

        /**
         * The entity's type object is reduced to its typeName string. All other fields pass
         * through as they are.
         */
        fun from(entity: ArticleContentEntity) = ArticleContent(
            type = entity.type.typeName,
            content = entity.content,
            url = entity.url,
            leaflet = entity.leaflet,
            articles = entity.articles
        )

    }
}
