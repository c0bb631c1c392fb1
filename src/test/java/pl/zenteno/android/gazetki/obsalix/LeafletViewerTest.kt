/*
 * Opens leaflets in the viewer and checks, against the server, what the user does there. Flipped
 * pages are recorded as reading progress, a region marked on a page goes on the shopping list, and
 * the page shown can be shared. It also covers the all-pages preview, a leaflet the server lacks,
 * and page videos. The viewer is either opened from the main screen's leaflet list or built from
 * createIntent with a leaflet id. Loading is asynchronous, so waitFor is given a check that
 * returns null until the expected state, and the store name appearing in the action bar marks a
 * loaded leaflet. A pager position can hold a spread of two pages, so pages are compared through
 * pagesController.getPageIndexes, which returns the zero-based leaflet pages at a position.
 */
package pl.zenteno.android.gazetki.obsalix

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import pl.zenteno.android.gazetki.obsalix.domain.entity.ActiveRect
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.LeafletViewerActivity
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.LeafletViewerOptionsDialogFragment
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.page.LeafletPageFragment
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.pages2.ContainerVideoView
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.pages2.PagesImageView
import java.util.concurrent.TimeUnit

class LeafletViewerTest : ScreenChecks() {

    @Test
    fun aLeafletOpensAtItsFirstPageAndFlippingToPage3IsRecordedOnTheServer() {
        val user = chooseCity("Kraków")
        val main = openMain()
        val list = main.findViewById<RecyclerView>(R.id.leafletsList)
        // Finds the list row again on each call, so the progress is always read from the row
        // currently shown.
        fun progressShown() = itemShowing(list, "Promocje na nabiał i kawę")!!.findViewById<ProgressBar>(R.id.progressStatus).progress
        // leaflet 1 (4 pages) of Zielony Koszyk
        itemShowing(list, "Promocje na nabiał i kawę")!!.performClick()
        // Tapping the row must start the viewer.
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(LeafletViewerActivity::class.java.name, opened.component?.className)
        val viewer = Robolectric.buildActivity(LeafletViewerActivity::class.java, opened).setup().get()
        val pager = viewer.leafletViewPager
        assertEquals("Zielony Koszyk", waitFor(pager) { viewer.supportActionBar?.title?.toString()?.takeIf { it == "Zielony Koszyk" } })
        assertEquals(0, viewer.viewModel.pagesController.getPageIndexes(pager.currentItem).first())

        // Looks for the pager position whose first page index is 2, that is page 3. Pager
        // positions and page numbers differ once pages are paired.
        val third = (0 until viewer.viewModel.pagesController.pagerPageCount)
            .first { viewer.viewModel.pagesController.getPageIndexes(it).firstOrNull() == 2 }
        pager.currentItem = third
        // the first page was recorded as 1 when shown
        assertEquals(3, waitFor(pager) { server.leafletPage(user, 1)?.takeIf { it != 1 } })

        // closing the viewer hands the leaflet back to the list, which shows its progress: 3 of 4 pages
        assertEquals(0, progressShown())
        // The viewer's result is passed to the main screen by hand. This is how the list learns
        // the leaflet's progress.
        viewer.finish()
        shadowOf(main).receiveResult(opened, shadowOf(viewer).resultCode, shadowOf(viewer).resultIntent)
        // Three of 4 pages read gives 75 percent.
        assertEquals(75, waitFor(list) { progressShown().takeIf { it != 0 } })
    }

