/*
 * Turns hbgazetki deep links into Intents for the app's screens. Each @DeepLink function receives
 * a Bundle holding the full link under DeepLink.URI, plus the link's path and query values by
 * name. Several handlers read an id from a value shaped as text, a comma and digits, keeping the
 * digits after the last comma. When that value is missing or malformed they fall back to a plain
 * MainActivity intent. Leaflet links go through intentForLeafletUri, where the part after '#'
 * picks between an offer screen and the leaflet viewer's open mode; main-page links use '#' the
 * same way to pick a MainActivity fire type.
 */
package pl.zenteno.android.gazetki.obsalix.view.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import com.airbnb.deeplinkdispatch.DeepLink

import pl.zenteno.android.gazetki.obsalix.view.offer.OfferActivity

object DeepLinkIntents {
    @DeepLink("hbgazetki://gazetki/geo/{DEEP_LINK_LEAFLET}")
    @JvmStatic
    fun intentForLeaflet(context: Context, params: Bundle): Intent {
        val deepLinkUri: Uri = Uri.parse(params.getString(DeepLink.URI))
        val leafletParam = params.getString("leaflet")
        val pageParam = params.getString("pageNumber")
        // Both values must be valid for the viewer path. For example, leaflet "sale,42" with
        // pageNumber "3" gives leafletId 42 and page 3, while a leaflet of just "42" or a page of
        // "3a" opens the main screen instead. A digit run too long for Int makes toInt throw.
        val intent = if (
            leafletParam != null &&
            !leafletParam.isBlank() &&
            Regex(".+,\\d+").matches(leafletParam) &&
            pageParam != null &&
            !pageParam.isBlank() &&
            TextUtils.isDigitsOnly(pageParam)
        ) {
            val leafletId = leafletParam.substringAfterLast(",").toInt()
            intentForLeafletUri(context, deepLinkUri, leafletId, pageParam)
        } else {
            MainActivity.createIntent(context, false, 0)
        }
        // Applied to either result, so the screen launched from this link is not kept in the back
        // stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        return intent
    }

    @DeepLink("hbgazetki://gazetki/{DEEP_LINK_LIS_GAZETEK}")
    @JvmStatic
    fun intentForLeafletsPage(context: Context, params: Bundle): Intent {
        val intent = MainActivity.createIntent(context, true, 0)
        val categoryParam = params.getString("category")

        // CATEGORY_ID is added only when the value matches; for example, "food,12" puts 12.
        // Otherwise the intent opens without that extra.
        if (categoryParam != null &&
            !categoryParam.isBlank() &&
            Regex(".+,\\d+").matches(categoryParam)
        ) {
            intent.putExtra("CATEGORY_ID", categoryParam.substringAfterLast(",").toInt())
        }

        return intent
    }

    /**
     * pageNumberParam must be digits only, because every viewer branch converts it with toInt.
     */
    fun intentForLeafletUri(context: Context, deepLinkUri: Uri, leafletId: Int, pageNumberParam: String): Intent {
        return when {
            // The part after '#' selects a product or the leaflet view to open
            deepLinkUri.toString().contains("#") -> {
                val param = deepLinkUri.toString().substringAfter("#")
                // This branch returns from the function directly. For example, fragment
                // "product=77" opens OfferActivity with id 77. The id is taken after the last '='
                // of the whole link, which here is the fragment's digit run.
                if (Regex("product=\\d+").matches(param)) {
                    val productId = deepLinkUri.toString().substringAfterLast("=", "")
                    return if (!productId.isBlank() && TextUtils.isDigitsOnly(productId)) {
                        OfferActivity.createIntent(context, productId.toInt(), true)
                    } else {
                        MainActivity.createIntent(context, false, 0)
                    }
                }

                // Exact match on the fragment: "geo", "pages" and "info" pick the viewer's open
                // mode, and anything else, such as "Pages", opens the main screen.
                when (deepLinkUri.toString().substringAfter("#")) {
                    "geo" -> DeepLinkToLeafletViewerActivity.createIntent(
                        context,
                        leafletId = leafletId,
                        pageNumber = pageNumberParam.toInt(),
                        openLeafletType = DeepLinkToLeafletViewerActivity.Companion.OpenLeafletType.GEO
                    )
                    "pages" -> DeepLinkToLeafletViewerActivity.createIntent(
                        context,
                        leafletId = leafletId,
                        pageNumber = pageNumberParam.toInt(),
                        openLeafletType = DeepLinkToLeafletViewerActivity.Companion.OpenLeafletType.PAGES
                    )
                    "info" -> DeepLinkToLeafletViewerActivity.createIntent(
                        context,
                        leafletId = leafletId,
                        pageNumber = pageNumberParam.toInt(),
                        openLeafletType = DeepLinkToLeafletViewerActivity.Companion.OpenLeafletType.INFO
                    )
                    else -> MainActivity.createIntent(context, false, 0)
                }
            }

            else -> DeepLinkToLeafletViewerActivity.createIntent(
                context = context,
                leafletId = leafletId,
                pageNumber = pageNumberParam.toInt()
            )
        }
    }

