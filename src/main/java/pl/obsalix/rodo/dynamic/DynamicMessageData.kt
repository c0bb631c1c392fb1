/*
 * Wraps a JSON response made of status, code and data. It can be reduced to a BoardData by copying
 * data's version, url and timestamp, which drops the keywords.
 */
package pl.obsalix.rodo.dynamic

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DynamicMessageData(
    @SerializedName("status") val status: String,
    @SerializedName("code") val code: Int,
    @SerializedName("data") val data: Data
) : Parcelable {

    fun toBoardData() : BoardData =
        BoardData(data.version, data.url, data.timestamp)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeInt(code)
        data.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<DynamicMessageData> {

        override fun createFromParcel(parcel: Parcel): DynamicMessageData =
            DynamicMessageData(
                status = parcel.readString() ?: "",
                code = parcel.readInt(),
                data = Data.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int): Array<DynamicMessageData?> = arrayOfNulls(size)
    }
}