    @Test
    fun aRegionMarkedOnAPageGoesOnTheShoppingList() {
        val user = chooseCity("Kraków")
        val viewer = Robolectric.buildActivity(LeafletViewerActivity::class.java,
            LeafletViewerActivity.createIntent(ApplicationProvider.getApplicationContext(), 1)).setup().get()
        val pager = viewer.leafletViewPager
        // Collects the page image views under a view, depth-first.
        fun pagesIn(v: View): List<PagesImageView> = when (v) {
            is PagesImageView -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { pagesIn(v.getChildAt(it)) }
            else -> emptyList()
        }
        // the page shown (the pager's child at its scroll position), once its picture is in
        val page = waitFor(pager) {
            (0 until pager.childCount).map { pager.getChildAt(it) }.filter { it.left == pager.scrollX }
                .flatMap { pagesIn(it) }.firstOrNull { it.width > 0 && it.drawable != null }
        } ?: error("page 1 not shown")

        // a long press on the lower part of page 1, where no offer stands, marks a region there
        val (x, y) = page.width / 2f to page.height * 0.8f
        // Both events share the same down time, so they form one gesture.
        val down = android.os.SystemClock.uptimeMillis()
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // Advances the main looper one second between down and up. That is longer than the
        // platform's long-press timeout, so the touch counts as a long press.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        page.dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        // Waits until the server list holds exactly one item.
        val item = waitFor(pager) { server.shoppingList(user).singleOrNull() } ?: error("nothing added")
        assertEquals("Tydzień oszczędności st. 1 #1", item.name)
        // The item must record leaflet 1 and page 1.
        assertEquals(listOf(1, 1), listOf(item.leafletId, item.leafletPage))
        // y is stored relative to the page height. The press at 0.8 of the height must give a
        // value above 0.5.
        assertTrue("region at y=${item.y}", item.y!! > 0.5)

        // the add dialog of the page's add button takes a price typed with a decimal comma
        viewer.supportFragmentManager.fragments.filterIsInstance<LeafletPageFragment>()
            .first { it.currentPageIndex == pager.currentItem }.showAddToListDialog(null, ActiveRect(0.2, 0.2, 0.1, 0.1), true)
        // The add dialog is shown as the latest dialog.
        val dialog = ShadowDialog.getLatestDialog()
        // A price typed with a comma must still be parsed as 4.99.
        dialog.findViewById<EditText>(R.id.etProductPrice).setText("4,99")
        dialog.findViewById<View>(R.id.btnSave).performClick()
        // The dialog's item is the second one on the list. The price is compared within 0.001.
        assertEquals(4.99, waitFor(pager) { server.shoppingList(user).getOrNull(1)?.price }!!, 0.001)
    }

