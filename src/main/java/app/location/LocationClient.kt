package app.location

import android.os.Looper
import app.task.TaskAdapter

/**
 * A platform's location service: location updates, the last known location and the check of the
 * device's location settings.
 */
abstract class LocationClient {

    abstract fun requestLocationUpdates(lr: LocationRequestOptions, callback: LocationUpdatesCallback, looper: Looper): TaskAdapter

    abstract fun removeLocationUpdates(callback: LocationUpdatesCallback): TaskAdapter

    /**
     * Exactly one of onSuccess and onError runs; onError gets the settings status code and the
     * failure.
     */
    abstract fun checkLocationSettings(
        locationSettingsRequest: LocationSettings,
        onSuccess: () -> Unit,
        onError: (code: Int, error: Exception) -> Unit
    )

    abstract fun getLastLocation(): TaskAdapter
}
