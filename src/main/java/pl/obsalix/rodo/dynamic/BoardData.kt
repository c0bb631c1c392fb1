/*
 * Carries a board's version, url and timestamp. Gson parses it from JSON by the serialized names,
 * and it moves between Android components as a Parcelable.
 */
package pl.obsalix.rodo.dynamic

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BoardData(
    @SerializedName("version") val version: Int,
    @SerializedName("url") val url: String,
    @SerializedName("timestamp") val timestamp: Long,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(version)
        parcel.writeString(url)
        parcel.writeLong(timestamp)
    }

    companion object CREATOR : Parcelable.Creator<BoardData> {

        /**
         * Fields are read back in the same order that writeToParcel writes them. A null url
         * becomes an empty string.
         */
        override fun createFromParcel(parcel: Parcel): BoardData =
            BoardData(
                version = parcel.readInt(),
                url = parcel.readString().orEmpty(),
                timestamp = parcel.readLong(),
            )

        override fun newArray(size: Int): Array<BoardData?> = arrayOfNulls(size)
    }
}
