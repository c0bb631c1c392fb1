// Stand-in for the maker's msb SDK (not served): a marker on a Google or Huawei map. Two wrappers
// of the same marker are equal.
package pl.obsalix.msb.maps.model

import com.google.android.gms.maps.model.Marker as GoogleMarker
import com.huawei.hms.maps.model.Marker as HuaweiMarker

class MarkerWrapper private constructor(private val marker: Any) {

    constructor(marker: GoogleMarker) : this(marker as Any)

    constructor(marker: HuaweiMarker) : this(marker as Any)

    fun getGoogleMarker(): GoogleMarker = marker as GoogleMarker

    fun getHuaweiMarker(): HuaweiMarker = marker as HuaweiMarker

    fun remove() {
        when (marker) {
            is GoogleMarker -> marker.remove()
            is HuaweiMarker -> marker.remove()
        }
    }

    override fun equals(other: Any?): Boolean = other is MarkerWrapper && other.marker == marker

    override fun hashCode(): Int = marker.hashCode()
}