    @DeepLink("hbgazetki://gazetki/gazetkiwpoblizu/{DEEP_LINK_GAZETKI_W_POBLIZU}")
    @JvmStatic
    fun intentForShopsPage(context: Context, params: Bundle): Intent {
        // Same category parsing as intentForLeafletsPage; only the third MainActivity.createIntent
        // argument differs, 2 instead of 0.
        val intent = MainActivity.createIntent(context, true, 2)
        val categoryParam = params.getString("category")

        if (categoryParam != null &&
            !categoryParam.isBlank() &&
            Regex(".+,\\d+").matches(categoryParam)
        ) {
            intent.putExtra("CATEGORY_ID", categoryParam.substringAfterLast(",").toInt())
        }

        return intent
    }

    @DeepLink("hbgazetki://gazetki/shop/{DEEP_LINK_PRODUCT_OR_SHOP}")
    @JvmStatic
    fun intentForShop(context: Context, params: Bundle): Intent {
        val intent = MainActivity.createIntent(context, true, 0)
        val shopParam = params.getString("shop")

        if (shopParam != null &&
            !shopParam.isBlank() &&
            Regex(".+,\\d+").matches(shopParam)
        ) {
            // SHOP_ID is parsed the same way, so "market,7" gives 7; a malformed value leaves the
            // intent without the extra.
            intent.putExtra("SHOP_ID", shopParam.substringAfterLast(",").toInt())
        }
        return intent
    }

    @DeepLink("hbgazetki://gazetki/")
    @JvmStatic
    fun intentForMainPage(context: Context, params: Bundle): Intent {
        val deepLinkUri: Uri = Uri.parse(params.getString(DeepLink.URI))
        // Fragment "shopping-list" or "notifications" selects a MainActivity fire type; other
        // fragments and links without '#' open MainActivity plainly.
        val intent = if (deepLinkUri.toString().contains("#")) {
            when(deepLinkUri.toString().substringAfter("#")) {
                "shopping-list" -> MainActivity.createIntent(context, true, 0, MainActivity.Companion.DeeplinkFireType.SHOPPING_LIST)
                "notifications" -> MainActivity.createIntent(context, true, 0, MainActivity.Companion.DeeplinkFireType.NOTIFICATION)
                else -> MainActivity.createIntent(context, true, 0)
            }
        } else {
            MainActivity.createIntent(context, true, 0)
        }
        return intent
    }

    @DeepLink("hbgazetki://gazetki/calendar/")
    @JvmStatic
    fun intentForCalendar(context: Context, params: Bundle): Intent {
        // The params bundle is not read, so any query values on the link are ignored;
        // intentForContactForm behaves the same way.
        return MainActivity.createIntent(context, true, 0, MainActivity.Companion.DeeplinkFireType.CALENDAR)
    }

    @DeepLink("hbgazetki://gazetki/contact/")
    @JvmStatic
    fun intentForContactForm(context: Context, params: Bundle): Intent {
        return MainActivity.createIntent(context, true, 0, MainActivity.Companion.DeeplinkFireType.CONTACT)
    }
}
