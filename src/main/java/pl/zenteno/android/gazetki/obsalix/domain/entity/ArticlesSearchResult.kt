/*
 * Pairs a total hit count with a mutable items list that defaults to empty but may be null.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class ArticlesSearchResult(

    val totalItems: Int,
    var items: List<Article>? = emptyList()

): Parcelable
