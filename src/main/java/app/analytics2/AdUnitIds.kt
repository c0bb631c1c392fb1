/*
 * Builds the ad unit path strings for each screen and maps a search mode to one of them. Each path
 * uses a brand segment that depends on whether the device has Google mobile services.
 * createRectangleAdSize takes its banner size from integer resources.
 */
package app.analytics2

import android.content.res.Resources
import app.resources.IntegerIds
import com.google.android.gms.ads.AdSize
import pl.obsalix.msb.core.MobileServices
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchMode

object AdUnitIds {
    /**
     * MobileServices.isGms() is checked once, when the object initializes. The ad unit strings
     * below copy the brand at that same moment, so they keep the value chosen then.
     */
    private var brand: String = if (MobileServices.isGms()) {
        "ding_android"
    } else {
        "ding_huawei"
    }

    val gazetkiAdUnit: String = "/44520695/Aplikacje/$brand/gazetki_rectangle"
    val ofertyAdUnit: String = "/44520695/Aplikacje/$brand/oferty_rectangle"
    val sklepAdUnit: String = "/44520695/Aplikacje/$brand/sklep_rectangle"
    val kategorieAdUnit: String = "/44520695/Aplikacje/$brand/kategorie_rectangle"
    /**
     * Makes this a plain static field on AdUnitIds for Java callers.
     */
    @JvmField
    val gazetkaViewerAdUnit: String = "/44520695/Aplikacje/$brand/gazetka_viewer_rectangle"
    val gazetkaViewerPolecaneAdUnit: String =
        "/44520695/Aplikacje/$brand/gazetka_viewer_polecane_rectangle"

    fun getGazetkaViewerAdUnit(): String = gazetkaViewerAdUnit

    /**
     * Width and height come from integer resources, so resource qualifiers can give each device
     * configuration its own size.
     */
    fun createRectangleAdSize(resources: Resources): AdSize =
        AdSize(
            resources.getInteger(IntegerIds.ad_rectangle_width),
            resources.getInteger(IntegerIds.ad_rectangle_height),
        )

    /**
     * Every mode not listed here, including any added later, falls back to gazetkiAdUnit.
     */
    fun adUnitForMode(mode: SearchMode): String = when (mode) {
        SearchMode.CATEGORY -> kategorieAdUnit
        SearchMode.CONTRACTOR -> sklepAdUnit
        SearchMode.LEAFLETS_MORE -> gazetkaViewerPolecaneAdUnit
        else -> gazetkiAdUnit
    }

}
