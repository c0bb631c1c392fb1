/*
 * Implements LocationClient on Google Play services, holding a fused location provider client and
 * a settings client created from the given Context or Activity. Location requests and removals
 * take the Play services LocationCallback out of the LocationUpdatesCallback's delegate, and every
 * task result comes back wrapped in TaskAdapter. Settings checks report through plain callbacks,
 * mapping each failure to a status code and an exception.
 */
package location

import android.app.Activity
import android.content.Context
import android.os.Looper
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationSettingsStatusCodes
import app.location.LocationUpdatesCallback
import app.location.LocationClient
import app.location.LocationRequestOptions
import app.location.LocationSettings
import pl.obsalix.msb.location.gms.GMSResolvableApiException
import app.task.TaskAdapter

class FusedLocationClient : LocationClient {
    private val fusedClient: com.google.android.gms.location.FusedLocationProviderClient
    private val settingsClient: com.google.android.gms.location.SettingsClient

    /**
     * Both constructors fill the same two clients; they differ only in which Android object the
     * clients are obtained from.
     */
    constructor(context: Context) : super() {
        fusedClient = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(context)
        settingsClient = com.google.android.gms.location.LocationServices.getSettingsClient(context)
    }

    constructor(activity: Activity) : super() {
        fusedClient = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(activity)
        settingsClient = com.google.android.gms.location.LocationServices.getSettingsClient(activity)
    }

    override fun requestLocationUpdates(
        lr: LocationRequestOptions,
        callback: LocationUpdatesCallback,
        looper: Looper
    ): TaskAdapter {
        val locationRequest = lr.toLocationRequest()
        // The delegate must be a LocationCallback such as LocationCallbackAdapter, otherwise the
        // cast throws ClassCastException.
        val locationCallback = callback.delegate as LocationCallback
        val gmsTask = fusedClient.requestLocationUpdates(locationRequest, locationCallback, looper)
        return TaskAdapter(gmsTask)
    }

    override fun removeLocationUpdates(callback: LocationUpdatesCallback): TaskAdapter {
        // Removal needs the same delegate object that was registered, so the callback passed here
        // must be the one given to requestLocationUpdates.
        val locationCallback = callback.delegate as LocationCallback
        val gmsTask = fusedClient.removeLocationUpdates(locationCallback)
        return TaskAdapter(gmsTask)
    }

    override fun checkLocationSettings(locationSettingsRequest: LocationSettings, onSuccess: () -> Unit, onError: (code: Int, error: Exception) -> Unit) {
        val gmsRequest = locationSettingsRequest.gmsRequest
        val gmsTask = settingsClient.checkLocationSettings(gmsRequest)
        gmsTask.addOnSuccessListener { onSuccess() }
            .addOnFailureListener { err ->
                // Only the two settings status codes are passed on as they are; any other code becomes -1
                val errorCode = when ((err as ApiException).statusCode) {
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> LocationSettingsStatusCodes.RESOLUTION_REQUIRED
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE
                    else -> -1
                }
                // Resolvable errors are wrapped as GMSResolvableApiException; any other exception
                // is passed on unchanged.
                fun resolveException(): Exception {
                    return if (err is ResolvableApiException) {
                        GMSResolvableApiException(err)
                    } else {
                        err
                    }
                }
                onError(errorCode, resolveException())
            }
    }

    /**
     * Returns the provider's last known location task wrapped in TaskAdapter; the location it
     * yields may be null.
     */
    override fun getLastLocation(): TaskAdapter = TaskAdapter(fusedClient.lastLocation)
}
