/*
 * Builds a City from a CityEntity and parcels it. Name and coordinates are always non-null here
 * because from fills in fallbacks. The three address strings stay nullable. The parcel order is
 * name, lat, lon, province, street, streetNumber, and CREATOR reads back in exactly that order.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable
import app.entity.CityEntity
import pl.obsalix.msb.maps.model.LatLng

data class City(
    val name: String,
    val lat: Double,
    val lon: Double,
    val province: String?,
    val street: String?,
    val streetNumber: String?
) : Parcelable {
    /**
     * Creates a new LatLng on every read. It is not a constructor property, so it is neither
     * parcelled nor part of data-class equality.
     */
    val latLng: LatLng
        get() = LatLng(this.lat, this.lon)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<City> = object : Parcelable.Creator<City> {
            override fun createFromParcel(parcel: Parcel) = City(
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<City?> = arrayOfNulls(size)
        }

        fun from(cityEntity: CityEntity): City {
            val name = cityEntity.name ?: ""
            // A missing coordinate falls back to 0.0, so an entity with no position gives a latLng
            // of 0.0, 0.0.
            val lat = cityEntity.lat ?: 0.0
            val lon = cityEntity.lon ?: 0.0

            return City(
                name = name,
                lat = lat,
                lon = lon,
                province = cityEntity.province,
                street = cityEntity.street,
                streetNumber = cityEntity.streetNumber
            )
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeDouble(lat)
        dest.writeDouble(lon)
        dest.writeString(province)
        dest.writeString(street)
        dest.writeString(streetNumber)
    }
}
