/*
 * Maps a shopping Sunday's description, date and type from JSON through Gson, with every field
 * nullable.
 */
package app.entity

import java.time.LocalDate
import com.google.gson.annotations.SerializedName

data class ShoppingSundayEntity(
    @SerializedName("description") val description: String? = null,
    @SerializedName("date") val date: LocalDate? = null,
    @SerializedName("type") val type: String? = null
)
