/*
 * Maps a user-selected item's id, name and rectangle from JSON, decoding the rectangle as an
 * ActiveRectEntity.
 */
package app.entity

import com.google.gson.annotations.SerializedName

data class UserSelectedEntity(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("rect") val rect: ActiveRectEntity? = null
)
