/*
 * Holds ppv tracking records and rpv strings, builds them from a TrackingEntity, and parcels them
 * as a count, then each ppv record inline, then the rpv string list.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable
import app.entity.TrackingEntity

data class Tracking(val ppv: List<PPVTracking>, val rpv: List<String>) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(ppv.size)
        ppv.forEach { it.writeToParcel(dest, flags) }
        dest.writeStringList(rpv)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tracking> = object : Parcelable.Creator<Tracking> {
            override fun createFromParcel(parcel: Parcel): Tracking {
                // The count tells how many PPVTracking records to read before the string list; for
                // example, a count of 2 reads two records and then rpv.
                val ppvSize = parcel.readInt()
                val ppv = mutableListOf<PPVTracking>()
                for (i in 0 until ppvSize) {
                    ppv.add(PPVTracking.CREATOR.createFromParcel(parcel))
                }
                val rpv = parcel.createStringArrayList()!!
                return Tracking(ppv, rpv)
            }

            override fun newArray(size: Int): Array<Tracking?> = arrayOfNulls(size)
        }

        /**
         * A null ppv or rpv list on the entity becomes an empty list.
         */
        fun from(entity: TrackingEntity) = Tracking(
                PPVTracking.from(entity.ppv ?: emptyList()),
                entity.rpv ?: emptyList()
        )
    }
}
