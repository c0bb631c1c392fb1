/*
 * Holds a full parcelable article with title, author, date, lead and cover, followed by its body
 * as an ordered list of content blocks.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcelable
import androidx.annotation.Keep
import app.entity.ArticleFullEntity
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class ArticleFull (

  val id: Int,
  val title: String,
  val author: String,
  val date: String,
  val lead: String,
  val cover: String,
  val content: List<ArticleContent>

): Parcelable {

    companion object {

        /**
         * Content is assigned directly, so the entity must already expose a List<ArticleContent>.
         * ArticleContent.from is not applied per item here.
         */
        fun from(entity: ArticleFullEntity) = ArticleFull(
            id = entity.id,
            title = entity.title,
            author = entity.author,
            date = entity.date,
            lead = entity.lead,
            cover = entity.cover,
            content = entity.content
        )

    }
}
