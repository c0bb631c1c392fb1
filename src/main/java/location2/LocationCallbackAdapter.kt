/*
 * Receives Huawei's location callbacks, converts each into the app's own availability or result
 * type, and forwards it to the wrapped LocationUpdatesCallback.
 */
package location2

import app.location.LocationAvailabilityState
import app.location.LocationUpdatesCallback
import app.location.LocationCallbackDelegate
import app.location.LocationResultData
import com.huawei.hms.location.LocationAvailability
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationResult

/**
 * The HMS counterpart of location.LocationCallbackAdapter: forwards the Huawei callbacks to
 * LocationUpdatesCallback in the app's own types.
 */
class LocationCallbackAdapter(
    private val callback: LocationUpdatesCallback
) : LocationCallback(), LocationCallbackDelegate {
    override fun onLocationAvailability(availability: LocationAvailability) {
        super.onLocationAvailability(availability)
        // Only the availability flag is carried over into LocationAvailabilityState.
        callback.onLocationAvailability(LocationAvailabilityState(availability.isLocationAvailable))
    }

    override fun onLocationResult(result: LocationResult) {
        super.onLocationResult(result)
        // Passes the newest location together with every location in this batch.
        callback.onLocationResult(LocationResultData(result.lastLocation, result.locations))
    }
}
