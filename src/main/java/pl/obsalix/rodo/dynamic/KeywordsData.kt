/*
 * Holds four company text fields that Gson reads from the keywords JSON object. It parcels them as
 * four strings in declaration order. Data embeds this layout directly inside its own parcel.
 */
package pl.obsalix.rodo.dynamic

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class KeywordsData(
    @SerializedName("companyName") val companyName: String,
    @SerializedName("companyAddress") val companyAddress: String,
    @SerializedName("companyKrs") val companyKrs: String,
    @SerializedName("companyNip") val companyNip: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(companyName)
        parcel.writeString(companyAddress)
        parcel.writeString(companyKrs)
        parcel.writeString(companyNip)
    }

    companion object CREATOR : Parcelable.Creator<KeywordsData> {

        override fun createFromParcel(parcel: Parcel): KeywordsData =
            KeywordsData(
                companyName = parcel.readString() ?: "",
                companyAddress = parcel.readString() ?: "",
                companyKrs = parcel.readString() ?: "",
                companyNip = parcel.readString() ?: ""
            )

        override fun newArray(size: Int): Array<KeywordsData?> = arrayOfNulls(size)
    }
}
