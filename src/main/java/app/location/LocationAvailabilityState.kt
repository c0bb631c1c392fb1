/*
 * Wraps the GMS LocationAvailability in a plain data class that holds only its availability flag,
 * which from copies once.
 */
package app.location

import com.google.android.gms.location.LocationAvailability

data class LocationAvailabilityState (
    val isLocationAvailable: Boolean
) {
    override fun toString() = "LocationAvailability(isLocationAvailable=$isLocationAvailable)"

    companion object {
        fun from(availability: LocationAvailability) = LocationAvailabilityState (
            isLocationAvailable = availability.isLocationAvailable
        )
    }
}
