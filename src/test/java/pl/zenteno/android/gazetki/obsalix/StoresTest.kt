/*
 * Robolectric tests for the store screens: the stores tab on the main screen, one store's own page
 * and the store chooser with its name search. Each test first calls chooseCity. It then builds
 * activities with Robolectric and clicks views looked up by ViewIds. Activity hand-offs are
 * checked through shadowOf(...).nextStartedActivity. Because lists and favourites change
 * asynchronously, each check polls with waitFor or waitUntil before asserting. Favourite changes
 * are read back from favouriteContractors on the object chooseCity returned.
 */
package pl.zenteno.android.gazetki.obsalix

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.resources.ViewIds
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.zenteno.android.gazetki.obsalix.view.choose_store.ChooseStoreActivity
import pl.zenteno.android.gazetki.obsalix.view.leaflets.by_contractor.ContractorActivity
import pl.zenteno.android.gazetki.obsalix.view.leaflets.filtered.FilteredLeafletsActivity
import pl.zenteno.android.gazetki.obsalix.view.main.MainActivity
import pl.zenteno.android.gazetki.obsalix.view.main.contractors.ContractorsTabFragment

class StoresTest : ScreenChecks() {

    /**
     * Reads only the rows the RecyclerView has laid out as children, not the adapter's full item
     * count, so the result follows on-screen order. A row without a storeName TextView is dropped
     * by mapNotNull rather than failing.
     */
    private fun storeNames(recycler: RecyclerView): List<String> =
        (0 until recycler.childCount).mapNotNull { recycler.getChildAt(it).findViewById<TextView>(ViewIds.storeName)?.text?.toString() }

    /** Idles until the condition holds (bounded, about 5 s). */
    @Test
    fun storesTabListsTheCityStoresAStorePageItsLeafletsAndAFavouriteReachesServerAndFavouriteList() {
        val user = chooseCity("Gdańsk")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Tab indices are zero-based, so this selects the third tab. The !! fails the test if
        // there are fewer than three tabs.
        main.findViewById<TabLayout>(ViewIds.tabs).getTabAt(2)!!.select()
        idle()
        // single() throws when no ContractorsTabFragment is attached, or when more than one is, so
        // this also checks there is exactly one.
        val tab = main.supportFragmentManager.fragments.filterIsInstance<ContractorsTabFragment>().single()
        val recycler = tab.requireView().findViewById<RecyclerView>(ViewIds.storesRecycler)
        // takeIf turns an empty list into null, so the lambda yields the names only once rows are
        // bound.
        assertEquals(listOf("Perełka Drogeria", "Zielony Koszyk"),
            waitFor(main.window.decorView) { storeNames(recycler).takeIf { it.isNotEmpty() } })

        // Index 1 is the second row, "Zielony Koszyk" in the list asserted above. Clicking only
        // records the started intent, so the test builds the next activity itself from that
        // intent.
        recycler.getChildAt(1).findViewById<View>(ViewIds.llTextInfo).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ContractorActivity::class.java.name, intent.component!!.className)
        // Building from the captured intent gives the store page the same extras the click put
        // there.
        val store = Robolectric.buildActivity(ContractorActivity::class.java, intent).setup().get()
        // Its page shows its running leaflets (not the expired one) and not the no-leaflets text.
        waitUntil { texts(store.window.decorView).contains("Tydzień oszczędności") }
        // Idling after the wait lets the rest of the queued work settle before the page text is
        // read once and checked in both directions.
        idle()
        val page = texts(store.window.decorView)
        assertTrue(page.containsAll(listOf("Tydzień oszczędności", "Grillowanie z nami")))
        assertFalse(page.contains("Hity minionego tygodnia") || page.contains("Zielony Koszyk has no leaflets right now"))
        // With leaflets it still offers the leaflets of its category.
        val more = store.findViewById<View>(ViewIds.btnMoreLeaflets)
        // The lambda returns the visibility only when it is VISIBLE, so the button appearing later
        // still passes.
        assertEquals(View.VISIBLE, waitFor(store.window.decorView) { more.visibility.takeIf { it == View.VISIBLE } })
        more.performClick()
        assertEquals(FilteredLeafletsActivity::class.java.name, shadowOf(store).nextStartedActivity.component!!.className)
        // The same storeSwitch is clicked again further down, so each click toggles the favourite.
        store.findViewById<View>(ViewIds.storeSwitch).performClick()
        waitUntil { user.favouriteContractors.isNotEmpty() }
        assertEquals(setOf(1), user.favouriteContractors)

