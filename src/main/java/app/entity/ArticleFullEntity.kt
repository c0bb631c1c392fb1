/*
 * Maps a full article from JSON through Gson: id, title, author, date, lead, cover and a list of
 * domain content blocks.
 */
package app.entity

import com.google.gson.annotations.SerializedName
import pl.zenteno.android.gazetki.obsalix.domain.entity.ArticleContent

data class ArticleFullEntity(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String,
    @SerializedName("author") val author: String,
    @SerializedName("date") val date: String,
    @SerializedName("lead") val lead: String,
    @SerializedName("cover") val cover: String,
    @SerializedName("content") val content: List<ArticleContent>
) {
    companion object {
        /**
         * Builds a new instance field by field from the given one, passing along the same content
         * list reference rather than copying its elements.
         */
        fun from(entity: ArticleFullEntity): ArticleFullEntity {
            return ArticleFullEntity(
                entity.id,
                entity.title,
                entity.author,
                entity.date,
                entity.lead,
                entity.cover,
                entity.content
            )
        }
    }
}
