/*
 * Base class for location update listeners. Subclasses implement onLocationResult and may override
 * onLocationAvailability, which does nothing by default. Construction creates a platform adapter
 * as delegate and passes this instance to it.
 */
package app.location

import location.LocationCallbackAdapter as FusedLocationCallbackAdapter
import location2.LocationCallbackAdapter
import services.PlatformDispatch.callOnPlatform

abstract class LocationUpdatesCallback {
    val delegate: LocationCallbackDelegate

    /**
     * Runs before any subclass constructor body, so the adapter receives this while subclass
     * properties are still uninitialised.
     */
    init {
        // First factory serves HMS devices, second one GMS devices.
        delegate = callOnPlatform({ createHmsDelegate(this) }, { createGmsDelegate(this) })
    }

    open fun onLocationAvailability(availability: LocationAvailabilityState) {}

    abstract fun onLocationResult(result: LocationResultData)

    private companion object {
        fun createHmsDelegate(callback: LocationUpdatesCallback): LocationCallbackDelegate =
            LocationCallbackAdapter(callback)

        fun createGmsDelegate(callback: LocationUpdatesCallback): LocationCallbackDelegate =
            FusedLocationCallbackAdapter(callback)
    }
}
