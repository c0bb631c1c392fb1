/*
 * Starts the maps SDK of the running platform and returns an Int status.
 */
package app.maps

import android.content.Context
import com.google.android.gms.maps.MapsInitializer as GoogleMapsInitializer
import com.huawei.agconnect.AGConnectOptionsBuilder
import com.huawei.hms.maps.MapsInitializer as HuaweiMapsInitializer
import services.PlatformDispatch.callOnPlatform

object MapsInitializerHelper {
    @JvmStatic
    fun initializeMaps(context: Context): Int = callOnPlatform(
        {
            // The API key is read from the AGConnect configuration and must be set before
            // initialize runs.
            HuaweiMapsInitializer.setApiKey(
                AGConnectOptionsBuilder().build(context).getString("client/api_key")
            )
            HuaweiMapsInitializer.initialize(context)
            // Huawei initialisation returns no status here, so 0 is returned to match Google,
            // where 0 means ConnectionResult.SUCCESS.
            0
        },
        { GoogleMapsInitializer.initialize(context) }
    )
}
