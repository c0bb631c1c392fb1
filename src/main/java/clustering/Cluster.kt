/*
 * Plain cluster of map items with its position, turned from a maps-utils cluster into this app's
 * types.
 */
package clustering

import pl.obsalix.msb.maps.model.LatLng

/**
 * A group of items shown as one marker.
 */
class Cluster(
  val position: LatLng,
  val items: Collection<MapClusterItem>
) {
  val size: Int
    get() = items.size

  companion object {
    /**
     * Converts the Google position to LatLng and unwraps each ClusterItemWrapper back into its
     * MapClusterItem.
     */
    fun from(cluster: com.google.maps.android.clustering.Cluster<ClusterItemWrapper>): Cluster =
      Cluster(LatLng.fromGoogleLatLng(cluster.position), cluster.items.map { it.clusterItem })
  }
}
