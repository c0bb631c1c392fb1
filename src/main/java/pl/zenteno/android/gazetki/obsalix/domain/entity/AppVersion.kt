/*
 * Wraps a version string so that it can be built from an AppVersionEntity and passed through a
 * Parcel. The string is written and read back as its only value.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable
import app.entity.AppVersionEntity

data class AppVersion(
        val version: String
) : Parcelable {

    /**
     * The read asserts non-null because writeToParcel always writes the non-null version property.
     * A null in this slot would throw here.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString()!!)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppVersion> = object : Parcelable.Creator<AppVersion> {
            override fun createFromParcel(parcel: Parcel): AppVersion {
                return AppVersion(parcel)
            }

            override fun newArray(size: Int): Array<AppVersion?> {
                return arrayOfNulls(size)
            }
        }

        fun from(appVersionEntity: AppVersionEntity): AppVersion {
            return AppVersion(
                    appVersionEntity.version)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(version)
        }
    }
}
