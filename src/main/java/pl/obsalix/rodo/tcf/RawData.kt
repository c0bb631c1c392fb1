/*
 * Holds the consent update time plus the yes and no ConsentItem lists, which Gson reads from
 * updated, consent_yes and consent_no, and passes them through a Parcel. writeToParcel writes the
 * time, then each list as a count followed by that many items. createFromParcel reads them back in
 * that same order, so the two methods must change together.
 */
package pl.obsalix.rodo.tcf

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RawData(
        @SerializedName("updated") val updated: String,
        @SerializedName("consent_yes") val consentYes: List<ConsentItem>,
        @SerializedName("consent_no") val consentNo: List<ConsentItem>
) : Parcelable {
        override fun writeToParcel(out: Parcel, flags: Int) {
                out.apply {
                        writeString(updated)
                        writeInt(consentYes.size)
                        consentYes.forEach { it.writeToParcel(out, flags) }
                        writeInt(consentNo.size)
                        consentNo.forEach { it.writeToParcel(out, flags) }
                }
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<RawData> {
                override fun createFromParcel(parcel: Parcel): RawData {
                        return RawData(
                                parcel.readString()!!,
                                parcel.readInt().let { count -> ArrayList<ConsentItem>(count).apply { repeat(count) { add(ConsentItem.createFromParcel(parcel)) } } },
                                parcel.readInt().let { count -> ArrayList<ConsentItem>(count).apply { repeat(count) { add(ConsentItem.createFromParcel(parcel)) } } }
                        )
                }

                override fun newArray(size: Int): Array<RawData?> {
                        return arrayOfNulls(size)
                }
        }
}
