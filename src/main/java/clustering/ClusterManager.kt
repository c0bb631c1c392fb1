package clustering

import android.content.Context
import android.view.View
import app.maps.MapWrapper
import pl.obsalix.msb.maps.model.MarkerWrapper
import services.PlatformDispatch.callOnPlatform
import services.PlatformDispatch.runOnPlatform
import com.google.maps.android.clustering.ClusterManager as GoogleClusterManager

/**
 * Puts MapClusterItems on the map and groups them. On Google maps the maps-utils ClusterManager
 * does the clustering; the Huawei map clusters the markers of a ClusterMarkerManager itself.
 * Register it as the map's camera idle, marker click, info window click listener and info window
 * adapter.
 */
class ClusterManager(
  context: Context,
  private val map: MapWrapper
) : MapWrapper.CameraIdleListener,
  MapWrapper.MarkerClickListener,
  MapWrapper.InfoWindowClickListener,
  MapWrapper.InfoWindowAdapterProvider {

  private val googleClusterManager: GoogleClusterManager<ClusterItemWrapper>? =
    callOnPlatform({ null }, { GoogleClusterManager(context, map.getGoogleMap()) })

  private val huaweiClusterManager: ClusterMarkerManager? =
    callOnPlatform({ ClusterMarkerManager(map).apply { enableClustering() } }, { null })

  /**
   * The Google cluster manager that runs the clustering algorithm; only there on Google maps.
   */
  fun getAlgorithm(): GoogleClusterManager<ClusterItemWrapper> =
    googleClusterManager ?: throw IllegalStateException("clustering algorithm exists on Google maps only")

  fun setRenderer(renderer: ClusterRenderer) = runOnPlatform(
    { huaweiClusterManager!!.renderer = renderer.getMarkerRenderer() },
    { googleClusterManager!!.setRenderer(renderer.createClusterRenderer()) }
  )

  /**
   * The Huawei map uses its own clustering, so the algorithm applies to Google maps only.
   */
  fun setAlgorithm(algorithm: DistanceBasedAlgorithm) = runOnPlatform(
    { },
    { googleClusterManager!!.setAlgorithm(algorithm.toGoogleAlgorithm()) }
  )

  @Suppress("UNCHECKED_CAST")
  fun <T : MapClusterItem> setOnClusterItemClickListener(listener: OnClusterItemClickListener<T>?) = runOnPlatform(
    {
      huaweiClusterManager!!.clusterClickListener = listener?.let {
        ClusterClickListener { item -> it.onClusterItemClick(item as T) }
      }
    },
    {
      googleClusterManager!!.setOnClusterItemClickListener(listener?.let {
        GoogleClusterManager.OnClusterItemClickListener<ClusterItemWrapper> { item -> it.onClusterItemClick(item.clusterItem as T) }
      })
    }
  )

  fun addItems(items: Collection<MapClusterItem>) = runOnPlatform(
    { huaweiClusterManager!!.addItems(items) },
    { googleClusterManager!!.addItems(items.map { ClusterItemWrapper(it) }) }
  )

  fun clearItems() = runOnPlatform(
    { huaweiClusterManager!!.clearItems() },
    { googleClusterManager!!.clearItems() }
  )

  /**
   * Redraws the clusters of the current items; the Huawei map does this by itself.
   */
  fun cluster() = runOnPlatform(
    { },
    { googleClusterManager!!.cluster() }
  )

  override fun onCameraIdle() = runOnPlatform(
    { huaweiClusterManager!!.onCameraIdle() },
    { googleClusterManager!!.onCameraIdle() }
  )

  override fun onMarkerClick(marker: MarkerWrapper): Boolean = callOnPlatform(
    { huaweiClusterManager!!.onMarkerClick(marker) },
    { googleClusterManager!!.onMarkerClick(marker.getGoogleMarker()) }
  )

  override fun onInfoWindowClick(marker: MarkerWrapper) = runOnPlatform(
    { huaweiClusterManager!!.onInfoWindowClick(marker) },
    { googleClusterManager!!.onInfoWindowClick(marker.getGoogleMarker()) }
  )

  override fun getInfoWindow(marker: MarkerWrapper?): View? = marker?.let {
    callOnPlatform(
      { huaweiClusterManager!!.markerManager.getInfoWindow(it) },
      { googleClusterManager!!.markerManager.getInfoWindow(it.getGoogleMarker()) }
    )
  }

  override fun getInfoContents(marker: MarkerWrapper?): View? = marker?.let {
    callOnPlatform(
      { huaweiClusterManager!!.markerManager.getInfoContents(it) },
      { googleClusterManager!!.markerManager.getInfoContents(it.getGoogleMarker()) }
    )
  }

  /**
   * Return true to consume the click on an item's marker.
   */
  fun interface OnClusterItemClickListener<T : MapClusterItem> {
    fun onClusterItemClick(item: T): Boolean
  }

  fun interface ClusterClickListener : OnClusterItemClickListener<MapClusterItem>
}
