/*
 * Wraps the map UI settings of either SDK and forwards the toolbar, my-location-button and
 * zoom-control switches to whichever platform block runs. Each setter goes through the matching
 * getter's unchecked cast. A wrapper built from one SDK's settings must therefore be used only on
 * that platform, or the cast throws ClassCastException.
 */
package app.maps

import com.google.android.gms.maps.UiSettings as GoogleUiSettings
import com.huawei.hms.maps.UiSettings as HuaweiUiSettings
import services.InstanceHolder
import services.PlatformDispatch.runOnPlatform

class UiSettingsWrapper : InstanceHolder {

    constructor(uiSettings: GoogleUiSettings) : super(uiSettings)

    constructor(uiSettings: HuaweiUiSettings) : super(uiSettings)

    fun getHuaweiUiSettings(): HuaweiUiSettings = instance as HuaweiUiSettings

    fun getGoogleUiSettings(): GoogleUiSettings = instance as GoogleUiSettings

    fun setMapToolbarEnabled(enabled: Boolean) = runOnPlatform(
        { getHuaweiUiSettings().setMapToolbarEnabled(enabled) },
        { getGoogleUiSettings().setMapToolbarEnabled(enabled) }
    )

    fun setMyLocationButtonEnabled(enabled: Boolean) = runOnPlatform(
        { getHuaweiUiSettings().setMyLocationButtonEnabled(enabled) },
        { getGoogleUiSettings().setMyLocationButtonEnabled(enabled) }
    )

    fun setZoomControlsEnabled(enabled: Boolean) = runOnPlatform(
        { getHuaweiUiSettings().setZoomControlsEnabled(enabled) },
        { getGoogleUiSettings().setZoomControlsEnabled(enabled) }
    )
}
