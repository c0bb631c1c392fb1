/*
 * Wraps either an HMS or a GMS location settings request, and a builder for it, in InstanceHolder
 * so callers pass one type on both platforms. The builder's no-argument constructor creates the
 * platform builder through callOnPlatform. addRequests and build dispatch again, converting each
 * LocationRequestOptions into that platform's request type. The cast getters assume the held
 * instance matches the platform the dispatch selects; a mismatched read throws ClassCastException.
 */
package app.location

import com.google.android.gms.location.LocationSettingsRequest as GmsLocationSettingsRequest
import com.huawei.hms.location.LocationSettingsRequest as HmsLocationSettingsRequest
import services.InstanceHolder
import services.PlatformDispatch.callOnPlatform

class LocationSettings : InstanceHolder {

    class LocationSettingsBuilder : InstanceHolder {

        constructor () : super(callOnPlatform({ createHmsBuilder() }, { createGmsBuilder() }))

        constructor (builder: HmsLocationSettingsRequest.Builder) : super(builder)

        constructor (builder: GmsLocationSettingsRequest.Builder) : super(builder)

        private companion object {
            fun createHmsBuilder(): Any = HmsLocationSettingsRequest.Builder()
            fun createGmsBuilder(): Any = GmsLocationSettingsRequest.Builder()
        }

        /**
         * Returns a new wrapper around the builder that addAllLocationRequests hands back, which
         * lets the call chain straight into build.
         */
        fun addRequests (
                lr: Collection<LocationRequestOptions>
        ) = callOnPlatform(
                {
                    LocationSettingsBuilder(
                        hmsBuilder.addAllLocationRequests(
                            lr.map {
                                ro: LocationRequestOptions -> ro.toHmsLocationRequest()
                            }
                        )
                    )
                },
                {
                    LocationSettingsBuilder(
                        gmsBuilder.addAllLocationRequests(
                            lr.map {
                                ro: LocationRequestOptions -> ro.toLocationRequest()
                            }
                        )
                    )
                }
        )

        /**
         * Builds the platform request and wraps it through the LocationSettings constructor for
         * that type.
         */
        fun build () = callOnPlatform(
            {
                LocationSettings(
                    hmsBuilder.build()
                )
            },
            {
                LocationSettings(
                    gmsBuilder.build()
                )
            }
        )

        /**
         * Unchecked casts of the held object. They rely on it having been created for the same
         * platform that callOnPlatform selects here.
         */
        private val gmsBuilder get() = instance as GmsLocationSettingsRequest.Builder
        private val hmsBuilder get() = instance as HmsLocationSettingsRequest.Builder
    }

    constructor (request: HmsLocationSettingsRequest) : super(request)

    constructor (request: GmsLocationSettingsRequest) : super(request)

    val gmsRequest get() = instance as GmsLocationSettingsRequest
    val hmsRequest get() = instance as HmsLocationSettingsRequest
}
