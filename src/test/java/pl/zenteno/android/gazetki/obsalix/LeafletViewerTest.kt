package pl.zenteno.android.gazetki.obsalix

import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.LeafletViewerActivity

class LeafletViewerTest : ScreenChecks() {

    @Test
    fun aLeafletOpensAtItsFirstPageAndFlippingToPage3IsRecordedOnTheServer() {
        val user = chooseCity("Kraków")
        val main = openMain()
        // leaflet 1 (4 pages) of Zielony Koszyk
        itemShowing(main.findViewById<RecyclerView>(R.id.leafletsList), "Promocje na nabiał i kawę")!!.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(LeafletViewerActivity::class.java.name, opened.component?.className)
        val viewer = Robolectric.buildActivity(LeafletViewerActivity::class.java, opened).setup().get()
        val pager = viewer.leafletViewPager
        assertEquals("Zielony Koszyk", waitFor(pager) { viewer.supportActionBar?.title?.toString() })
        assertEquals(0, viewer.viewModel.pagesController.getPageIndexes(pager.currentItem).first())

        val third = (0 until viewer.viewModel.pagesController.pagerPageCount)
            .first { viewer.viewModel.pagesController.getPageIndexes(it).firstOrNull() == 2 }
        pager.currentItem = third
        // the first page was recorded as 1 when shown
        assertEquals(3, waitFor(pager) { server.leafletPage(user, 1)?.takeIf { it != 1 } })
    }
}
