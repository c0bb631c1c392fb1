/*
 * Holds a rectangle's height, width and x/y position, read by Gson from the JSON keys h, w, x and
 * y, and builds one from the domain ActiveRect.
 */
package app.entity

import com.google.gson.annotations.SerializedName
import pl.zenteno.android.gazetki.obsalix.domain.entity.ActiveRect

data class ActiveRectEntity(
    @SerializedName("h") val h: Double? = null,
    @SerializedName("w") val w: Double? = null,
    @SerializedName("x") val x: Double? = null,
    @SerializedName("y") val y: Double? = null
) {

    companion object {
        /**
         * Zero in every field, unlike the no-argument constructor, which leaves all four null.
         */
        val EMPTY = ActiveRectEntity(0.0, 0.0, 0.0, 0.0)


        fun from(entity: pl.zenteno.android.gazetki.obsalix.domain.entity.ActiveRect): ActiveRectEntity {
            return ActiveRectEntity(
                h = entity.h,
                w = entity.w,
                x = entity.x,
                y = entity.y
            )
        }
    }
}
