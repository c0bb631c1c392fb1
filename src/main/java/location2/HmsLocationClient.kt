/*
 * Runs the app's LocationClient calls on Huawei's fused location and settings clients. Update,
 * removal and last-location calls wrap the returned Huawei task in a TaskAdapter. The settings
 * check reports through plain callbacks instead. Location callbacks reach Huawei through the HMS
 * LocationCallback held as their delegate.
 */
package location2

import android.app.Activity
import android.content.Context
import android.os.Looper
import app.location.LocationUpdatesCallback
import app.location.LocationClient
import app.location.LocationRequestOptions
import app.location.LocationSettings
import app.task.TaskAdapter
import com.huawei.hms.common.ApiException
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationServices
import com.huawei.hms.location.LocationSettingsStatusCodes
import com.huawei.hms.location.SettingsClient

/**
 * The HMS counterpart of location.FusedLocationClient, on Huawei's fused location service.
 */
class HmsLocationClient : LocationClient {
    private val fusedClient: FusedLocationProviderClient
    private val settingsClient: SettingsClient

    /**
     * Builds both clients from a plain context.
     */
    constructor(context: Context) : super() {
        fusedClient = LocationServices.getFusedLocationProviderClient(context)
        settingsClient = LocationServices.getSettingsClient(context)
    }

    /**
     * Builds both clients from an activity.
     */
    constructor(activity: Activity) : super() {
        fusedClient = LocationServices.getFusedLocationProviderClient(activity)
        settingsClient = LocationServices.getSettingsClient(activity)
    }

    /**
     * The callback's delegate must be an HMS LocationCallback, such as LocationCallbackAdapter, or
     * the cast throws a ClassCastException.
     */
    override fun requestLocationUpdates(lr: LocationRequestOptions, callback: LocationUpdatesCallback, looper: Looper): TaskAdapter =
        TaskAdapter(fusedClient.requestLocationUpdates(lr.toHmsLocationRequest(), callback.delegate as LocationCallback, looper))

    /**
     * Pass the same LocationUpdatesCallback used to request updates, so the same delegate object
     * is removed.
     */
    override fun removeLocationUpdates(callback: LocationUpdatesCallback): TaskAdapter =
        TaskAdapter(fusedClient.removeLocationUpdates(callback.delegate as LocationCallback))

    override fun checkLocationSettings(
        locationSettingsRequest: LocationSettings,
        onSuccess: () -> Unit,
        onError: (code: Int, error: Exception) -> Unit
    ) {
        // The success callback gets no settings response, only the signal that the check passed.
        settingsClient.checkLocationSettings(locationSettingsRequest.hmsRequest)
            .addOnSuccessListener { onSuccess() }
            .addOnFailureListener { err ->
                // As on GMS, only the two settings status codes are passed on; others become -1.
                val errorCode = when ((err as? ApiException)?.statusCode) {
                    // A resolvable settings failure keeps its code, so the caller can tell it
                    // apart. Any error that is not an ApiException has no status code and gives
                    // -1.
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> LocationSettingsStatusCodes.RESOLUTION_REQUIRED
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE
                    else -> -1
                }
                // The original exception is passed along with the code, so callers can still reach
                // its details, such as a resolution.
                onError(errorCode, err)
            }
    }

    /**
     * Wraps Huawei's last-known-location task.
     */
    override fun getLastLocation(): TaskAdapter = TaskAdapter(fusedClient.lastLocation)
}
