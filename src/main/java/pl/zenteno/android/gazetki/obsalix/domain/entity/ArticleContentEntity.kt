/*
 * Gson maps one block of article content to this type: a type tag, plus optional text, a link, a
 * leaflet or a list of articles, each null when the block has none.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import com.google.gson.annotations.SerializedName
import pl.zenteno.android.gazetki.obsalix.view.main.blog.article.ArticleActivity

data class ArticleContentEntity (
    @SerializedName("type") val type: ArticleActivity.ArticleContentType,
    @SerializedName("content") val content: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("leaflet") val leaflet: ArticleLeaflet? = null,
    @SerializedName("articles") val articles: List<Article>? = null){
    /**
     * Prints the same fields and in the same order as the constructor, so log output lines up with
     * the JSON keys.
     */
    override fun toString(): String {
        return "ArticleContentEntity(type=$type, content=$content, url=$url, leaflet=$leaflet, articles=$articles)"
    }
}
