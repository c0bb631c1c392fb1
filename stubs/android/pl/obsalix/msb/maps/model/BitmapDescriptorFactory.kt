// Stand-in for the maker's msb SDK (not served): creates marker icons.
package pl.obsalix.msb.maps.model

object BitmapDescriptorFactory {

    @JvmStatic
    fun fromResource(resourceId: Int): BitmapDescriptor = BitmapDescriptor(resourceId)
}
