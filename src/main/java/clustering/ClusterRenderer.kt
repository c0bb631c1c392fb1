/*
 * Bridges the maps-utils DefaultClusterRenderer to this package's cluster, item and marker types.
 * createClusterRenderer builds an anonymous DefaultClusterRenderer bound to the Google map and the
 * cluster manager's algorithm. Each of its callbacks wraps the library objects with Cluster.from,
 * MarkerOptions or MarkerWrapper and then calls the matching abstract or open hook here.
 * Subclasses decide whether the library's default cluster styling runs and whether a given cluster
 * is drawn as a cluster. The minimum cluster size is applied once, when the renderer is built.
 */
package clustering

import android.content.Context
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import app.maps.MapWrapper
import pl.obsalix.msb.maps.model.MarkerWrapper
import com.google.maps.android.clustering.Cluster as GoogleCluster
import com.google.maps.android.clustering.view.DefaultClusterRenderer

/**
 * Rendering for clusters
 * This class should be extended by the proper marker implementation
 */
abstract class ClusterRenderer(
  val context: Context,
  val map: MapWrapper,
  val clusterManager: ClusterManager
) {
  /**
   * Fixed to the companion's default; unlike getMarkerRenderer, it is not supplied by subclasses.
   */
  protected val renderer: (MapClusterItem) -> pl.obsalix.msb.maps.model.MarkerOptions = Companion::defaultMarkerRenderer
  protected abstract fun shouldRenderClusters(): Boolean
  protected abstract fun shouldRenderMarkers(): Boolean
  protected abstract fun createMarkerRenderer(): (MapClusterItem) -> pl.obsalix.msb.maps.model.MarkerOptions
  abstract fun onClusterItemRendered(item: MapClusterItem, markerOptions: pl.obsalix.msb.maps.model.MarkerOptions)
  abstract fun shouldRenderAsCluster(cluster: Cluster): Boolean
  protected open fun onClusterRendered(cluster: Cluster, markerOptions: pl.obsalix.msb.maps.model.MarkerOptions) {
  }
  protected open fun onClusterMarkerRendered(cluster: Cluster, marker: MarkerWrapper) {
  }
  protected val animate: Boolean = true
  protected val shouldClusterOnCameraIdle: Boolean = true
  /**
   * Read only inside createClusterRenderer, so an override takes effect for renderers built after
   * it.
   */
  open val minClusterSize: Int = 4

  /**
   * Calls createMarkerRenderer on every call, so a subclass may return a new function each time.
   */
  fun getMarkerRenderer() = createMarkerRenderer()

  /**
   * Each call builds a new renderer and reads getAlgorithm at that moment.
   */
  fun createClusterRenderer(): DefaultClusterRenderer<ClusterItemWrapper> =
    object : DefaultClusterRenderer<ClusterItemWrapper>(
      context,
      map.getGoogleMap(),
      clusterManager.getAlgorithm()
    ) {
      override fun onBeforeClusterItemRendered(item: ClusterItemWrapper, markerOptions: MarkerOptions) {
        // super is not called, so the library's default item styling is skipped and the hook alone
        // fills the options.
        onClusterItemRendered(item.clusterItem, pl.obsalix.msb.maps.model.MarkerOptions(markerOptions))
      }

      override fun onBeforeClusterRendered(cluster: GoogleCluster<ClusterItemWrapper>, markerOptions: MarkerOptions) {
        // When false, the library's default cluster styling is skipped; the hook still runs
        // afterwards, so a subclass can set its own look.
        if (shouldRenderClusters()) {
          super.onBeforeClusterRendered(cluster, markerOptions)
        }
        onClusterRendered(
          Cluster.from(cluster),
          pl.obsalix.msb.maps.model.MarkerOptions(
            markerOptions
          )
        )
      }

      override fun onClusterRendered(cluster: GoogleCluster<ClusterItemWrapper>, marker: Marker) {
        // Same pattern for the marker already created for the cluster: the default handling is
        // optional, the hook always runs.
        if (shouldRenderMarkers()) {
          super.onClusterRendered(cluster, marker)
        }
        onClusterMarkerRendered(
          Cluster.from(cluster),
          MarkerWrapper(
            marker
          )
        )
      }

      override fun shouldRenderAsCluster(cluster: GoogleCluster<ClusterItemWrapper>): Boolean {
        // super is not called, so the library's own check is not consulted and the subclass's
        // answer alone decides.
        return shouldRenderAsCluster(Cluster.from(cluster))
      }
    }.apply { setMinClusterSize(minClusterSize) }

  companion object {
    /**
     * Same rule as in ClusterMarkerManager: the title comes from the title, or else from the
     * snippet, and the snippet is set only when both exist.
     */
    fun defaultMarkerRenderer(item: MapClusterItem): pl.obsalix.msb.maps.model.MarkerOptions {
      return pl.obsalix.msb.maps.model.MarkerOptions().apply {
        position(item.position)

        item.title?.let {
          if (item.snippet != null) {
            title(it)
            snippet(item.snippet)
          } else {
            title(it)
          }
        } ?: item.snippet?.let { title(it) }
      }
    }
  }
}
