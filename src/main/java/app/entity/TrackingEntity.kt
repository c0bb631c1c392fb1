/*
 * Maps tracking data from the JSON keys ppv and rpv, where rpv is a list of strings and both
 * default to empty lists.
 */
package app.entity

import com.google.gson.annotations.SerializedName

data class TrackingEntity(
    @SerializedName("ppv") val ppv: List<PpvEntity>? = emptyList(),
    @SerializedName("rpv") val rpv: List<String>? = emptyList()
) {
    companion object {
        val EMPTY = TrackingEntity(PpvEntity.EMPTY, emptyList())
    }
}
