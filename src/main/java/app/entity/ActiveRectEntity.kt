package app.entity

import jc.c_2
import pl.zenteno.android.gazetki.obsalix.domain.entity.ActiveRect

data class ActiveRectEntity(
    @c_2("h") val h: Double? = null,
    @c_2("w") val w: Double? = null,
    @c_2("x") val x: Double? = null,
    @c_2("y") val y: Double? = null
) {

    companion object {
        /**
         * All-zero rectangle, which is not the same as the default constructor, where every field
         * is null.
         */
        val EMPTY = ActiveRectEntity(0.0, 0.0, 0.0, 0.0)


        /**
         * Copies the four coordinates unchanged, and nulls stay null.
         */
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
