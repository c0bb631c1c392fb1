/*
 * Copies the last location and the location list out of a GMS LocationResult into a data class.
 * lastLocation may be null.
 */
package app.location

import android.location.Location
import com.google.android.gms.location.LocationResult

data class LocationResultData (
        val lastLocation: Location?,
        val locations: List<Location>
        ) {

    override fun toString() = "LocationResult(lastLocation=$lastLocation, locations=$locations)"

    companion object {
        fun from(lr: LocationResult) = LocationResultData (
                lastLocation = lr.lastLocation,
                locations = lr.locations
        )
    }
}
