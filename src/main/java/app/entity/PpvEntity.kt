/*
 * Pairs a page with a URL from JSON, and EMPTY gives one shared empty list.
 */
package app.entity

import com.google.gson.annotations.SerializedName

data class PpvEntity(
    @SerializedName("page")
    val page: String? = null,

    @SerializedName("url")
    val url: String? = null) {
    companion object {
        val EMPTY: List<PpvEntity> = emptyList()
    }
}
