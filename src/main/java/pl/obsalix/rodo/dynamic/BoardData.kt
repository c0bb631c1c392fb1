package pl.obsalix.rodo.dynamic

import android.os.Parcel
import android.os.Parcelable
import jc.c_2

data class BoardData(
    @c_2("version") val version: Int,
    @c_2("url") val url: String,
    @c_2("timestamp") val timestamp: Long,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Parcel fields carry no names. Write order version, url, timestamp must match the read order
     * in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(version)
        parcel.writeString(url)
        parcel.writeLong(timestamp)
    }

    companion object CREATOR : Parcelable.Creator<BoardData> {

        override fun createFromParcel(parcel: Parcel): BoardData =
            BoardData(
                version = parcel.readInt(),
                url = parcel.readString(),
                timestamp = parcel.readLong(),
            )

        override fun newArray(size: Int): Array<BoardData?> = arrayOfNulls(size)
    }
}
