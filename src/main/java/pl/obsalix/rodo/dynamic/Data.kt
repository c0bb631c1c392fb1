/*
 * Holds the message version, url and timestamp, read from the msg-prefixed JSON keys, plus the
 * nested keyword data. It parcels all of these as one flat sequence.
 */
package pl.obsalix.rodo.dynamic

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("msgVersion") val version: Int,
    @SerializedName("msgUrl") val url: String,
    @SerializedName("msgTimestamp") val timestamp: Long,
    @SerializedName("keywords") val keywords: KeywordsData
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(version)
        parcel.writeString(url)
        parcel.writeLong(timestamp)
        // The keywords are written inline after the timestamp, not as a separate nested
        // parcelable. createFromParcel must therefore read them at exactly this point through
        // KeywordsData.CREATOR.
        keywords.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<Data> {

        override fun createFromParcel(parcel: Parcel): Data =
            Data(
                version = parcel.readInt(),
                url = parcel.readString().orEmpty(),
                timestamp = parcel.readLong(),
                keywords = KeywordsData.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
    }
}
