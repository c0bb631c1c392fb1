package app.leaflet

import app.data.model.ShoppingItemEntity
import com.google.gson.annotations.SerializedName

/**
 * One shopping list as GET shopping-list returns it.
 */
data class ShoppingListResponse(
    @SerializedName("items") val items: List<ShoppingItemEntity> = emptyList()
)
