/*
 * Holds a rectangle as height, width, x and y doubles. ActiveModule scales these by the page size,
 * so they act as fractions of the page. from maps an ActiveRectEntity and defaults any missing
 * value to 0.0.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable
import app.entity.ActiveRectEntity

data class ActiveRect(
        val h: Double,
        val w: Double,
        val x: Double,
        val y: Double
) : Parcelable {
    /**
     * The reads must follow the h, w, x, y order that writeToParcel uses. Otherwise the values
     * swap without any error.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble())

    companion object {
        val EMPTY = ActiveRect(0.0, 0.0, 0.0, 0.0)

        @JvmField
        val CREATOR: Parcelable.Creator<ActiveRect> = object : Parcelable.Creator<ActiveRect> {
            override fun createFromParcel(parcel: Parcel): ActiveRect {
                return ActiveRect(parcel)
            }

            override fun newArray(size: Int): Array<ActiveRect?> {
                return arrayOfNulls(size)
            }
        }

        // Each null side becomes 0.0, so an entity with no values equals EMPTY.
        fun from(entity: ActiveRectEntity): ActiveRect {
            return ActiveRect(
                    entity.h ?: 0.0,
                    entity.w ?: 0.0,
                    entity.x ?: 0.0,
                    entity.y ?: 0.0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeDouble(h)
            writeDouble(w)
            writeDouble(x)
            writeDouble(y)
        }
    }
}
