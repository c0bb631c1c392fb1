/*
 * Runs phrase searches on the search screen and the offers-results screen and checks tab labels,
 * per-tab results, suggestions, the empty view and the store and favourites filters. The screens
 * load asynchronously, so each check first uses waitUntil until the condition holds, then asserts
 * it. Result lists are read from their laid-out children. Requests sent to the server are checked
 * for the search key and the store filter.
 */
package pl.zenteno.android.gazetki.obsalix

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.resources.ViewIds
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchItemParams
import pl.zenteno.android.gazetki.obsalix.view.search.SearchActivity
import pl.zenteno.android.gazetki.obsalix.view.search.filters.stores.SearchFilterStoresActivity
import pl.zenteno.android.gazetki.obsalix.view.search.offers.OffersSearchResultActivity
import pl.zenteno.android.gazetki.obsalix.view.search.offers.OffersSearchResultFragment

class SearchTest : ScreenChecks() {

    /** The names of the offers the offers list in a view shows, sorted. */
    private fun offers(view: View?): List<String> {
        // A missing view, for example a tab whose fragment is not created yet, gives an empty list
        // so the waits can keep polling.
        val list = view?.findViewById<RecyclerView>(ViewIds.offersRecycler) ?: return emptyList()
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(ViewIds.offerName)?.text?.toString() }.sorted()
    }

    @Test
    fun aPhraseShowsTheServerCountsItsOffersTabOnlyMatchingOffersAndNoMatchTheEmptyView() {
        chooseCity("Warszawa")
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val field = search.findViewById<EditText>(ViewIds.etSearchText)
        val tabs = search.findViewById<TabLayout>(ViewIds.tabLayout)
        field.setText("kawa")
        // The search is started by the keyboard's search action, not by typing alone.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { tabs.tabCount > 0 }
        val labels = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        // The counts in the labels are the server's: one leaflet, two offers, one in-leaflet match
        // for "kawa".
        assertEquals(listOf("All", "Leaflets (1)", "Offers (2)", "In leaflets (1)"), labels)
        // past the suggestions' delay the results still show, with no suggestions over them
        idle(30)
        assertEquals(View.VISIBLE, tabs.visibility)
        assertEquals(View.GONE, search.findViewById<View>(ViewIds.recyclerSearchResult).visibility)

        tabs.getTabAt(2)!!.select()
        // The fragment is looked up anew on each call, because its view may only exist once the
        // tab's page has been created.
        val page = { search.supportFragmentManager.fragments.firstOrNull { it is OffersSearchResultFragment }?.view }
        waitUntil { offers(page()).size == 2 }
        assertEquals(listOf("Kawa mielona 500 g", "Ser żółty gouda 1 kg"), offers(page()))

        // Typing another phrase shows its suggestions in place of the tabs, not over them.
        field.setText("ser")
        val suggestions = search.findViewById<View>(ViewIds.recyclerSearchResult)
        // Typing alone, without the search action, brings the suggestions up.
        waitUntil { suggestions.visibility == View.VISIBLE }
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(suggestions.visibility, tabs.visibility))

        // Typed and searched at once: the empty view names the phrase and stays past the suggestions' delay.
        field.setText("xyzzy")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val empty = search.findViewById<View>(ViewIds.llEmptyView)
        waitUntil { empty.visibility == View.VISIBLE }
        idle(30)
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals("No results for xyzzy", search.findViewById<TextView>(ViewIds.tvNoSearchResult).text.toString())
        assertEquals(View.GONE, tabs.visibility)
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun theStoresLeafletsAndArticlesTabsListWhatMatches() {
        chooseCity("Warszawa")
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val field = search.findViewById<EditText>(ViewIds.etSearchText)
        val tabs = search.findViewById<TabLayout>(ViewIds.tabLayout)
        field.setText("kos")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { tabs.tabCount > 0 }
        val labels = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        // Each tab lists what matches (and not what doesn't, e.g. the other store's "Wiosenny remont").
        for ((label, titles, other) in listOf(
            Triple("Stores", listOf("Zielony Koszyk"), "DomBud"),
            Triple("Leaflets", listOf("Grillowanie z nami", "Ogród", "Pielęgnacja", "Tydzień oszczędności"), "Wiosenny remont"),
            Triple("Articles", listOf("Kosmetyki na lato"), "Wiosenny remont krok po kroku"))) {
            // Labels carry counts, such as "Stores (1)", so the tab is found by its prefix; a
            // missing label gives -1, and the !! below fails on it.
            val position = labels.indexOfFirst { it.startsWith("$label (") }
            tabs.getTabAt(position)!!.select()
            // "f" plus the position is the tag ViewPager2's FragmentStateAdapter gives a page's
            // fragment when item ids equal positions.
            val page = { search.supportFragmentManager.findFragmentByTag("f$position")?.view?.let { texts(it) } ?: emptyList() }
            waitUntil { page().containsAll(titles) }
            // Each tab must show all its matching titles and not the other store's title.
            assertTrue(page().containsAll(titles) && other !in page())
        }
    }

    @Test
    fun aStoreFilterAndTheFavouritesFilterNarrowTheOffersFound() {
        chooseCity("Warszawa")
        // Store 2 becomes the favourite; at the end the favourites filter keeps only its offer,
        // the drill.
        makeFavourite(2)
        val results = Robolectric.buildActivity(OffersSearchResultActivity::class.java, OffersSearchResultActivity.createIntent(
            ApplicationProvider.getApplicationContext(), SearchItemParams("wie"))).setup().get()
        // The whole window is searched, because the offers list sits inside the results screen's
        // fragment.
        val list = { results.window.decorView }
        val both = listOf("Kiełbasa na grilla 1 kg", "Wiertarka udarowa 750 W")
        // The wait also covers the filter bar, which is clicked next.
        waitUntil { offers(list()) == both && results.findViewById<View>(ViewIds.searchFilterStores) != null }
        assertEquals(both, offers(list()))

        results.findViewById<View>(ViewIds.searchFilterStores).performClick()
        val request = shadowOf(results).nextStartedActivityForResult.intent
        val filter = Robolectric.buildActivity(SearchFilterStoresActivity::class.java, request).setup().get()
        val storeList = filter.findViewById<RecyclerView>(ViewIds.contractorsRecycler)
        val rows = { (0 until storeList.childCount).map { storeList.getChildAt(it) }.filter { it.findViewById<TextView>(ViewIds.tvStoreName) != null } }
        waitUntil { rows().size == 2 }
        // Each row shows a store with its number of matching offers; sorted this way, row 1 is
        // Zielony Koszyk.
        assertEquals(listOf("DomBud (1)", "Zielony Koszyk (1)"), rows().map { it.findViewById<TextView>(ViewIds.tvStoreName).text.toString() })
        rows()[1].performClick()
        filter.findViewById<View>(ViewIds.btnSave).performClick()
        // The store filter's result is handed back to the results screen as RESULT_OK, as the save
        // button would have it returned.
        shadowOf(results).receiveResult(request, Activity.RESULT_OK, shadowOf(filter).resultIntent)

        waitUntil { offers(list()) == listOf("Kiełbasa na grilla 1 kg") }
        assertEquals(listOf("Kiełbasa na grilla 1 kg"), offers(list()))
        // The query must name the phrase and contractor 1, the store picked.
        assertTrue(server.requests().any { it.contains("kind=PRODUCTS&key=wie") && it.contains("contractorsId=1&") })

        // Closing the store filter brings every store back; the favourites filter keeps the favourite store's.
        results.findViewById<View>(ViewIds.ivSearchFilterCloseButton).performClick()
        waitUntil { offers(list()) == both }
        assertEquals(both, offers(list()))
        results.findViewById<View>(ViewIds.searchFilterFavourites).performClick()
        waitUntil { offers(list()) == listOf("Wiertarka udarowa 750 W") }
        assertEquals(listOf("Wiertarka udarowa 750 W"), offers(list()))
    }

    @Test
    fun aSearchThatCannotReachTheServerSaysSo() {
        chooseCity("Warszawa")
        makeFavourite(1)
        // With the server stopped, the results screen must show the default error; the helper does
        // the waiting.
        waitForDefaultErrorWithServerStopped {
            Robolectric.buildActivity(OffersSearchResultActivity::class.java, OffersSearchResultActivity.createIntent(
                ApplicationProvider.getApplicationContext(), SearchItemParams("kawa"))).setup()
        }
    }
}
