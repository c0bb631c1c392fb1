package location

import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import app.location.LocationAvailabilityState
import app.location.LocationUpdatesCallback
import app.location.LocationCallbackDelegate
import app.location.LocationResultData

/**
 * Forwards every availability change and location result to LocationUpdatesCallback, converting each
 * into the app's own type after the base call.
 */
class LocationCallbackAdapter(
    private val callback: LocationUpdatesCallback
) : LocationCallback(), LocationCallbackDelegate {
    override fun onLocationAvailability(availability: LocationAvailability) {
        super.onLocationAvailability(availability)
        callback.onLocationAvailability(LocationAvailabilityState.from(availability))
    }

    override fun onLocationResult(result: LocationResult) {
        super.onLocationResult(result)
        callback.onLocationResult(LocationResultData.from(result))
    }
}
