/*
 * Groups markers into named collections and keeps a reverse index from each marker to its
 * collection. The map-level click, info-window click and info-window content callbacks use this
 * index to reach the listener or adapter held by the owning collection. Collections are created on
 * request, and the default one is created on first access. Markers must be added through a
 * collection, because only MarkerCollection.addMarker writes the index; markers missing from it
 * get null or false.
 */
package clustering

import android.view.View
import app.maps.MapWrapper
import pl.obsalix.msb.maps.model.MarkerOptions
import pl.obsalix.msb.maps.model.MarkerWrapper

/**
 * Manages a set of markers
 * All markers should be part of a marker collection
 */
class MarkerManager(
  private val map: MapWrapper
) : MapWrapper.InfoWindowAdapterProvider,
  MapWrapper.MarkerClickListener,
  MapWrapper.InfoWindowClickListener {
  private val collections = hashMapOf<String, MarkerCollection>()
  /**
   * Shared by all collections; addMarker writes entries and clear removes them one by one.
   */
  private val markerToCollection = hashMapOf<MarkerWrapper, MarkerCollection>()

  override fun getInfoContents(marker: MarkerWrapper?) =
    marker?.let { markerToCollection[it]?.infoWindowAdapter?.getInfoContents(it) }

  override fun onInfoWindowClick(marker: MarkerWrapper) {
    markerToCollection[marker]?.infoWindowClickListener?.onInfoWindowClick(marker)
  }

  override fun onMarkerClick(marker: MarkerWrapper): Boolean {
    // Returns false when the marker has no collection or its collection has no listener, leaving
    // the click unconsumed.
    return markerToCollection[marker]?.markerClickListener?.onMarkerClick(marker) ?: false
  }

  override fun getInfoWindow(marker: MarkerWrapper?): View? {
    return marker?.let { markerToCollection[it]?.infoWindowAdapter?.getInfoWindow(it) }
  }

  fun getCollection(id: String): MarkerCollection? = collections[id]

  /**
   * The first read creates the "Default" collection; later reads return that same instance, so
   * listeners set on it persist.
   */
  val defaultCollection: MarkerCollection
    get() = getCollection(DEFAULT) ?: createCollection(DEFAULT)

  fun createCollection(id: String): MarkerCollection {
    // A duplicate id is rejected instead of replacing the existing collection and its markers.
    if (collections[id] != null) {
      throw IllegalArgumentException("collection id is not unique: $id")
    }
    val markerCollection = MarkerCollection()
    collections[id] = markerCollection
    return markerCollection
  }

  /**
   * Declared inner so it can reach the enclosing manager's map and markerToCollection.
   */
  inner class MarkerCollection {
    private val markers = hashSetOf<MarkerWrapper>()
    var markerClickListener: MapWrapper.MarkerClickListener? = null
    var infoWindowAdapter: MapWrapper.InfoWindowAdapterProvider? = null
    var infoWindowClickListener: MapWrapper.InfoWindowClickListener? = null

    fun addMarker(opts: MarkerOptions): MarkerWrapper {
      // Changes the caller's options, so every marker added here is flagged clusterable.
      opts.clusterable(true)
      val marker = map.addMarker(opts)
      markers.add(marker)

      markerToCollection[marker] = this@MarkerCollection
      return marker
    }

    fun clear() {
      markers.forEach {
        // Each marker leaves both the map and the index; the collection itself stays registered
        // and can be reused.
        it.remove()
        markerToCollection.remove(it)
      }
      markers.clear()
    }
  }

  companion object {
    private const val DEFAULT = "Default"
  }
}
