// Stand-in for the maker's msb SDK (not served): the callback of MapFragment.getMapAsync.
package pl.obsalix.msb.maps

import app.maps.MapWrapper

fun interface OnMapReadyCallback {
    fun onMapReady(map: MapWrapper)
}
