/*
 * Turns cluster items into map markers through a replaceable renderer function, puts them in the
 * default collection of a MarkerManager and records which marker belongs to which item. Marker and
 * info-window clicks are passed to that MarkerManager, which hands each one to the collection
 * owning the marker. Setting clusterClickListener installs a collection listener that maps a
 * clicked marker back to its item. Clustering is turned on through a flag on the underlying map.
 */
package clustering

import app.maps.MapWrapper
import pl.obsalix.msb.maps.model.MarkerOptions
import pl.obsalix.msb.maps.model.MarkerWrapper

/**
 * Manages cluster items and the markers added for them
 * All markers are placed in the default marker collection
 */
class ClusterMarkerManager(
  private val map: MapWrapper,
  val markerManager: MarkerManager = MarkerManager(map)
) : MapWrapper.CameraIdleListener,
  MapWrapper.MarkerClickListener,
  MapWrapper.InfoWindowClickListener {
  /**
   * Keyed by item, so adding an equal item twice replaces the entry while the first marker stays
   * on the map in the collection.
   */
  private val markerMap = hashMapOf<MapClusterItem, MarkerWrapper>()

  override fun onMarkerClick(marker: MarkerWrapper): Boolean {
    return markerManager.onMarkerClick(marker)
  }

  override fun onInfoWindowClick(marker: MarkerWrapper) {
    markerManager.onInfoWindowClick(marker)
  }

  /**
   * Does nothing, so markers are not re-rendered when the camera stops.
   */
  override fun onCameraIdle() {
  }

  /**
   * Read on every addItem call, so replacing it affects only items added afterwards.
   */
  var renderer: (MapClusterItem) -> MarkerOptions = Companion::defaultMarkerRenderer
  var clusterClickListener: ClusterManager.ClusterClickListener? = null
    set(value) {
      field = value

      // Replaces the default collection's click listener; null removes it, and clicks then report
      // false through MarkerManager.
      markerManager.defaultCollection.markerClickListener = when (value) {
        null -> null
        else -> MapWrapper.MarkerClickListener { marker ->
          val res = markerMap.filterValues { it == marker }
          val item = res.keys.singleOrNull()
          item?.let { value.onClusterItemClick(it) } ?: false
        }
      }
    }

  fun addItem(myItem: MapClusterItem) {
    val marker = markerManager.defaultCollection.addMarker(renderer.invoke(myItem))
    markerMap[myItem] = marker
  }

  fun addItems(items: Collection<MapClusterItem>) {
    items.forEach { addItem(it) }
  }

  /**
   * Clears the collection, which removes its markers from the map, and the lookup map together so
   * the two stay in step.
   */
  fun clearItems() {
    markerManager.defaultCollection.clear()
    markerMap.clear()
  }

  fun enableClustering() {
    map.getHuaweiMap().setMarkersClustering(true)
  }

  companion object {
    fun defaultMarkerRenderer(item: MapClusterItem): MarkerOptions {
      return MarkerOptions().apply {
        position(item.position)

        // The title wins; with only a snippet, the snippet becomes the title, e.g. title null and
        // snippet "A" give title "A" and no snippet.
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
