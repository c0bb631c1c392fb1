/*
 * Holds an id with a latitude/longitude pair that can be parcelled and also fed to map clustering
 * as a MapClusterItem. from copies the entity fields directly, with no defaults.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable
import app.entity.GeoPointEntity
import clustering.MapClusterItem
import pl.obsalix.msb.maps.model.LatLng

data class GeoPoint(val id: Int,
                    val lat: Double,
                    val lng: Double): Parcelable, MapClusterItem {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GeoPoint> = ParcelCreator()

        fun from(entity: GeoPointEntity) = GeoPoint(
                entity.id,
                entity.lat,
                entity.lng)
    }

    /**
     * Builds a new LatLng from lat and lng on each call.
     */
    override fun getPosition(): LatLng {
        return LatLng(lat, lng)
    }

    /**
     * Title and snippet are always null, so the cluster item carries no text of its own.
     */
    override fun getTitle(): String? {
        return null
    }

    override fun getSnippet(): String? {
        return null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeDouble(lat)
        dest.writeDouble(lng)
    }

    class ParcelCreator : Parcelable.Creator<GeoPoint> {
        override fun createFromParcel(parcel: Parcel): GeoPoint {
            // Arguments are evaluated left to right, so the reads match the int, double, double
            // order of writeToParcel.
            return GeoPoint(parcel.readInt(), parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<GeoPoint?> = arrayOfNulls(size)
    }

}
