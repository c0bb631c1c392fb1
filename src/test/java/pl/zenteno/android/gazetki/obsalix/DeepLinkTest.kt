/*
 * Checks how links of the hbgazetki scheme are resolved and where they lead. route sends a
 * browsable VIEW intent through the package manager and asserts it resolves to
 * DeepLinkToLeafletViewerActivity. It then creates that activity and returns the intent it
 * forwards as it finishes. Leaflet links need a second step: openLink sets up the loader screen
 * with the routed intent, and started waits for the screen the loader goes on to. Each test
 * chooses a city first, and asserts on the title, page index or extras of the final screen.
 */
package pl.zenteno.android.gazetki.obsalix

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorWithFavourite
import pl.zenteno.android.gazetki.obsalix.view.calendar.CalendarActivity
import pl.zenteno.android.gazetki.obsalix.view.leaflets.by_contractor.ContractorActivity
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.LeafletViewerActivity
import pl.zenteno.android.gazetki.obsalix.view.main.DeepLinkToLeafletViewerActivity
import pl.zenteno.android.gazetki.obsalix.view.main.MainActivity
import pl.zenteno.android.gazetki.obsalix.view.offer.OfferActivity

class DeepLinkTest : ScreenChecks() {

    /**
     * Opens [link] the way the system does (a VIEW intent to the activity the manifest gives it)
     * and returns the intent the link is routed to.
     */
    private fun route(link: String): Intent {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // The !! fails the test when no activity declares this link.
        val handler = context.packageManager.resolveActivity(view, 0)!!.activityInfo.name
        assertEquals(DeepLinkToLeafletViewerActivity::class.java.name, handler)
        val received = Robolectric.buildActivity(DeepLinkToLeafletViewerActivity::class.java,
            view.setClassName(context, handler)).create().get()
        assertTrue(received.isFinishing)
        // Reading nextStartedActivity removes that intent from the queue, so each read returns the
        // next started activity.
        return shadowOf(received).nextStartedActivity
    }

    /** The screen [loader] goes on to (bounded wait). */
    private fun started(loader: DeepLinkToLeafletViewerActivity) =
        waitFor(loader.window.decorView) { shadowOf(loader).nextStartedActivity }!!

    /** The loader screen a leaflet link is routed to. */
    private fun openLink(link: String): DeepLinkToLeafletViewerActivity =
        Robolectric.buildActivity(DeepLinkToLeafletViewerActivity::class.java, route(link)).setup().get()

    @Test
    fun aLeafletLinkOpensTheNamedLeafletAtTheNamedPage() {
        chooseCity("Warszawa")
        // pageNumber counts from 1, so page 3 here is checked below as page index 2.
        val loader = openLink("hbgazetki://gazetki/geo/gazetka?leaflet=tydzien-oszczednosci,1&pageNumber=3")
        val opened = started(loader)
        assertEquals(LeafletViewerActivity::class.java.name, opened.component?.className)
        val viewer = Robolectric.buildActivity(LeafletViewerActivity::class.java, opened).setup().get()
        val pager = viewer.leafletViewPager
        // waitFor only gets a value once the title equals the store name, so the check runs after
        // the leaflet has loaded.
        assertEquals("Zielony Koszyk", waitFor(pager) { viewer.supportActionBar?.title?.toString()?.takeIf { it == "Zielony Koszyk" } })
        // getPageIndexes maps a pager position to the zero-based leaflet pages it shows. The first
        // of them must be 2 for pageNumber=3.
        assertEquals(2, viewer.viewModel.pagesController.getPageIndexes(pager.currentItem).first())
    }

