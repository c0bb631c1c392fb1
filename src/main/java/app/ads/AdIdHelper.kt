/*
 * Implements AdsSdk on Google Play services: the advertising ID comes from AdvertisingIdClient,
 * and ad setup is handed to MobileAds.initialize.
 */
package app.ads

import advertising.AdsSdk
import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.identifier.AdvertisingIdClient

object AdIdHelper : AdsSdk {

    override fun getAdvertisingId(ctx: Context): String? {
        return AdvertisingIdClient
            .getAdvertisingIdInfo(ctx)
            .id
    }

    override fun initializeAds(ctx: Context) {
        MobileAds.initialize(ctx)
    }
}
