package app.leaflet

import jc.c_2

class ListEntry(
    @field:c_2("id") private val id: Int,
    @field:c_2("name") private val product: String,
    @field:c_2("price") private val price: Double,
    @field:c_2("quantity") private val quantity: Int,
    @field:c_2("done") private val done: Boolean,
    @field:c_2("position") private val position: Int?
) {

    companion object {
        fun fromEntity(item: pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListItem, position: Int?): ListEntry {
            // The entity's id must be set, or this throws NullPointerException; position stays
            // null when none is given.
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
