/*
 * Point type for coordinates produced by WorldProjection, scaled to worldSize.
 */
package geo.projection;

import com.google.maps.android.geometry.Point;

public class WorldPoint extends Point {

    public WorldPoint(double x, double y) {
        super(x, y);
    }
}
