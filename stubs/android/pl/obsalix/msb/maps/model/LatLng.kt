// Stand-in for the maker's msb SDK (not served): a platform-neutral position, converted to the
// Google or Huawei LatLng when handed to a map.
package pl.obsalix.msb.maps.model

import com.google.android.gms.maps.model.LatLng as GoogleLatLng
import com.huawei.hms.maps.model.LatLng as HuaweiLatLng

data class LatLng(val latitude: Double, val longitude: Double) {

    fun toGoogleLatLng(): GoogleLatLng = GoogleLatLng(latitude, longitude)

    fun toHuaweiLatLng(): HuaweiLatLng = HuaweiLatLng(latitude, longitude)

    companion object {
        fun fromGoogleLatLng(latLng: GoogleLatLng): LatLng = LatLng(latLng.latitude, latLng.longitude)
    }
}
