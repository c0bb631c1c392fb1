/*
 * Pairs a page string with a URL and parcels them as two strings, page first.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable
import app.entity.PpvEntity

data class PPVTracking (
    val page: String,
    val url: String
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(page)
            writeString(url)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PPVTracking> = object : Parcelable.Creator<PPVTracking> {
            override fun createFromParcel(parcel: Parcel): PPVTracking {
                // Reads page then url, matching writeToParcel; the non-null fields mean a parcel
                // written by this class always has both strings for the !! to find.
                return PPVTracking(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PPVTracking?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Maps each PpvEntity to one PPVTracking, turning a null page or url into an empty string
         * so the non-null fields hold; an empty input list gives an empty result.
         */
        fun from(entity: List<PpvEntity>): List<PPVTracking> {
            return entity.map {
                PPVTracking(it.page ?: "", it.url ?: "")
            }.toList()
        }
    }
}
