package pl.zenteno.android.gazetki.obsalix

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.zenteno.android.gazetki.obsalix.view.offer.OfferActivity

class OffersTest : ScreenChecks() {

    @Test
    fun offersTabListsTheCityOffersAndAnOfferGoesOnTheShoppingList() {
        val user = chooseCity("Kraków")
        val main = openMain()
        main.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        val pager = main.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.container)
        pager.setCurrentItem(1, false)   // ends the tab's smooth scroll at once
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
        assertEquals("14", offer.findViewById<TextView>(R.id.offerPriceWholePromo).text.toString())
        assertEquals("99", offer.findViewById<TextView>(R.id.offerPriceSmallPromo).text.toString())

        offer.findViewById<android.view.View>(R.id.addOfferToList).performClick()
        assertEquals(listOf(1), waitFor(name) { server.shoppingList(user).map { it.productId }.ifEmpty { null } })
    }
}
