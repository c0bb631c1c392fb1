/*
 * Opens OfferActivity for offer 1 and waits until its "see more" view is visible and has a click
 * listener, then clicks it. The test then builds the started WebViewActivity from that intent and
 * compares the WebView's last loaded URL, read through its Robolectric shadow, with the test
 * server's share link.
 */
package pl.zenteno.android.gazetki.obsalix

import android.view.View
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.zenteno.android.gazetki.obsalix.view.offer.OfferActivity
import pl.zenteno.android.gazetki.obsalix.view.webview.WebViewActivity

class WebViewTest : ScreenChecks() {

    @Test
    fun offersSeeMoreOpensItsLinkInTheWebView() {
        chooseCity("Kraków")
        val offer = Robolectric.buildActivity(OfferActivity::class.java,
            OfferActivity.createIntent(ApplicationProvider.getApplicationContext(), 1)).setup().get()
        val more = offer.findViewById<View>(R.id.goToLinkOffer)
        // Both conditions are needed: a click on a view without a listener starts nothing, and
        // nextStartedActivity would then be null.
        assertNotNull(waitFor(more) { more.takeIf { it.visibility == View.VISIBLE && it.hasOnClickListeners() } })
        more.performClick()

        val opened = shadowOf(offer).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, opened.component?.className)
        val page = Robolectric.buildActivity(WebViewActivity::class.java, opened).setup().get()
        // The expected path ends in the same 1 that was passed to OfferActivity.createIntent.
        assertEquals(server.rootUrl() + "share/product/1", shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
