// Stand-in for the maker's msb SDK (not served): the options of a marker. It writes through to the
// Google MarkerOptions it holds (also when it wraps options a Google renderer created) and builds
// the Huawei options on demand.
package pl.obsalix.msb.maps.model

import com.google.android.gms.maps.model.MarkerOptions as GoogleMarkerOptions
import com.huawei.hms.maps.model.MarkerOptions as HuaweiMarkerOptions

class MarkerOptions(private val googleOptions: GoogleMarkerOptions) {

    private var position: LatLng? = googleOptions.position?.let { LatLng.fromGoogleLatLng(it) }
    private var title: String? = googleOptions.title
    private var snippet: String? = googleOptions.snippet
    private var clusterable: Boolean = false

    constructor() : this(GoogleMarkerOptions())

    fun position(latLng: LatLng): MarkerOptions {
        position = latLng
        googleOptions.position(latLng.toGoogleLatLng())
        return this
    }

    fun title(title: String?): MarkerOptions {
        this.title = title
        googleOptions.title(title)
        return this
    }

    fun snippet(snippet: String?): MarkerOptions {
        this.snippet = snippet
        googleOptions.snippet(snippet)
        return this
    }

    fun icon(icon: BitmapDescriptor): MarkerOptions {
        googleOptions.icon(icon.toGoogleBitmapDescriptor())
        return this
    }

    /**
     * Only the Huawei map clusters markers itself; Google clustering is done by the cluster
     * manager.
     */
    fun clusterable(clusterable: Boolean): MarkerOptions {
        this.clusterable = clusterable
        return this
    }

    fun toGoogleMarkerOptions(): GoogleMarkerOptions = googleOptions

    fun toHuaweiMarkerOptions(): HuaweiMarkerOptions {
        val options = HuaweiMarkerOptions()
        position?.let { options.position(it.toHuaweiLatLng()) }
        title?.let { options.title(it) }
        snippet?.let { options.snippet(it) }
        options.clusterable(clusterable)
        return options
    }
}
