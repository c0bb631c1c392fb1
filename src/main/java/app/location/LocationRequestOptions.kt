/*
 * Holds platform-neutral location request settings and converts them into either a GMS
 * LocationRequest or an HMS LocationRequest. Only the interval always has a value. Every other
 * field stays null until set, and null fields keep the platform's defaults. Fields are mutable, so
 * each conversion reads the values current at call time.
 */
package app.location

import com.google.android.gms.location.LocationRequest
import com.huawei.hms.location.LocationRequest as HmsLocationRequest

class LocationRequestOptions {

    /**
     * 3600 * 1000 ms = 3,600,000 ms, one hour.
     */
    private var intervalMillis: Long = 3600 * 1000L

    var granularity: Int? = null

    private var priority: Int? = null

    private var minUpdateIntervalMillis: Long? = null

    var durationMillis: Long? = null

    var maxUpdateAgeMillis: Long? = null

    var maxUpdateDelayMillis: Long? = null

    private var maxUpdates: Int? = null

    var minUpdateDistanceMeters: Float? = null

    var waitForAccurateLocation: Boolean? = null

    fun setIntervalMillis(millis: Long) {
        intervalMillis = millis
    }
    fun setMaxUpdates(count: Int?) {
        maxUpdates = count
    }
    fun setMinUpdateIntervalMillis(millis: Long?) {
        minUpdateIntervalMillis = millis
    }
    fun setPriority(value: Int?) {
        priority = value
    }

    fun toLocationRequest(): LocationRequest {

        // The interval goes into the builder up front. Each optional value is applied through its
        // setter only when it is non-null.
        val builder = LocationRequest.Builder(intervalMillis)

        durationMillis?.let(builder::setDurationMillis)
        granularity?.let(builder::setGranularity)
        priority?.let(builder::setPriority)
        maxUpdateAgeMillis?.let(builder::setMaxUpdateAgeMillis)
        maxUpdateDelayMillis?.let(builder::setMaxUpdateDelayMillis)
        maxUpdates?.let(builder::setMaxUpdates)
        minUpdateDistanceMeters?.let(builder::setMinUpdateDistanceMeters)
        minUpdateIntervalMillis?.let(builder::setMinUpdateIntervalMillis)
        waitForAccurateLocation?.let(builder::setWaitForAccurateLocation)

        return builder.build()
    }

    /**
     * Granularity, maxUpdateAgeMillis and waitForAccurateLocation are not carried into the HMS
     * request. durationMillis maps to setExpirationDuration, maxUpdateDelayMillis to
     * setMaxWaitTime, maxUpdates to setNumUpdates, minUpdateDistanceMeters to
     * setSmallestDisplacement and minUpdateIntervalMillis to setFastestInterval.
     */
    fun toHmsLocationRequest(): HmsLocationRequest {
        val request = HmsLocationRequest()
        durationMillis?.let(request::setExpirationDuration)
        priority?.let(request::setPriority)
        request.setInterval(intervalMillis)
        maxUpdateDelayMillis?.let(request::setMaxWaitTime)
        maxUpdates?.let(request::setNumUpdates)
        minUpdateDistanceMeters?.let(request::setSmallestDisplacement)
        minUpdateIntervalMillis?.let(request::setFastestInterval)
        return request
    }
}
