package clustering;

import pl.obsalix.msb.maps.model.LatLng;

/**
 * An item that can be put on the map through the ClusterManager: a position with an optional
 * title and snippet for its marker.
 */
public interface MapClusterItem {

    LatLng getPosition();

    String getTitle();

    String getSnippet();
}
