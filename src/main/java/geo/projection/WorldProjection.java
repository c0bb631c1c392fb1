/*
 * Converts between latitude/longitude and spherical Mercator coordinates on a square of side
 * worldSize, with x growing eastward and y growing southward from the top-left corner.
 */
package geo.projection;

import com.google.android.gms.maps.model.LatLng;

import com.google.maps.android.geometry.Point;

public class WorldProjection {

    public final double worldSize;

    public WorldProjection(double worldSize) {
        this.worldSize = worldSize;
    }

    public LatLng toLatLng(Point point) {
        double x = point.x / worldSize - 0.5;
        double y = 0.5 - (point.y / worldSize);
        return new LatLng(
                90.0 - (Math.toDegrees(Math.atan(Math.exp(-y * 2 * Math.PI)) * 2)),
                x * 360.0
        );
    }

    public WorldPoint toWorldPoint(LatLng latLng) {
        // Example: longitude 0 and latitude 0 give x = y = 0.5, the centre of the square, before
        // scaling by worldSize.
        double x = latLng.longitude / 360.0 + 0.5;
        double y = 0.5 - 0.25 * Math.log((1.0 + Math.sin(Math.toRadians(latLng.latitude))) / (1.0 - Math.sin(Math.toRadians(latLng.latitude)))) / Math.PI;
        return new WorldPoint(x * worldSize, y * worldSize);
    }
}
