// Stand-in for the maker's msb SDK (not served): the map fragment of a layout. It is Google's
// SupportMapFragment and hands the ready map on wrapped in MapWrapper; there is no Huawei map here.
package pl.obsalix.msb.maps

import app.maps.MapWrapper
import com.google.android.gms.maps.SupportMapFragment

class MapFragment : SupportMapFragment() {

    fun getMapAsync(callback: OnMapReadyCallback) {
        getMapAsync(com.google.android.gms.maps.OnMapReadyCallback { googleMap ->
            callback.onMapReady(MapWrapper(googleMap))
        })
    }
}
