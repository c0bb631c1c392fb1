/*
 * A Gson-serialisable shopping list row with the JSON keys id, name, price, quantity, done and
 * position, built from the domain entity.
 */
package app.leaflet

import com.google.gson.annotations.SerializedName

class ListEntry(
    @field:SerializedName("id") private val id: Int,
    @field:SerializedName("name") private val product: String,
    @field:SerializedName("price") private val price: Double,
    @field:SerializedName("quantity") private val quantity: Int,
    @field:SerializedName("done") private val done: Boolean,
    @field:SerializedName("position") private val position: Int?
) {

    companion object {
        fun fromEntity(item: pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListItem, position: Int?): ListEntry {
            // id!! throws a NullPointerException if the entity has no id. A null position is left
            // out of the JSON under Gson's default settings.
            return ListEntry(
                item.id!!,
                item.product,
                item.price,
                item.itemsCount,
                item.isChecked,
                position
            )
        }
    }

}
