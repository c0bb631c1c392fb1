/*
 * Chooses a platform location client once, at construction, and forwards settings checks,
 * last-location reads and update requests to it. callOnPlatform runs one of two factories: the HMS
 * one builds HmsLocationClient and the other builds FusedLocationClient. The choice then stays
 * fixed for the provider's whole life.
 */
package app.location

import android.app.Activity
import android.content.Context
import android.os.Looper
import location.FusedLocationClient
import location2.HmsLocationClient
import services.PlatformDispatch.callOnPlatform

class LocationProvider {

    private val client: LocationClient

    constructor (context: Context) {
        client = callOnPlatform({ createHmsClient(context) }, { createGmsClient(context) })
    }

    /**
     * Same dispatch as the Context constructor, but the activity itself is handed to the client
     * constructors.
     */
    constructor (activity: Activity) {
        client = callOnPlatform({ createHmsActivityClient(activity) }, { createGmsActivityClient(activity) })
    }

    /**
     * Wraps the options in a LocationSettings from LocationSettingsBuilder, whose own dispatch
     * picks the platform request type matching the client.
     */
    fun checkLocationSettings (
        lr: List<LocationRequestOptions>,
        onSuccess: () -> Unit,
        onError: (code: Int, error: Exception) -> Unit
    ) = client.checkLocationSettings (
        LocationSettings.LocationSettingsBuilder()
                .addRequests(lr = lr)
                .build(),
        onSuccess,
        onError
    )

    fun getLastLocation() = client.getLastLocation()

    fun removeLocationUpdates (
        callback: LocationUpdatesCallback
    ) = client.removeLocationUpdates(callback)

    fun requestLocationUpdates (
        lr: LocationRequestOptions,
        callback: LocationUpdatesCallback,
        looper: Looper
    ) = client.requestLocationUpdates(
        lr,
        callback,
        looper
    )

    private companion object {
        fun createHmsClient(context: Context): LocationClient = HmsLocationClient(context)
        fun createGmsClient(context: Context): LocationClient = FusedLocationClient(context)

        fun createHmsActivityClient(activity: Activity): LocationClient = HmsLocationClient(activity)
        fun createGmsActivityClient(activity: Activity): LocationClient = FusedLocationClient(activity)
    }
}