        val filters = tab.requireView().findViewById<ViewGroup>(ViewIds.scrollableFiltersFrameLayout)
        // Depth-first search that returns the first TextView whose text is exactly "Favourite", or
        // null when there is none; the !! on the result then fails the test.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == "Favourite") v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(filters)!!.performClick()
        waitUntil { storeNames(recycler) == listOf("Zielony Koszyk") }
        assertEquals(listOf("Zielony Koszyk"), storeNames(recycler))

        // Switching it off again takes it off the server's favourites.
        store.findViewById<View>(ViewIds.storeSwitch).performClick()
        waitUntil { user.favouriteContractors.isEmpty() }
        assertEquals(emptySet<Int>(), user.favouriteContractors)
    }

    @Test
    fun chooseStoreFiltersByTypedNameMarksAFavouriteAndGoesOnToTheMainScreen() {
        val user = chooseCity("Warszawa")
        val choose = Robolectric.buildActivity(ChooseStoreActivity::class.java,
            ChooseStoreActivity.createIntent(ApplicationProvider.getApplicationContext(), true)).setup().get()
        // It starts on the (empty) favourite stores; a typed name lists the matching store instead.
        waitUntil { texts(choose.window.decorView).contains("No favourite stores") }
        assertTrue(texts(choose.window.decorView).contains("No favourite stores"))
        val results = choose.findViewById<RecyclerView>(ViewIds.recyclerSearchResult)
        // "dro" lists "Perełka Drogeria" even though the name has an upper-case D mid-name, so the
        // search matches case-insensitively inside the name.
        choose.findViewById<EditText>(ViewIds.etSearchText).setText("dro")
        waitUntil { results.visibility == View.VISIBLE && storeNames(results).isNotEmpty() }
        assertEquals(listOf("Perełka Drogeria"), storeNames(results))
        // While search results show, the storesView list is hidden.
        assertEquals(View.GONE, choose.findViewById<View>(ViewIds.storesView).visibility)

        // Here a click on the whole store row marks the favourite; no switch is involved.
        results.getChildAt(0).findViewById<View>(ViewIds.storeItemLayout).performClick()
        waitUntil { user.favouriteContractors.isNotEmpty() }
        assertEquals(setOf(3), user.favouriteContractors)
        // A name no store has empties the list rather than keeping the last matches.
        choose.findViewById<EditText>(ViewIds.etSearchText).setText("xyz")
        waitUntil { storeNames(results).isEmpty() }
        assertEquals(emptyList<String>(), storeNames(results))

        // The button both starts MainActivity and finishes the chooser, and both are asserted.
        choose.findViewById<View>(ViewIds.btnCheckPapers).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(choose).nextStartedActivity.component!!.className)
        assertTrue(choose.isFinishing)
    }

    @Test
    fun aFavouriteThatCannotReachTheServerSaysSo() {
        chooseCity("Kraków")
        val choose = Robolectric.buildActivity(ChooseStoreActivity::class.java,
            ChooseStoreActivity.createIntent(ApplicationProvider.getApplicationContext(), true)).setup().get()
        val results = choose.findViewById<RecyclerView>(ViewIds.recyclerSearchResult)
        choose.findViewById<EditText>(ViewIds.etSearchText).setText("ziel")
        // The search results are waited for first, so only the click's favourite request runs
        // under the stopped-server wrapper, not the search itself.
        waitUntil { storeNames(results).isNotEmpty() }
        waitForDefaultErrorWithServerStopped {
            results.getChildAt(0).findViewById<View>(ViewIds.storeItemLayout).performClick()
        }
    }
}
