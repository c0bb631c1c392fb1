package pl.zenteno.android.gazetki.obsalix

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.airbnb.deeplinkdispatch.DeepLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.LeafletViewerActivity
import pl.zenteno.android.gazetki.obsalix.view.main.DeepLinkIntents
import pl.zenteno.android.gazetki.obsalix.view.main.DeepLinkToLeafletViewerActivity
import pl.zenteno.android.gazetki.obsalix.view.main.MainActivity

class DeepLinkTest : ScreenChecks() {

    /**
     * The intent the leaflet link's handler (@DeepLink "hbgazetki://gazetki/geo/{...}") gives, with
     * the parameters DeepLinkDispatch hands it: the link and its query values.
     */
    private fun leafletLink(link: String): Intent {
        val uri = Uri.parse(link)
        val params = Bundle().apply {
            putString(DeepLink.URI, link)
            uri.queryParameterNames.forEach { putString(it, uri.getQueryParameter(it)) }
        }
        return DeepLinkIntents.intentForLeaflet(ApplicationProvider.getApplicationContext(), params)
    }

    @Test
    fun aLeafletLinkOpensTheNamedLeafletAtTheNamedPage() {
        chooseCity("Warszawa")
        val link = leafletLink("hbgazetki://gazetki/geo/gazetka?leaflet=tydzien-oszczednosci,1&pageNumber=3")
        val loader = Robolectric.buildActivity(DeepLinkToLeafletViewerActivity::class.java, link).setup().get()
        val opened = waitFor(loader.window.decorView) { shadowOf(loader).nextStartedActivity }!!
        assertEquals(LeafletViewerActivity::class.java.name, opened.component?.className)
        val viewer = Robolectric.buildActivity(LeafletViewerActivity::class.java, opened).setup().get()
        val pager = viewer.leafletViewPager
        assertEquals("Zielony Koszyk", waitFor(pager) { viewer.supportActionBar?.title?.toString() })
        assertEquals(2, viewer.viewModel.pagesController.getPageIndexes(pager.currentItem).first())
    }

    @Test
    fun aLinkToAnUnknownLeafletGoesToTheMainScreenWithTheErrorToast() {
        chooseCity("Warszawa")
        val link = leafletLink("hbgazetki://gazetki/geo/gazetka?leaflet=nieznana,999&pageNumber=1")
        val loader = Robolectric.buildActivity(DeepLinkToLeafletViewerActivity::class.java, link).setup().get()
        val opened = waitFor(loader.window.decorView) { shadowOf(loader).nextStartedActivity }!!
        assertEquals(MainActivity::class.java.name, opened.component?.className)
        assertTrue(loader.isFinishing)
        assertEquals(loader.getString(R.string.error_default_toast),
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.text).text.toString())
    }
}