    @Test
    fun aLinkToAnUnknownLeafletGoesToTheMainScreenWithTheErrorToast() {
        chooseCity("Warszawa")
        // The server does not have id 999, so the loader goes to the main screen instead of the
        // viewer.
        val loader = openLink("hbgazetki://gazetki/geo/gazetka?leaflet=nieznana,999&pageNumber=1")
        val opened = started(loader)
        assertEquals(MainActivity::class.java.name, opened.component?.className)
        assertTrue(loader.isFinishing)
        // The toast text is read from its view's R.id.text and must be the default error string.
        assertEquals(loader.getString(R.string.error_default_toast),
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.text).text.toString())
    }

    @Test
    fun aLinkToAnArchivedLeafletOpensItsStore() {
        chooseCity("Warszawa")
        // leaflet 7 of Zielony Koszyk ended a week ago
        val loader = openLink("hbgazetki://gazetki/geo/gazetka?leaflet=hity-minionego-tygodnia,7&pageNumber=2")
        val opened = started(loader)
        assertEquals(ContractorActivity::class.java.name, opened.component?.className)
        // The store comes back as the Parcelable extra "CONTRACTOR".
        assertEquals("Zielony Koszyk", opened.getParcelableExtra<ContractorWithFavourite>("CONTRACTOR")!!.contractor.name)
    }

    @Test
    fun aPagePastTheLastOpensTheFirstAndAProductFragmentOpensThatOffer() {
        chooseCity("Warszawa")
        // leaflet 1 has 4 pages
        val loader = openLink("hbgazetki://gazetki/geo/gazetka?leaflet=tydzien-oszczednosci,1&pageNumber=9")
        val opened = started(loader)
        val viewer = Robolectric.buildActivity(LeafletViewerActivity::class.java, opened).setup().get()
        assertEquals("Zielony Koszyk", waitFor(viewer.leafletViewPager) { viewer.supportActionBar?.title?.toString()?.takeIf { it == "Zielony Koszyk" } })
        // pageNumber 9 is past the last of the 4 pages, so the viewer falls back to page index 0.
        assertEquals(0, viewer.viewModel.pagesController.getPageIndexes(viewer.leafletViewPager.currentItem).first())

        // "#product=N" skips the leaflet and opens offer N (Mleko, on leaflet 1)
        val product = route("hbgazetki://gazetki/geo/gazetka?leaflet=tydzien-oszczednosci,1&pageNumber=1#product=3")
        // With the product fragment, route returns an intent for OfferActivity directly, not one
        // for the loader.
        assertEquals(OfferActivity::class.java.name, product.component?.className)
        val offer = Robolectric.buildActivity(OfferActivity::class.java, product).setup().get()
        val name = offer.findViewById<TextView>(R.id.offerName)
        // Waits until the offer name is non-blank, since it is filled in only after the offer
        // loads.
        assertEquals("Mleko 3,2% 1 l", waitFor(name) { name.text.toString().ifBlank { null } })
    }

    /** Each other link goes through its own handler, a literal path before one with a parameter. */
    @Test
    fun eachOtherLinkGoesThroughItsOwnHandler() {
        chooseCity("Warszawa")
        val fire = MainActivity.Companion.DeeplinkFireType.CALENDAR
        val calendar = route("hbgazetki://gazetki/calendar/")
        // The calendar link reaches MainActivity with the CALENDAR fire type in "DEEPLINK_FIRE".
        assertEquals(fire, calendar.getSerializableExtra("DEEPLINK_FIRE"))
        assertEquals(MainActivity.Companion.DeeplinkFireType.SHOPPING_LIST,
            route("hbgazetki://gazetki/#shopping-list").getSerializableExtra("DEEPLINK_FIRE"))
        // The number after the comma in the shop parameter becomes SHOP_ID, 3 here.
        assertEquals(3, route("hbgazetki://gazetki/shop/perelka?shop=perelka,3").getIntExtra("SHOP_ID", -1))
        val shops = route("hbgazetki://gazetki/gazetkiwpoblizu/dom?category=dom-i-ogrod,2")
        // For the category link, CATEGORY_ID is the number after the comma, and PAGE_SELECTED must
        // also be 2.
        assertEquals(2 to 2, shops.getIntExtra("PAGE_SELECTED", -1) to shops.getIntExtra("CATEGORY_ID", -1))
        // the main screen the calendar link opens goes on to the calendar
        val main = Robolectric.buildActivity(MainActivity::class.java, calendar).setup().get()
        // Takes started activities until the queue returns null, so every activity started during
        // setup is checked, not just the first.
        val started = generateSequence { shadowOf(main).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.contains(CalendarActivity::class.java.name))
    }
}
