/*
 * Holds a parcelable article summary with id, title, logo and url, so it can be passed between
 * Android components.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcelable
import androidx.annotation.Keep
import app.entity.ArticleEntity
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class Article (

    val id: Int,
    val title: String,
    val logo: String,
    val url: String,

): Parcelable {

    companion object {

        /**
         * Builds an Article by copying the four entity fields unchanged.
         */
        fun from(entity: ArticleEntity) = Article(
            id = entity.id,
            title = entity.title,
            logo = entity.logo,
            url = entity.url
        )

    }
}
