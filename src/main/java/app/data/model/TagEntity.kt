/*
 * Holds a tag as a Gson-mapped record, built from a domain OfferTag by the companion factory.
 */
package app.data.model

import com.google.gson.annotations.SerializedName
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferTag

data class TagEntity(
        @SerializedName("id")
        val id: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("isFavourite")
        val isFavourite: Boolean) {
    companion object {
        /**
         * The tag's isLikedTag value becomes isFavourite, while id and name are copied unchanged.
         */
        fun from(item: OfferTag) =
                TagEntity(item.id, item.name, item.isLikedTag)
    }
}
