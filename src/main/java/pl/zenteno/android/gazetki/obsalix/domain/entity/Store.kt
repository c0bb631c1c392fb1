/*
 * Represents a store with its coordinates, its distance, its address and opening hours for
 * weekdays, Saturdays and Sundays. The SerializedName annotations let Gson map JSON keys to
 * fields. from copies a StoreEntity field by field, and the Parcelable methods carry a store
 * between Android components, which requires writeToParcel and createFromParcel to keep one field
 * order.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable
import app.data.model.StoreEntity
import com.google.gson.annotations.SerializedName
import pl.obsalix.msb.maps.model.LatLng

data class Store(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("lat")
    val lat: Double,
    @SerializedName("lon")
    val lon: Double,
    @SerializedName("distance")
    val distance: Double,
    @SerializedName("city")
    val city: String,
    @SerializedName("streetName")
    val streetName: String,
    @SerializedName("streetNumber")
    val streetNumber: String,
    @SerializedName("workweekHours")
    val workweekHours: String?,
    @SerializedName("satHours")
    val satHours: String?,
    @SerializedName("sunHours")
    val sunHours: String?
) : Parcelable {

    /**
     * A new LatLng is built on every access from lat and lon, so it always matches them.
     */
    val latLng: LatLng get() = LatLng(lat, lon)

    /**
     * The write order must match createFromParcel exactly. Swapping lat and lon here, for example,
     * would still read without error but place the store elsewhere, because both are doubles.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeDouble(lat)
        parcel.writeDouble(lon)
        parcel.writeDouble(distance)
        parcel.writeString(city)
        parcel.writeString(streetName)
        parcel.writeString(streetNumber)
        parcel.writeString(workweekHours)
        parcel.writeString(satHours)
        parcel.writeString(sunHours)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Store> = object : Parcelable.Creator<Store> {
            override fun createFromParcel(parcel: Parcel): Store {
                // The four non-null strings are asserted with !!, so a parcel holding null for
                // name, city, streetName or streetNumber throws here. The three hours fields stay
                // nullable.
                return Store(
                    id = parcel.readInt(),
                    name = parcel.readString()!!,
                    lat = parcel.readDouble(),
                    lon = parcel.readDouble(),
                    distance = parcel.readDouble(),
                    city = parcel.readString()!!,
                    streetName = parcel.readString()!!,
                    streetNumber = parcel.readString()!!,
                    workweekHours = parcel.readString(),
                    satHours = parcel.readString(),
                    sunHours = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Store?> {
                return arrayOfNulls(size)
            }
        }

        fun from(storeEntity: StoreEntity): Store {
            return Store(
                id = storeEntity.id,
                name = storeEntity.name,
                lat = storeEntity.lat,
                lon = storeEntity.lon,
                distance = storeEntity.distance,
                city = storeEntity.city,
                streetName = storeEntity.streetName,
                streetNumber = storeEntity.streetNumber,
                workweekHours = storeEntity.workweekHours,
                satHours = storeEntity.satHours,
                sunHours = storeEntity.sunHours
            )

        }
    }
}
