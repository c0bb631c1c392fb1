// Stand-in for the maker's msb SDK (not served): a marker icon from a drawable resource, turned
// into Google's BitmapDescriptor when a marker is added (the Huawei stand-in keeps no icon).
package pl.obsalix.msb.maps.model

import com.google.android.gms.maps.model.BitmapDescriptor as GoogleBitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory as GoogleBitmapDescriptorFactory

class BitmapDescriptor(val resourceId: Int) {

    fun toGoogleBitmapDescriptor(): GoogleBitmapDescriptor = GoogleBitmapDescriptorFactory.fromResource(resourceId)
}