    @Test
    fun sharingFromTheOptionsSendsTheLinkOfThePageShown() {
        chooseCity("Kraków")
        val viewer = Robolectric.buildActivity(LeafletViewerActivity::class.java,
            LeafletViewerActivity.createIntent(ApplicationProvider.getApplicationContext(), 1)).setup().get()
        val pager = viewer.leafletViewPager
        assertEquals("Zielony Koszyk", waitFor(pager) { viewer.supportActionBar?.title?.toString()?.takeIf { it == "Zielony Koszyk" } })
        // Position 1 holds the 2-3 spread, as the preview test below shows. The shared link
        // therefore ends with leaflet 1 and page 2.
        pager.currentItem = 1
        idle()

        viewer.findViewById<View>(R.id.toolbarMenuBtn).performClick()
        idle()
        // The options sheet is found by its TAG; the !! fails if it did not open.
        val options = viewer.supportFragmentManager.findFragmentByTag(LeafletViewerOptionsDialogFragment.TAG)!!
        options.requireView().findViewById<View>(R.id.flSharePage).performClick()
        idle()
        val chooser = shadowOf(viewer).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the SEND intent, which carries the link as EXTRA_TEXT.
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        // The link is the server root followed by share/leaflet/, the leaflet id and the page.
        assertEquals(server.rootUrl() + "share/leaflet/1/2", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun allPagesFromTheOptionsShowsThumbnailsAndATapGoesToThatPage() {
        val user = chooseCity("Kraków")
        val viewer = Robolectric.buildActivity(LeafletViewerActivity::class.java,
            LeafletViewerActivity.createIntent(ApplicationProvider.getApplicationContext(), 1)).setup().get()
        val pager = viewer.leafletViewPager
        assertEquals("Zielony Koszyk", waitFor(pager) { viewer.supportActionBar?.title?.toString()?.takeIf { it == "Zielony Koszyk" } })

        viewer.findViewById<View>(R.id.toolbarMenuBtn).performClick()
        idle()
        viewer.supportFragmentManager.findFragmentByTag(LeafletViewerOptionsDialogFragment.TAG)!!
            .requireView().findViewById<View>(R.id.tvAllPages).performClick()
        idle()
        val preview = ShadowDialog.getLatestDialog().window!!.decorView
        // Waits until the preview list has laid out at least one row.
        val thumbnails = waitFor(preview) { preview.findViewById<RecyclerView>(R.id.pagesPreviewList)?.takeIf { it.childCount > 0 } }!!
        // the cover alone, the spread 2-3, the back page alone
        val rows = (0 until thumbnails.childCount).map { thumbnails.getChildAt(it) }
        // Each row is titled by the pages it shows.
        assertEquals(listOf("1", "2-3", "4"), rows.map { it.findViewById<TextView>(R.id.pagesTitle).text.toString() })
        // The second preview of the 2-3 row is page 3, which is index 2.
        rows[1].findViewById<View>(R.id.pagePreview2).performClick()
        idle()
        assertEquals(2, viewer.viewModel.pagesController.getPageIndexes(pager.currentItem).first())
        // The server must record the page chosen from the preview as 3.
        assertEquals(3, waitFor(pager) { server.leafletPage(user, 1)?.takeIf { it != 1 } })
    }

    @Test
    fun aLeafletTheServerDoesNotHaveClosesTheViewerWithTheErrorToast() {
        chooseCity("Kraków")
        val viewer = Robolectric.buildActivity(LeafletViewerActivity::class.java,
            LeafletViewerActivity.createIntent(ApplicationProvider.getApplicationContext(), 999)).setup().get()
        // takeIf returns a value only once isFinishing is true, so waitFor waits until the viewer
        // finishes.
        assertEquals(true, waitFor(viewer.window.decorView) { viewer.isFinishing.takeIf { it } })
        // The viewer must show the default error toast as it closes.
        assertEquals(viewer.getString(R.string.error_default_toast), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPageVideoPlaysAgainWhenItsPageIsAttachedAgain() {
        chooseCity("Kraków")
        // leaflet 2's first page holds the grill offer, whose module has a video
        val viewer = Robolectric.buildActivity(LeafletViewerActivity::class.java,
            LeafletViewerActivity.createIntent(ApplicationProvider.getApplicationContext(), 2)).setup().get()
        val pager = viewer.leafletViewPager
        fun videosIn(v: View): List<ContainerVideoView> = when (v) {
            is ContainerVideoView -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { videosIn(v.getChildAt(it)) }
            else -> emptyList()
        }
        // The player view is the container's first child, and the !! requires it to have a player.
        fun playerOf(video: ContainerVideoView) = (video.getChildAt(0) as StyledPlayerView).player!!
        // A container counts as built once it has a child.
        val video = waitFor(pager) { videosIn(pager).firstOrNull { it.childCount > 0 } } ?: error("no video built")
        // Any state other than STATE_IDLE means the player has been prepared.
        assertNotEquals(Player.STATE_IDLE, playerOf(video).playbackState)

        // the pager drops a page's view rather than reattaching it, so the page view leaves its
        // parent and comes back here, as a view that is detached and attached again
        val page = video.parent.parent as View
        val holder = page.parent as ViewGroup
        val at = holder.indexOfChild(page)
        // Removes the page and adds it back at the same index, so it is detached and attached
        // again.
        holder.removeViewAt(at)
        holder.addView(page, at)
        // After attaching again, the player must still not be idle.
        assertNotEquals(Player.STATE_IDLE, playerOf(video).playbackState)
    }
}
