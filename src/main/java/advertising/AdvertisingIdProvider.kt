/*
 * Gets and resets the device advertising ID through a provider. The provider is fixed once, when
 * the object is first initialised, as whatever PlatformDispatch.callOnPlatform returns from its
 * two supplier lambdas.
 */
package advertising

import android.content.Context
import app.ads.AdIdHelper
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import app.ads.AdIdHelper as GmsAdvertisingSdk
import services.PlatformDispatch
import java.io.IOException

object AdvertisingIdProvider {
    private val provider: AdsSdk = PlatformDispatch.callOnPlatform(
        { GmsAdvertisingSdk },
        { AdIdHelper }
    )

    @Throws(
        GooglePlayServicesNotAvailableException::class,
        GooglePlayServicesRepairableException::class,
        IOException::class
    )
    /**
     * Any of the declared Play services or IO exceptions from the provider reaches the caller
     * unchanged.
     */
    fun getAdvertisingId(ctx: Context): String? = provider.getAdvertisingId(ctx)
    fun resetAdvertisingId(ctx: Context) = provider.resetAdvertisingId(ctx)
}
