package pl.obsalix.rodo.tcf

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement

data class ConsentItem(
        @SerializedName("key") val key: String,
        @SerializedName("type") val type: String,
        @SerializedName("value") val value: JsonElement?
) : Parcelable {
        /**
         * The write order (key, type, value) must match the read order in createFromParcel.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(key)
                out.writeString(type)
                out.writeString(value?.toString())
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<ConsentItem> {
                /**
                 * The !! throws if a null string is read. key and type are non-null, so
                 * writeToParcel never writes a null for them. value goes through
                 * writeString/readString as its JSON text, so null survives.
                 */
                override fun createFromParcel(parcel: Parcel): ConsentItem {
                        return ConsentItem(
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()?.let { Gson().fromJson(it, JsonElement::class.java) }
                        )
                }

                override fun newArray(size: Int): Array<ConsentItem?> {
                        return arrayOfNulls(size)
                }
        }
}
