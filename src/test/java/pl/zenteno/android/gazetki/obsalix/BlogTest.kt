package pl.zenteno.android.gazetki.obsalix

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
import pl.zenteno.android.gazetki.obsalix.view.main.blog.article.ArticleActivity
import pl.zenteno.android.gazetki.obsalix.view.main.blog.article_list.ArticleListFragment
import pl.zenteno.android.gazetki.obsalix.view.main.blog.article_list.ArticleListRecyclerAdapter

class BlogTest : AppTest() {

    @Test
    fun blogTabListsTheServersArticlesAndAnArticleShowsItsText() {
        chooseCity("Warszawa")
        // Android creates the manifest's providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        val intent = MainActivity.createIntent(ApplicationProvider.getApplicationContext(), pageSelected = 3)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        var list: ArticleListFragment? = null
        repeat(25) {
            list = main.supportFragmentManager.fragments.filterIsInstance<ArticleListFragment>().firstOrNull()
            val count = list?.view?.findViewById<RecyclerView>(ViewIds.articlesRecycler)?.adapter?.itemCount ?: 0
            if (count == 0) idle(4)
        }
        val recycler = list!!.requireView().findViewById<RecyclerView>(ViewIds.articlesRecycler)
        val titles = (recycler.adapter as ArticleListRecyclerAdapter).currentList.orEmpty().map { it.title }
        // The server's articles, newest first.
        assertEquals(listOf("Jak oszczędzać na zakupach spożywczych", "Wiosenny remont krok po kroku",
            "Kosmetyki na lato", "Niedziele handlowe w tym roku"), titles)

        recycler.measure(0, 0); recycler.layout(0, 0, 1080, 1920)
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(ArticleActivity::class.java.name, open.component?.className)

        val article = Robolectric.buildActivity(ArticleActivity::class.java, open).setup().get()
        val title = article.findViewById<TextView>(ViewIds.tvTitle)
        repeat(25) { if (title.text.isEmpty()) idle(4) }
        assertEquals("Jak oszczędzać na zakupach spożywczych", title.text.toString())
        val body = article.findViewById<ViewGroup>(ViewIds.linearLayoutMain)
        val html = (0 until body.childCount).map { body.getChildAt(it) }.filterIsInstance<WebView>()
            .joinToString { shadowOf(it).lastLoadDataWithBaseURL?.data.orEmpty() }
        assertTrue(html, html.contains("Lista zakupów to podstawa"))
    }
}
