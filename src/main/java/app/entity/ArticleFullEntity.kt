package app.entity

import jc.c_2
import pl.zenteno.android.gazetki.obsalix.domain.entity.ArticleContent

data class ArticleFullEntity(
    @c_2("id") val id: Int,
    @c_2("title") val title: String,
    @c_2("author") val author: String,
    @c_2("date") val date: String,
    @c_2("lead") val lead: String,
    @c_2("cover") val cover: String,
    @c_2("content") val content: List<ArticleContent>
) {
    companion object {
        /**
         * Builds a field-by-field copy. The content list is passed by reference, so both instances
         * share the same list.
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
