package pl.zenteno.android.gazetki.obsalix

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.interactor.ContractorUseCase
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.zenteno.android.gazetki.obsalix.domain.entity.FilterTabType
import pl.zenteno.android.gazetki.obsalix.view.filter.FilterActivity
import pl.zenteno.android.gazetki.obsalix.view.main.MainActivity
import pl.zenteno.android.gazetki.obsalix.view.main.scrollable_filters.ScrollableFiltersFragment

/** What the leaflet and offer screen tests share: reading the screen and waiting for the server's answer. */
abstract class ScreenChecks : AppTest() {

    protected fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Idles until [condition] holds, for at most 5 s; what the screen then shows is asserted by the caller. */
    protected fun waitUntil(condition: () -> Boolean) {
        repeat(50) { if (condition()) return; idle(2) }
    }

    /** Lays [view] out on a phone-sized screen and idles until [found] gives a value (bounded, 5 s). */
    protected fun <T> waitFor(view: View, found: () -> T?): T? {
        repeat(25) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 1920)
            found()?.let { return it }
            idle(4)
        }
        return null
    }

    /** The item of [list] that shows [text]. */
    protected fun itemShowing(list: RecyclerView, text: String): View? = waitFor(list) {
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in texts(it) }
    }

    protected fun openMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java,
        MainActivity.createIntent(ApplicationProvider.getApplicationContext())).setup().get()

    /** Marks the store [id] as a favourite through the app's use case, as the store page's switch does. */
    protected fun makeFavourite(id: Int) {
        val stores = GlobalContext.get().get<ContractorUseCase>()
        stores.addFavouriteContractor(stores.getContractorDetails(id).blockingGet().apply { isFavourite = true })
            .subscribeOn(Schedulers.io()).blockingAwait()
    }

    /** The filter bar of the main screen's tab of [type]; its chips are rvScrollableFilters. */
    protected fun filterBar(main: MainActivity, type: FilterTabType): View =
        main.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<ScrollableFiltersFragment>().first { it.currentTab == type }.requireView()
}

class LeafletsTest : ScreenChecks() {

    private val subtitles = setOf("Promocje na nabiał i kawę", "Wszystko na grilla", "Farby i narzędzia",
        "Kosmetyki w niskich cenach", "Tylko dla pełnoletnich", "Narzędzia ogrodowe")

    /** The leaflet subtitles the list shows once they pass [until]. */
    private fun shown(list: RecyclerView, until: (Set<String>) -> Boolean): Set<String>? =
        waitFor(list) { texts(list).filter { it in subtitles }.toSet().takeIf(until) }

    @Test
    fun leafletsTabListsTheLeafletsNearTheChosenCity() {
        chooseCity("Kraków")
        val list = openMain().findViewById<RecyclerView>(R.id.leafletsList)
        // Kraków has shops of Zielony Koszyk (leaflets 1, 2) and DomBud (3, 6) only
        assertEquals(setOf("Promocje na nabiał i kawę", "Wszystko na grilla", "Farby i narzędzia",
            "Narzędzia ogrodowe"), shown(list) { it.isNotEmpty() })
    }

    @Test
    fun aCategoryChosenOnTheFilterScreenNarrowsTheLeaflets() {
        chooseCity("Kraków")
        val main = openMain()
        val list = main.findViewById<RecyclerView>(R.id.leafletsList)
        shown(list) { it.size == 4 }
        val filters = filterBar(main, FilterTabType.LEAFLET_TAB_TYPE)
        val chips = filters.findViewById<RecyclerView>(R.id.rvScrollableFilters)
        // the leaflet tab's filters: favourite stores, recommended, category
        waitFor(chips) { chips.getChildAt(2) }!!.findViewById<View>(R.id.filterName).performClick()
        val request = generateSequence { shadowOf(main).nextStartedActivityForResult }
            .first { it.intent.component?.className == FilterActivity::class.java.name }

        val filter = Robolectric.buildActivity(FilterActivity::class.java, request.intent).setup().get()
        val categories = filter.findViewById<RecyclerView>(R.id.filtersRecycler)
        itemShowing(categories, "Dom i ogród")!!.performClick()
        assertTrue(filter.isFinishing)
        shadowOf(main).receiveResult(request.intent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        // Dom i ogród (category 2) is DomBud's: leaflets 3 and 6
        val domBud = setOf("Farby i narzędzia", "Narzędzia ogrodowe")
        assertEquals(domBud, shown(list) { it == domBud })
        // the filter bar shows the chosen category in place of its options
        assertEquals(listOf("Dom i ogród"), texts(filters))
    }

    @Test
    fun theFavouriteChipListsTheFavouriteStoresLeaflets() {
        chooseCity("Kraków")
        makeFavourite(2)
        val main = openMain()
        val list = main.findViewById<RecyclerView>(R.id.leafletsList)
        shown(list) { it.size == 4 }
        itemShowing(filterBar(main, FilterTabType.LEAFLET_TAB_TYPE).findViewById(R.id.rvScrollableFilters), "Favourite")!!
            .findViewById<View>(R.id.filterName).performClick()
        // DomBud, the favourite, has leaflets 3 and 6 in Kraków
        val domBud = setOf("Farby i narzędzia", "Narzędzia ogrodowe")
        assertEquals(domBud, shown(list) { it == domBud })
    }
}
