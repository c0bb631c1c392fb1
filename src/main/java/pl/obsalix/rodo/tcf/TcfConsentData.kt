/*
 * Wraps a response's status, code and RawData payload. All three stay private, and only
 * getConsents exposes a consent list. The parcel layout is status, then code, then RawData's own
 * layout, and createFromParcel reads them in that order.
 */
package pl.obsalix.rodo.tcf

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TcfConsentData(
        @SerializedName("status") private val status: String,
        @SerializedName("code") private val code: Int,
        @SerializedName("data") private val rawData: RawData
) : Parcelable {
        override fun writeToParcel(out: Parcel, flags: Int) {
                out.apply {
                        writeString(status)
                        writeInt(code)
                        rawData.writeToParcel(out, flags)
                }
        }

        override fun describeContents(): Int {
                return 0
        }

        fun getConsents(mode: Boolean): List<ConsentItem> {
                // true returns the consentYes list and false returns consentNo. The list is handed
                // back directly, with no copy made.
                return if (mode) rawData.consentYes else rawData.consentNo
        }

        companion object CREATOR : Parcelable.Creator<TcfConsentData> {
                override fun createFromParcel(parcel: Parcel): TcfConsentData {
                        return TcfConsentData(
                                parcel.readString()!!,
                                parcel.readInt(),
                                RawData.createFromParcel(parcel)
                        )
                }

                override fun newArray(size: Int): Array<TcfConsentData?> {
                        return arrayOfNulls(size)
                }
        }
}
