/*
 * Builds a camera update that centres on a point at a given zoom level. It converts the app's
 * LatLng to the SDK type used by whichever platform block runs, then wraps the result.
 */
package app.maps

import com.google.android.gms.maps.CameraUpdateFactory as GoogleCameraUpdateFactory
import com.huawei.hms.maps.CameraUpdateFactory as HuaweiCameraUpdateFactory
import pl.obsalix.msb.maps.model.LatLng
import services.PlatformDispatch.callOnPlatform

object CameraUpdates {
    @JvmStatic
    fun newZoomCameraUpdate(latLng: LatLng, zoom: Float) = callOnPlatform(
        { CameraUpdateWrapper(HuaweiCameraUpdateFactory.newLatLngZoom(latLng.toHuaweiLatLng(), zoom)) },
        { CameraUpdateWrapper(GoogleCameraUpdateFactory.newLatLngZoom(latLng.toGoogleLatLng(), zoom)) }
    )
}
