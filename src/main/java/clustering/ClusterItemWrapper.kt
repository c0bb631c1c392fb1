package clustering

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

/**
 * Hands a MapClusterItem to the Google clustering (maps-utils), which works on ClusterItems.
 */
class ClusterItemWrapper(val clusterItem: MapClusterItem) : ClusterItem {

    override fun getPosition(): LatLng = clusterItem.position.toGoogleLatLng()

    override fun getTitle(): String? = clusterItem.title

    override fun getSnippet(): String? = clusterItem.snippet

    override fun getZIndex(): Float? = null
}
