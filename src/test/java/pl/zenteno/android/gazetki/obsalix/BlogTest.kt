/*
 * Drives the blog with the app's server. The first test opens the main screen on page 3 and waits
 * for the article list. It checks the titles, taps the first row and builds the started
 * ArticleActivity, then checks the title and the HTML handed to the body's WebViews. The second
 * test uses embeddedLeaflet to open articles 1 and 4. It checks the store, page and counter of a
 * current leaflet, then follows an archived leaflet's overlay to ContractorActivity.
 */
package pl.zenteno.android.gazetki.obsalix

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.resources.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.zenteno.android.gazetki.obsalix.view.main.MainActivity
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorWithFavourite
import pl.zenteno.android.gazetki.obsalix.view.leaflets.by_contractor.ContractorActivity
import pl.zenteno.android.gazetki.obsalix.view.main.blog.article.ArticleActivity
import pl.zenteno.android.gazetki.obsalix.view.main.blog.article.leaflet_viewer.ArticleLeafletViewerFragment
import pl.zenteno.android.gazetki.obsalix.view.main.blog.article_list.ArticleListFragment
import pl.zenteno.android.gazetki.obsalix.view.main.blog.article_list.ArticleListRecyclerAdapter

class BlogTest : AppTest() {

    @Test
    fun blogTabListsTheServersArticlesAndAnArticleShowsItsText() {
        chooseCity("Warszawa")
        // Android creates the manifest's providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        // pageSelected = 3 opens the main screen on the page that holds ArticleListFragment.
        val intent = MainActivity.createIntent(ApplicationProvider.getApplicationContext(), pageSelected = 3)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        var list: ArticleListFragment? = null
        // Polls up to 25 times and idles 4 rounds, about 200 ms of sleeps, only while the list is
        // empty. The fragment is looked up again each time because it may be attached later.
        repeat(25) {
            list = main.supportFragmentManager.fragments.filterIsInstance<ArticleListFragment>().firstOrNull()
            val count = list?.view?.findViewById<RecyclerView>(ViewIds.articlesRecycler)?.adapter?.itemCount ?: 0
            if (count == 0) idle(4)
        }
        // list!! fails the test if the fragment never appeared.
        val recycler = list!!.requireView().findViewById<RecyclerView>(ViewIds.articlesRecycler)
        val titles = (recycler.adapter as ArticleListRecyclerAdapter).currentList.orEmpty().map { it.title }
        // The server's articles, newest first.
        assertEquals(listOf("Jak oszczędzać na zakupach spożywczych", "Wiosenny remont krok po kroku",
            "Kosmetyki na lato", "Niedziele handlowe w tym roku"), titles)

        // Measures and lays out the recycler by hand at 1080 by 1920; until then
        // findViewHolderForAdapterPosition returns null.
        recycler.measure(0, 0); recycler.layout(0, 0, 1080, 1920)
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Robolectric records the started intent and does not open the screen, so the article is
        // built from it below.
        val open = shadowOf(main).nextStartedActivity
        assertEquals(ArticleActivity::class.java.name, open.component?.className)

        val article = Robolectric.buildActivity(ArticleActivity::class.java, open).setup().get()
        val title = article.findViewById<TextView>(ViewIds.tvTitle)
        // The title is filled in only after the article loads, so this polls while it is empty.
        repeat(25) { if (title.text.isEmpty()) idle(4) }
        assertEquals("Jak oszczędzać na zakupach spożywczych", title.text.toString())
        val body = article.findViewById<ViewGroup>(ViewIds.linearLayoutMain)
        // Gathers the HTML that each WebView in the body last received through loadDataWithBaseURL
        // and joins it into one string.
        val html = (0 until body.childCount).map { body.getChildAt(it) }.filterIsInstance<WebView>()
            .joinToString { shadowOf(it).lastLoadDataWithBaseURL?.data.orEmpty() }
        assertTrue(html, html.contains("Lista zakupów to podstawa"))
    }

    /** Opens the article and waits until its embedded leaflet viewer shows the leaflet's store. */
    private fun embeddedLeaflet(articleId: Int): Pair<ArticleActivity, View> {
        // A null third argument is passed to ArticleActivity.create here.
        val article = Robolectric.buildActivity(ArticleActivity::class.java,
            ArticleActivity.create(ApplicationProvider.getApplicationContext(), articleId, null)).setup().get()
        var viewer: View? = null
        repeat(25) {
            // The viewer counts as ready only once its store name is filled in; singleOrNull gives
            // null while no viewer fragment, or more than one, is attached.
            viewer = article.supportFragmentManager.fragments.filterIsInstance<ArticleLeafletViewerFragment>()
                .singleOrNull()?.view?.takeIf { it.findViewById<TextView>(ViewIds.tvContractorName).text.isNotEmpty() }
            if (viewer == null) idle(4)
        }
        // The page list lays out its current page (a fragment) once the viewer has a size.
        val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        // Two rounds of exact measure, layout and idle are run: the first gives the pager a size,
        // and the second lays out the page fragment that appears after it.
        repeat(2) { viewer!!.run { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) }; idle() }
        // viewer!! fails the test if it never got a store name within the 25 polls.
        return article to viewer!!
    }

    @Test
    fun anArticlesLeafletShowsAtItsPageAndAnArchivedOneLeadsToItsStore() {
        chooseCity("Warszawa")
        // The provider is set up again because Robolectric does not create manifest providers.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        // Article 1 embeds leaflet 1 of store 1 opened at page 2.
        val (_, viewer) = embeddedLeaflet(1)
        assertEquals("Zielony Koszyk", viewer.findViewById<TextView>(ViewIds.tvContractorName).text.toString())
        val pager = viewer.findViewById<androidx.viewpager2.widget.ViewPager2>(ViewIds.pagesView)
        // currentItem is zero-based, so item 2 is the third page and the counter below reads "3 /
        // n".
        assertEquals(2, pager.currentItem)
        assertEquals("3 / ${pager.adapter!!.itemCount}", viewer.findViewById<TextView>(ViewIds.tvCurrentPage).text.toString())
        val page = viewer.findViewById<View>(ViewIds.pageImageView)
        // The page view becomes visible only once its image has loaded, so this polls.
        repeat(25) { if (page.visibility != View.VISIBLE) idle(4) }   // shown once its image has loaded
        assertEquals(View.VISIBLE, page.visibility)
        assertEquals(View.GONE, viewer.findViewById<View>(ViewIds.viewLeafletArchived).visibility)

        // Article 4 embeds an archived leaflet: its page offers the store's current leaflets instead.
        val (article, archived) = embeddedLeaflet(4)
        val overlay = archived.findViewById<View>(ViewIds.viewLeafletArchived)
        assertEquals(View.VISIBLE, overlay.visibility)
        // The overlay button carries the store to ContractorActivity in the CONTRACTOR extra, and
        // the name found there must match the viewer's store name.
        overlay.findViewById<View>(ViewIds.btnOpenContractorOffers).performClick()
        val store = shadowOf(article).nextStartedActivity
        assertEquals(ContractorActivity::class.java.name, store.component?.className)
        // getParcelableExtra(String) is deprecated, and the warning is suppressed for this lookup.
        @Suppress("DEPRECATION")
        assertEquals(archived.findViewById<TextView>(ViewIds.tvContractorName).text.toString(),
            (store.getParcelableExtra<ContractorWithFavourite>("CONTRACTOR"))!!.contractor.name)
    }
}
