/*
 * Checks that the toolbar tutorial appears only on the first opening of the main screen after
 * chooseCity. The first MainActivity gets one ShowCaseView among its decor view's children and a
 * visible rlTutorial300ShoppingList. A second MainActivity gets neither, so the shown state
 * outlives the first activity instance.
 */
package pl.zenteno.android.gazetki.obsalix

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.showcase.ShowCaseView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

class TutorialTest : ScreenChecks() {

    /**
     * Only direct children of the decor view are scanned, which is where the ShowCaseView was
     * found.
     */
    private fun showCases(activity: Activity): List<ShowCaseView> = (activity.window.decorView as ViewGroup)
        .let { decor -> (0 until decor.childCount).map { decor.getChildAt(it) } }.filterIsInstance<ShowCaseView>()

    @Test
    fun toolbarTutorialShowsOnTheFirstVisitOnly() {
        chooseCity("Kraków")
        val first = openMain()
        // once the leaflets are in, the tutorial points at the shopping list and notification icons
        assertNotNull(waitFor(first.findViewById<RecyclerView>(R.id.leafletsList)) { showCases(first).singleOrNull() })
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.rlTutorial300ShoppingList).visibility)

        val second = openMain()
        val list = second.findViewById<RecyclerView>(R.id.leafletsList)
        // Waiting for a known leaflet title first shows that the second screen has loaded;
        // otherwise the empty check below could pass before a tutorial had the chance to appear.
        assertNotNull(waitFor(list) { texts(list).takeIf { "Farby i narzędzia" in it } })
        assertTrue(showCases(second).isEmpty())
        assertEquals(View.GONE, second.findViewById<View>(R.id.rlTutorial300ShoppingList).visibility)
    }
}
