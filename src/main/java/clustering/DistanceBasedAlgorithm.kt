package clustering

import com.google.maps.android.clustering.algo.Algorithm
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm

/**
 * Groups items that lie closer than maxDistance (in dp on screen) into one cluster.
 */
class DistanceBasedAlgorithm(val maxDistance: Int) {

  fun toGoogleAlgorithm(): Algorithm<ClusterItemWrapper> =
    NonHierarchicalDistanceBasedAlgorithm<ClusterItemWrapper>().apply {
      maxDistanceBetweenClusteredItems = maxDistance
    }
}
