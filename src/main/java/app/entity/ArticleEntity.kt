package app.entity

import jc.c_2
import pl.zenteno.android.gazetki.obsalix.domain.entity.Article

data class ArticleEntity(
    @c_2("id") val id: Int,
    @c_2("title") val title: String,
    @c_2("logo") val logo: String,
    @c_2("url") val url: String
) {
    companion object {
        /**
         * Returns a new Article with the same id, title, logo and url.
         */
        fun from(entity: Article): Article {
            return Article(entity.id, entity.title, entity.logo, entity.url)
        }
    }
}
