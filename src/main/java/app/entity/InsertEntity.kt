/*
 * Models one insert read from JSON via Gson: id, name, kind, nested HTML content and a trackers
 * string, all nullable.
 */
package app.entity

import com.google.gson.annotations.SerializedName

data class InsertEntity(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("kind") val kind: String? = null,
    @SerializedName("html") val html: InsertContentEntity? = null,
    @SerializedName("trackers") val trackers: String? = null
)
