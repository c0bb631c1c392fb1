package advertising

import android.content.Context

/**
 * The ads SDK of the device's platform: it reads the advertising id and starts the ads library.
 */
interface AdsSdk {
    fun getAdvertisingId(ctx: Context): String?

    fun initializeAds(ctx: Context)

    /**
     * The ads library reads the advertising id afresh when it is initialised.
     */
    fun resetAdvertisingId(ctx: Context) = initializeAds(ctx)
}
