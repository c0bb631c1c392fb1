/*
 * Gives the rest of the app one map object over either a Google or a Huawei map. Each method hands
 * a Huawei block and a Google block to the platform-dispatch helpers. The block that runs casts
 * the held instance to its SDK map type and calls the matching native method. Companion converters
 * turn the app's listener and adapter interfaces into SDK callbacks, wrapping each native marker
 * in a MarkerWrapper before passing it on. Camera and UI-settings calls take or return the sibling
 * wrapper types, so callers never handle SDK classes directly.
 */
package app.maps

import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.model.Marker as HuaweiMarker
import pl.obsalix.msb.maps.model.MarkerOptions
import pl.obsalix.msb.maps.model.MarkerWrapper
import services.InstanceHolder
import services.PlatformDispatch.callOnPlatform
import services.PlatformDispatch.runOnPlatform

class MapWrapper(
        map: GoogleMap
) : InstanceHolder(map) {

    /**
     * A null adapter is passed to the SDK as null instead of being converted, which removes any
     * adapter set earlier; the three listener setters below treat null the same way.
     */
    fun setInfoWindowAdapter(infoWindowAdapter: InfoWindowAdapterProvider?) = runOnPlatform(
        { getHuaweiMap().setInfoWindowAdapter(infoWindowAdapter?.let { InfoWindowAdapterProvider.toHuaweiAdapter(it) }) },
        { getGoogleMap().setInfoWindowAdapter(infoWindowAdapter?.let { InfoWindowAdapterProvider.toGoogleAdapter(it) }) }
    )

    fun setOnMarkerClickListener(listener: MarkerClickListener?) = runOnPlatform(
        { getHuaweiMap().setOnMarkerClickListener(listener?.let { MarkerClickListener.toHuaweiListener(it) }) },
        { getGoogleMap().setOnMarkerClickListener(listener?.let { MarkerClickListener.toGoogleListener(it) }) }
    )

    fun setOnCameraIdleListener(listener: CameraIdleListener?) = runOnPlatform(
        { getHuaweiMap().setOnCameraIdleListener(listener?.let { CameraIdleListener.toHuaweiListener(it) }) },
        { getGoogleMap().setOnCameraIdleListener(listener?.let { CameraIdleListener.toGoogleListener(it) }) }
    )

    fun setOnInfoWindowClickListener(listener: InfoWindowClickListener?) = runOnPlatform(
        { getHuaweiMap().setOnInfoWindowClickListener(listener?.let { InfoWindowClickListener.toHuaweiListener(it) }) },
        { getGoogleMap().setOnInfoWindowClickListener(listener?.let { InfoWindowClickListener.toGoogleListener(it) }) }
    )

    /**
     * Builds a new wrapper around the native settings object on each call; changes made through it
     * apply to the live map.
     */
    @Suppress("unused")
    fun getMapUiSettings(): UiSettingsWrapper = callOnPlatform(
        { UiSettingsWrapper(getHuaweiMap().uiSettings) },
        { UiSettingsWrapper(getGoogleMap().uiSettings) }
    )

    /**
     * The Google result is asserted non-null with !!, so a null marker throws NullPointerException
     * instead of being wrapped.
     */
    fun addMarker(markerOptions: MarkerOptions): MarkerWrapper = callOnPlatform(
        { MarkerWrapper(getHuaweiMap().addMarker(markerOptions.toHuaweiMarkerOptions())) },
        { MarkerWrapper(getGoogleMap().addMarker(markerOptions.toGoogleMarkerOptions())!!) }
    )

    fun clear() = runOnPlatform(
        { getHuaweiMap().clear() },
        { getGoogleMap().clear() }
    )

    /**
     * Jumps straight to the new camera position, while animateCamera below applies the same update
     * with an animation. Both read the update through the running platform's getter, so the
     * wrapper must hold that platform's type.
     */
    fun moveCamera(update: CameraUpdateWrapper) = runOnPlatform(
        { getHuaweiMap().moveCamera(update.getHuaweiCameraUpdate()) },
        { getGoogleMap().moveCamera(update.getGoogleCameraUpdate()) }
    )

    fun animateCamera(update: CameraUpdateWrapper) = runOnPlatform(
        { getHuaweiMap().animateCamera(update.getHuaweiCameraUpdate()) },
        { getGoogleMap().animateCamera(update.getGoogleCameraUpdate()) }
    )

    /**
     * Both getters are unchecked casts of the held instance; calling the one for the other
     * platform throws ClassCastException.
     */
    fun getGoogleMap(): GoogleMap = instance as GoogleMap

    fun getHuaweiMap(): HuaweiMap = instance as HuaweiMap

    // Map type constants of the active platform, resolved once
    companion object {
        @JvmField
        val none: Int = callOnPlatform({ HuaweiMap.MAP_TYPE_NONE }, { GoogleMap.MAP_TYPE_NONE })

        @JvmField
        val normal: Int = callOnPlatform({ HuaweiMap.MAP_TYPE_NORMAL }, { GoogleMap.MAP_TYPE_NORMAL })

        @JvmField
        val satellite: Int = callOnPlatform({ HuaweiMap.MAP_TYPE_SATELLITE }, { GoogleMap.MAP_TYPE_SATELLITE })

        @JvmField
        val terrain: Int = callOnPlatform({ HuaweiMap.MAP_TYPE_TERRAIN }, { GoogleMap.MAP_TYPE_TERRAIN })

        @JvmField
        val hybrid: Int = callOnPlatform({ HuaweiMap.MAP_TYPE_HYBRID }, { GoogleMap.MAP_TYPE_HYBRID })
    }

    interface InfoWindowAdapterProvider {

        /**
         * In the SDKs' contract, a null from getInfoWindow makes the map ask getInfoContents next,
         * and null from both keeps the default info window.
         */
        fun getInfoWindow(marker: MarkerWrapper?): View?

        fun getInfoContents(marker: MarkerWrapper?): View?

        companion object InfoWindowAdapterConverter {
            fun toHuaweiAdapter(callback: InfoWindowAdapterProvider): HuaweiMap.InfoWindowAdapter =
                HuaweiInfoWindowAdapter(callback)

            fun toGoogleAdapter(callback: InfoWindowAdapterProvider): GoogleMap.InfoWindowAdapter =
                GoogleInfoWindowAdapter(callback)

            private class HuaweiInfoWindowAdapter(
                private val infoWindowAdapterProvider: InfoWindowAdapterProvider
            ) : HuaweiMap.InfoWindowAdapter {
                // The Huawei callback may pass a null marker, which reaches the provider as null
                // instead of as a wrapper.
                override fun getInfoWindow(marker: HuaweiMarker?): View? =
                    infoWindowAdapterProvider.getInfoWindow(marker?.let { MarkerWrapper(it) })

                override fun getInfoContents(marker: HuaweiMarker?): View? =
                    infoWindowAdapterProvider.getInfoContents(marker?.let { MarkerWrapper(it) })
            }

            private class GoogleInfoWindowAdapter(
                private val infoWindowAdapterProvider: InfoWindowAdapterProvider
            ) : GoogleMap.InfoWindowAdapter {
                /**
                 * The Google callback's marker is non-null, so a MarkerWrapper is always built
                 * here.
                 */
                override fun getInfoWindow(marker: Marker): View? =
                    infoWindowAdapterProvider.getInfoWindow(
                        MarkerWrapper(marker)
                    )

                override fun getInfoContents(marker: Marker): View? =
                    infoWindowAdapterProvider.getInfoContents(
                        MarkerWrapper(marker)
                    )
            }
        }
    }

    fun interface MarkerClickListener {

        /**
         * The result goes straight back to the SDK, where true marks the click as handled and
         * skips the map's default marker behaviour.
         */
        fun onMarkerClick(marker: MarkerWrapper): Boolean

        companion object MarkerClickListenerConverter {
            /**
             * A new MarkerWrapper is built around the native marker on every click before the app
             * listener sees it.
             */
            fun toHuaweiListener(markerClickListener: MarkerClickListener): HuaweiMap.OnMarkerClickListener =
                HuaweiMap.OnMarkerClickListener { marker ->
                    markerClickListener.onMarkerClick(MarkerWrapper(marker))
                }

            fun toGoogleListener(markerClickListener: MarkerClickListener): GoogleMap.OnMarkerClickListener =
                GoogleMap.OnMarkerClickListener {
                    markerClickListener.onMarkerClick(MarkerWrapper(it))
                }
        }
    }

    interface CameraIdleListener {

        fun onCameraIdle(): Unit

        companion object CameraIdleListenerConverter {
            /**
             * Both converters only forward the argument-less idle event to the app listener.
             */
            fun toGoogleListener(listener: CameraIdleListener): GoogleMap.OnCameraIdleListener =
                GoogleMap.OnCameraIdleListener { listener.onCameraIdle() }

            fun toHuaweiListener(listener: CameraIdleListener): HuaweiMap.OnCameraIdleListener =
                HuaweiMap.OnCameraIdleListener { listener.onCameraIdle() }
        }
    }

    interface InfoWindowClickListener {

        fun onInfoWindowClick(marker: MarkerWrapper): Unit

        companion object InfoWindowClickListenerConverter {
            /**
             * Each info-window click wraps the native marker in a new MarkerWrapper before calling
             * back.
             */
            fun toGoogleListener(callback: InfoWindowClickListener): GoogleMap.OnInfoWindowClickListener =
                GoogleMap.OnInfoWindowClickListener { marker -> callback.onInfoWindowClick(MarkerWrapper(marker)) }

            fun toHuaweiListener(callback: InfoWindowClickListener): HuaweiMap.OnInfoWindowClickListener =
                HuaweiMap.OnInfoWindowClickListener { marker -> callback.onInfoWindowClick(MarkerWrapper(marker)) }
        }
    }
}
