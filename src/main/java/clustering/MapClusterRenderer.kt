/*
 * Draws each single item as a pin icon and lets the base renderer draw groups above a size
 * threshold as clusters.
 */
package clustering

import android.content.Context
import app.maps.MapWrapper
import pl.obsalix.msb.maps.model.BitmapDescriptorFactory
import pl.obsalix.msb.maps.model.MarkerOptions

/**
 * Draws each store as a pin and groups of nearby stores as the default cluster bubble.
 */
class MapClusterRenderer(
  context: Context,
  map: MapWrapper,
  clusterManager: ClusterManager
) : ClusterRenderer(context, map, clusterManager) {

  override fun shouldRenderClusters(): Boolean = true

  override fun shouldRenderMarkers(): Boolean = true

  /**
   * Takes the options from renderer(item) and replaces only their icon with the pin.
   */
  override fun createMarkerRenderer(): (MapClusterItem) -> MarkerOptions = { item ->
    renderer(item).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pin))
  }

  override fun onClusterItemRendered(item: MapClusterItem, markerOptions: MarkerOptions) {
    // Items drawn through this callback get the same pin icon as those from createMarkerRenderer.
    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pin))
  }

  /**
   * size counts the cluster's items, so with a minimum of 4 a group of 3 does not count as a
   * cluster.
   */
  override fun shouldRenderAsCluster(cluster: Cluster): Boolean = cluster.size >= minClusterSize
}
