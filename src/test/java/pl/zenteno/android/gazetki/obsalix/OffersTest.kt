/*
 * Checks the offers tab, a single offer's screen, the filter screen and the per-leaflet list
 * against the server's data for the chosen city. Every wait goes through waitFor, whose block
 * returns null while the awaited state is missing; a null outcome becomes a failure through !! or
 * `?: error(...)`, and the latter prints texts(list) so the failure shows what was on screen.
 * After user actions the tests look at server.requests() to see which query the app sent, by its
 * path and parameters. openOffersTab is the shared route to the list that most tests start from.
 */
package pl.zenteno.android.gazetki.obsalix

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.zenteno.android.gazetki.obsalix.domain.entity.FilterItemType
import pl.zenteno.android.gazetki.obsalix.domain.entity.FilterTabType
import pl.zenteno.android.gazetki.obsalix.view.filter.FilterActivity
import pl.zenteno.android.gazetki.obsalix.view.main.MainActivity
import pl.zenteno.android.gazetki.obsalix.view.offer.OfferActivity
import pl.zenteno.android.gazetki.obsalix.view.offers.filtered.FilteredOffersActivity

class OffersTest : ScreenChecks() {

    @Test
    fun offersTabListsTheCityOffersAndAnOfferGoesOnTheShoppingList() {
        val user = chooseCity("Kraków")
        val main = openMain()
        // Tab 1 is the offers tab; the pager jump below makes its page show.
        main.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        val pager = main.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.container)
        pager.setCurrentItem(1, false)   // ends the tab's smooth scroll at once
        // The offers page's list exists only once the pager has created that page, so it is looked
        // up inside waitFor.
        val list = waitFor(pager) { main.findViewById<RecyclerView>(R.id.offersRecycler) }!!
        val coffee = itemShowing(list, "Kawa mielona 500 g") ?: error("offers shown: ${texts(list)}")
        // the drugstore's offers (leaflet 4) are not sold in Kraków
        assertFalse("Szampon ziołowy 400 ml" in texts(list))

        coffee.findViewById<android.view.View>(R.id.offerFrameLayout).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(OfferActivity::class.java.name, opened.component?.className)
        val offer = Robolectric.buildActivity(OfferActivity::class.java, opened).setup().get()
        val name = offer.findViewById<TextView>(R.id.offerName)
        assertEquals("Kawa mielona 500 g", waitFor(name) { name.text.toString().ifBlank { null } })
        // The promo price is split over two views; for 14.99 the whole part reads "14" and the
        // small part "99".
        assertEquals("14", offer.findViewById<TextView>(R.id.offerPriceWholePromo).text.toString())
        assertEquals("99", offer.findViewById<TextView>(R.id.offerPriceSmallPromo).text.toString())

