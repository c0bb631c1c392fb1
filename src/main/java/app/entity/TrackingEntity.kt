package app.entity

import jc.c_2

/**
 * Both lists default to empty but are nullable, so callers must still handle null.
 */
data class TrackingEntity(
    @c_2("ppv") val ppv: List<PpvEntity>? = emptyList(),
    @c_2("rpv") val rpv: List<String>? = emptyList()
) {
    companion object {
        /**
         * Ready-made instance for when no tracking data is available.
         */
        val EMPTY = TrackingEntity(PpvEntity.EMPTY, emptyList())
    }
}
