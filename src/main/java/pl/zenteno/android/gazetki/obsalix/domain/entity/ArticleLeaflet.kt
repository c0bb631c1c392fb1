/*
 * Points to a single page of a leaflet by id and page number, with a flag marking archived
 * leaflets.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class ArticleLeaflet (

    val id: Int,
    val pageNo: Int,
    val archived: Boolean,

): Parcelable {

    companion object {

        /**
         * Copies id, pageNo and archived from the page reference.
         */
        fun from(entity: LeafletPageRef) = ArticleLeaflet(
            id = entity.id,
            pageNo = entity.pageNo,
            archived = entity.archived
        )

    }

}