        offer.findViewById<android.view.View>(R.id.addOfferToList).performClick()
        // Waits until the user's shopping list on the server is no longer empty, then expects
        // exactly product 1, the coffee.
        assertEquals(listOf(1), waitFor(name) { server.shoppingList(user).map { it.productId }.ifEmpty { null } })
    }

    /** Opens the main screen at the offers tab and returns it with the tab's list. */
    private fun openOffersTab(): Pair<MainActivity, RecyclerView> {
        val main = openMain()
        main.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        val pager = main.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.container)
        pager.setCurrentItem(1, false)   // ends the tab's smooth scroll at once
        // Returns the screen together with the offers list, found the same way as in the first
        // test.
        return main to waitFor(pager) { main.findViewById<RecyclerView>(R.id.offersRecycler) }!!
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPageAndItsOfferWithoutImageOpens() {
        chooseCity("Warszawa")
        val before = server.requests().size
        // Counts only the /products? requests made after `before`, so those sent while the city
        // was being chosen are left out.
        fun products() = server.requests().drop(before).filter { it.contains("/products?") }
        val (main, list) = openOffersTab()
        // Warszawa has all 17 offers; a page holds 16 (2 columns x 8 ad slots), newest leaflets first
        itemShowing(list, "Szampon ziołowy 400 ml") ?: error("offers shown: ${texts(list)}")
        // Every products request so far asks for the first page of 16; the message lists the
        // requests if this fails.
        assertTrue(products().toString(), products().isNotEmpty() && products().all { it.contains("page=1&limit=16") })

        // the last offer (leaflet 3, the oldest) comes with page 2, once the list is scrolled to its end
        val tape = waitFor(list) {
            // Scrolling again on each round matters, because every loaded page raises itemCount
            // and moves the end of the list further on.
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "Taśma malarska 48 mm" in texts(it) }
        } ?: error("offers shown: ${texts(list)}")
        assertTrue(products().toString(), products().any { it.contains("page=2&limit=16") })

        // it has no picture (imageUrl null) and still opens
        tape.findViewById<android.view.View>(R.id.offerFrameLayout).performClick()
        // Drains the recorded started intents until one targets OfferActivity. If none does, the
        // sequence ends at the first null and first() throws.
        val opened = generateSequence { shadowOf(main).nextStartedActivity }
            .first { it.component?.className == OfferActivity::class.java.name }
        val offer = Robolectric.buildActivity(OfferActivity::class.java, opened).setup().get()
        val name = offer.findViewById<TextView>(R.id.offerName)
        assertEquals("Taśma malarska 48 mm", waitFor(name) { name.text.toString().ifBlank { null } })
        assertEquals("6", offer.findViewById<TextView>(R.id.offerPriceWholePromo).text.toString())
    }

    @Test
    fun aCategoryChosenOnTheFilterScreenNarrowsTheOffers() {
        chooseCity("Kraków")
        val (main, list) = openOffersTab()
        itemShowing(list, "Kawa mielona 500 g") ?: error("offers shown: ${texts(list)}")
        // The filter bar of the offer tab holds the chips; its recycler is what gets clicked
        // below.
        val chips = filterBar(main, FilterTabType.OFFER_TAB_TYPE).findViewById<RecyclerView>(R.id.rvScrollableFilters)
        // the offer tab's filters: store, category, favourites, popular, ending soon
        waitFor(chips) { chips.getChildAt(1) }!!.findViewById<android.view.View>(R.id.filterName).performClick()
        // The filter screen is started for a result, so it is looked for among the
        // started-for-result intents.
        val request = generateSequence { shadowOf(main).nextStartedActivityForResult }
            .first { it.intent.component?.className == FilterActivity::class.java.name }

        val filter = Robolectric.buildActivity(FilterActivity::class.java, request.intent).setup().get()
        itemShowing(filter.findViewById(R.id.filtersRecycler), "Dom i ogród")!!.performClick()
        // Delivers the filter screen's result code and intent to main as its activity result; the
        // two activities are built separately, so this link is made in the test.
        shadowOf(main).receiveResult(request.intent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        // Dom i ogród (category 2) is DomBud's: no more Zielony Koszyk's coffee
        waitFor(list) { texts(list).takeIf { "Wiertarka udarowa 750 W" in it && "Kawa mielona 500 g" !in it } }
            ?: error("offers shown: ${texts(list)}")
        // The latest products request must carry the category filter.
        assertTrue(server.requests().last { it.contains("/products?") }.contains("filter=category"))
    }

    @Test
    fun theFavouriteChipListsTheFavouriteStoresOffers() {
        chooseCity("Warszawa")
        // Store 3, Perełka Drogeria, becomes the favourite before the screen opens.
        makeFavourite(3)
        val (main, list) = openOffersTab()
        itemShowing(list, "Kawa mielona 500 g") ?: error("offers shown: ${texts(list)}")
        itemShowing(filterBar(main, FilterTabType.OFFER_TAB_TYPE).findViewById(R.id.rvScrollableFilters), "Favourite")!!
            .findViewById<android.view.View>(R.id.filterName).performClick()
        // Perełka Drogeria, the favourite, has the offers of leaflet 4
        val perelka = listOf("Krem nawilżający 50 ml", "Szampon ziołowy 400 ml")
        // Names are sorted so the list's own order does not matter, which makes the comparison
        // with perelka exact.
        val names = { (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.offerName)?.text?.toString() }.sorted() }
        assertEquals(perelka, waitFor(list) { names().takeIf { it == perelka } })
        assertTrue(server.requests().last { it.contains("/products?") }.contains("filter=favourite"))
    }

    @Test
    fun theOffersOfOneLeafletAreListed() {
        chooseCity("Kraków")
        // byLeafletId = 1 limits the screen to leaflet 1's offers.
        val screen = Robolectric.buildActivity(FilteredOffersActivity::class.java,
            FilteredOffersActivity.newIntent(ApplicationProvider.getApplicationContext(), byLeafletId = 1)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.offersRecycler)
        val leaflet1 = listOf("Kawa mielona 500 g", "Masło extra 200 g", "Mleko 3,2% 1 l", "Ser żółty gouda 1 kg")
        waitFor(list) { texts(list).takeIf { it.containsAll(leaflet1) } } ?: error("offers shown: ${texts(list)}")
        // the same store's other leaflet (2) is not listed
        assertFalse("Grill węglowy" in texts(list))
        // The request that fetched them names the leaflet filter and leaflet 1.
        assertTrue(server.requests().last { it.contains("/products?") }.let { it.contains("filter=leaflet") && it.contains("filterId=1") })
    }

    @Test
    fun theBellOfAnOffersTagLikesAndUnlikesItOnTheServer() {
        val user = chooseCity("Kraków")
        val offer = Robolectric.buildActivity(OfferActivity::class.java,
            OfferActivity.createIntent(ApplicationProvider.getApplicationContext(), 1)).setup().get()
        val tags = offer.findViewById<RecyclerView>(R.id.telvoBexRecycler)
        // offer 1 (coffee) has the tag "kawa" (1)
        val bell = itemShowing(tags, "kawa")?.findViewById<android.view.View>(R.id.tagSwitch) ?: error("tags: ${texts(tags)}")
        // Reads this user's favourite tags from the server on each call, so the waits below see
        // every change.
        fun liked() = server.users().first { it.id == user.id }.favouriteTags
        bell.performClick()
        // The first click adds tag 1; the wait ends once the set is no longer empty.
        assertEquals(setOf(1), waitFor(tags) { liked().ifEmpty { null } })
        bell.performClick()
        // The second click removes it; takeIf yields the set only when it is empty, so the wait
        // ends there.
        assertEquals(emptySet<Int>(), waitFor(tags) { liked().takeIf { it.isEmpty() } })
    }

    @Test
    fun aFilterListThatCannotReachTheServerSaysSoAndDropsItsLoader() {
        chooseCity("Kraków")
        // The helper runs the block with the server stopped and returns what it built; the filter
        // screen is used once the default error has been shown.
        val filter = waitForDefaultErrorWithServerStopped {
            Robolectric.buildActivity(FilterActivity::class.java, FilterActivity.newIntent(
                ApplicationProvider.getApplicationContext(), FilterTabType.OFFER_TAB_TYPE, FilterItemType.CATEGORY_ITEM_TYPE)).setup().get()
        }
        // After the failed load the initial loader must be hidden, not left spinning.
        assertEquals(android.view.View.GONE, filter.findViewById<android.view.View>(R.id.initialLoader).visibility)
    }
}
