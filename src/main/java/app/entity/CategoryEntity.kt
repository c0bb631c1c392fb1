/*
 * Gson-mapped category record with all fields nullable and defaulting to null, so a payload that
 * lacks any key still deserializes.
 */
package app.entity

import com.google.gson.annotations.SerializedName
import pl.zenteno.android.gazetki.obsalix.domain.entity.Category

data class CategoryEntity(
        @SerializedName("id") val id: Int? = null,
        @SerializedName("name") val title: String? = null,
        @SerializedName("trafficName") val trafficName: String? = null,
        @SerializedName("leafletCount") val itemsCount: Int? = null
) {
    companion object {
        /**
         * Copies a domain Category in constructor order; JSON key name fills title and
         * leafletCount fills itemsCount.
         */
        fun from(item: Category) = CategoryEntity(item.id, item.title, item.trafficName, item.itemsCount)
    }
}
