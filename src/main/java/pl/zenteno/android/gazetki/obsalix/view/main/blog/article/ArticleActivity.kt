/*
 * Shows one blog article. On creation it asks the view model to load the article whose id came in
 * the launching intent. Each time the observed article arrives, it fills the header fields and
 * appends one view per content block below the fixed header views of the main layout: web pages,
 * leaflet fragments, video players, or a list of further articles. Before rendering, the leaflet
 * blocks are gathered into an id-to-archived map and passed to the view model. A login event
 * received while the activity is started reloads the article, so rendering can run more than once
 * and must first drop the views it added earlier. Shares, scrolls and recommendation clicks go to
 * the analytics tracker with the article id.
 */
package pl.zenteno.android.gazetki.obsalix.view.main.blog.article

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.analytics2.AnalyticsTracker
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import app.binding.ArticleViewerBinding
import events.LoginEvent
import images.ImageUrls
import app.insets.applyInsetsMargins
import app.insets.enableEdgeToEdge
import app.insets.enableEdgeToEdgeStyled
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.zenteno.android.gazetki.obsalix.BaseActivity
import pl.zenteno.android.gazetki.obsalix.R
import pl.zenteno.android.gazetki.obsalix.domain.entity.Article
import pl.zenteno.android.gazetki.obsalix.domain.entity.ArticleContent
import pl.zenteno.android.gazetki.obsalix.domain.entity.ArticleFull
import pl.zenteno.android.gazetki.obsalix.domain.entity.ArticleLeaflet
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData
import pl.zenteno.android.gazetki.obsalix.view.main.blog.article.leaflet_viewer.ArticleLeafletViewerFragment
import app.viewmodel2.ErrorMessage
import app.extras.extractYoutubeId as getYouTubeId
import app.extras.extraInt as lazyExtraInt
import app.extras.extraString as lazyExtraString
import app.leaflet.viewer.ArticleViewModel
import java.util.HashMap

class ArticleActivity : BaseActivity() {

    companion object {
        /**
         * The two extra keys written here must match the keys read by the articleId and articleUrl
         * delegates below.
         */
        fun create(context: Context, articleId: Int?, articleUrl: String?): Intent =
            Intent(context, ArticleActivity::class.java)
                .putExtra("ARTICLE_ID", articleId)
                .putExtra("ARTICLE_URL", articleUrl)
    }

    val articleViewModel: ArticleViewModel by viewModel()

    private val userLoginData: UserLoginData by inject()
    /**
     * Read from the launching intent under the same key that create() writes.
     */
    val articleId: Int by lazyExtraInt("ARTICLE_ID")
    val articleUrl: String? by lazyExtraString("ARTICLE_URL")

    lateinit var binding: ArticleViewerBinding

    /**
     * The typeName strings are compared against ArticleContent.type. A block whose type matches
     * none of them gets no view from renderArticle.
     */
    enum class ArticleContentType(val typeName: String) {
        CONTENT_TYPE_HTML("html"),
        CONTENT_TYPE_LEAFLET("leaflet"),
        CONTENT_TYPE_VIDEO("video"),
        CONTENT_TYPE_INSTAGRAM("instagram"),
        CONTENT_TYPE_TABLE("table"),
        CONTENT_TYPE_SEE_MORE("see_more")
    }

    /**
     * Zero-based count of the leaflet blocks added during the current render. It is passed to each
     * leaflet fragment and reset at the start of renderArticle.
     */
    private var leafletIndex: Int = 0
    private var shareMenuItem: MenuItem? = null
    /**
     * Child count of mainLayout before any content view was added, or -1 until the first render.
     * For example, with 5 static children, content views sit at index 5 onward.
     */
    private var contentStartIndex: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdgeStyled()
        super.onCreate(savedInstanceState)
        binding = ArticleViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge(binding.root)
        // The app bar is padded away from the top system bar and the scroll view from the bottom
        // one, since the layout is drawn edge to edge.
        binding.appBar.applyInsetsMargins(top = true)
        binding.scrollView.applyInsetsMargins(bottom = true)
        AnalyticsTracker.trackAppStateOne(hashCode())
        AnalyticsTracker.trackPageViewIwa(getString(R.string.iwa_screen_name_article))

        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.ic_close_white)
            it.title = this.resources.getString(R.string.blog_article_tab_name)
        }

        // The load is requested here and again on each login event in onEvent.
        articleViewModel.loadArticle(articleId)

        articleViewModel
            .getErrorEvent()
            .observe(this) { viewEvent ->
                if (viewEvent is ErrorMessage) {
                    Toast.makeText(this, viewEvent.message, Toast.LENGTH_LONG).show()
                }
            }

        articleViewModel.getArticle().observe(this) { articleFull ->
            // leaflet id -> archived flag
            val articleIdsMap = HashMap<Int, Boolean>()
            // A block with no leaflet is stored under key -1 with archived false. Duplicate ids
            // keep the last block's flag: leaflet 7 seen first as false and then as true gives {7:
            // true}.
            articleFull.content
                .filter { it.type == ArticleContentType.CONTENT_TYPE_LEAFLET.typeName }
                .forEach {
                    articleIdsMap[it.leaflet?.id ?: -1] = it.leaflet?.archived ?: false
                }
            // Passed before renderArticle, which is where the leaflet fragments for these ids are
            // created.
            articleViewModel.loadLeafletViewers(articleIdsMap)

            renderArticle(articleFull)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_article_viewer, menu)
        // The share item is looked up after inflation, because it exists only once the menu
        // resource is inflated.
        shareMenuItem = menu.findItem(R.id.action_share_article)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        AnalyticsTracker.endPageView()
    }

    /**
     * Delivered on the main thread, and only between the register call in onStart and the
     * unregister call in onStop. Logout events do not trigger a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {
        if (event.isLoggedIn()) {
            articleViewModel.loadArticle(articleId)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            // The close icon goes through onBackPressed, so the analytics call in that override
            // also runs.
            android.R.id.home -> {
                @Suppress("DEPRECATION")
                onBackPressed()
                true
            }
            R.id.action_share_article -> {
                val sendTo = Intent()
                sendTo.action = Intent.ACTION_SEND
                sendTo.putExtra(
                    Intent.EXTRA_TEXT,
                    resources.getString(R.string.blog_article_viewer_share) + "\n" + articleUrl
                )
                sendTo.type = "text/plain"
                // Tracked before the chooser opens, so a share is counted even if the user cancels
                // the chooser.
                trackShare()
                startActivity(Intent.createChooser(sendTo, null))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onPause() {
        super.onPause()
        // Passes the same hashCode that onCreate passed to trackAppStateOne.
        AnalyticsTracker.trackAppStateTwo(hashCode())
        val screenName = getString(R.string.iwa_screen_name_article)
        AnalyticsTracker.trackActivityScreen(this, screenName)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackAppStateThree(hashCode())
        val screenName = getString(R.string.iwa_screen_name_article)
        AnalyticsTracker.trackScreenWithEvent(this, screenName, ArticleActivity::class.java.simpleName)
    }

    private fun renderArticle(articleFull: ArticleFull) {
        binding.publicationDate.text = articleFull.date
        binding.author.text = articleFull.author
        binding.title.text = articleFull.title
        binding.lead.text = articleFull.lead

        // On the first render this records where content starts. On later renders, such as a
        // reload after login, it removes everything added before so blocks are not duplicated.
        if (contentStartIndex < 0) {
            contentStartIndex = binding.mainLayout.childCount
        } else {
            // Removes the views from contentStartIndex to the end. With 5 static children and 8 in
            // total, 3 views are removed starting at index 5.
            binding.mainLayout.removeViews(contentStartIndex, binding.mainLayout.childCount - contentStartIndex)
        }
        leafletIndex = 0

        // The progress bar is hidden on success and on error alike, so a failed cover load does
        // not leave it spinning.
        Picasso
            .get()
            .load(ImageUrls.generate(articleFull.cover, "C114"))
            .into(binding.coverImage, object : Callback {
                override fun onSuccess() {
                    binding.progressBar.visibility = View.GONE
                }

                override fun onError(e: java.lang.Exception) {
                    binding.progressBar.visibility = View.GONE
                }
            })

        articleFull.content.forEach { articleContent: ArticleContent ->
            when (articleContent.type) {
                // HTML blocks are loaded with no base URL, so relative links inside them do not
                // resolve against any site.
                ArticleContentType.CONTENT_TYPE_HTML.typeName -> {
                    addWebView(articleContent.content)
                }

                ArticleContentType.CONTENT_TYPE_TABLE.typeName -> {
                    addWebView(articleContent.content)
                }

                ArticleContentType.CONTENT_TYPE_LEAFLET.typeName -> {
                    addLeaflet(articleContent.leaflet)
                }

                ArticleContentType.CONTENT_TYPE_VIDEO.typeName -> {
                    addVideo(articleContent.url)
                }

                // The base URL lets relative URLs in the embed markup resolve against that origin.
                ArticleContentType.CONTENT_TYPE_INSTAGRAM.typeName -> {
                    addWebView(articleContent.content, "https://www.instagram.com")
                }

                ArticleContentType.CONTENT_TYPE_SEE_MORE.typeName -> {
                    addSeeMoreSection(articleContent.articles)
                }
            }
        }
    }

    private fun addLeaflet(articleLeaflet: ArticleLeaflet?) {
        // Each leaflet gets its own container, so several leaflet fragments can coexist in one
        // article.
        val frameLayout = FrameLayout(applicationContext)
        frameLayout.layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)

        // The container's view id is the leaflet id (a generated id when there is no leaflet), and the fragment
        // transaction finds the container by that id.
        frameLayout.id = articleLeaflet?.id ?: View.generateViewId()
        // commit() runs the transaction later on the main thread. The container is added to
        // mainLayout just below, in the same pass, so it is in the hierarchy when the fragment is
        // attached.
        supportFragmentManager
            .beginTransaction()
            .replace(
                frameLayout.id,
                ArticleLeafletViewerFragment.newInstance(
                    articleLeaflet?.id,
                    articleLeaflet?.pageNo,
                    leafletIndex,
                    articleLeaflet?.archived
                )
            )
            .commit()

        binding.mainLayout.addView(frameLayout)
        leafletIndex++
    }

    private fun addVideo(url: String?) {
        // A null URL, or one that yields no id, adds no view at all.
        val videoId = url?.getYouTubeId()
        if (videoId != null) {
            val youTubePlayerView = YouTubePlayerView(this)
            // Registered as a lifecycle observer so the player view can react to the activity's
            // lifecycle events.
            lifecycle.addObserver(youTubePlayerView)

            youTubePlayerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
                override fun onReady(youTubePlayer: YouTubePlayer) {
                    // Playback starts at 0 seconds as soon as the player reports it is ready.
                    youTubePlayer.loadVideo(videoId, 0f)
                }
            })
            // The served player (12.x) has no UI controller; its default UI shows no fullscreen button.
            binding.mainLayout.addView(youTubePlayerView)
        }
    }

    private fun addWebView(data: String?, baseUrl: String? = null) {
        // Every HTML, table or Instagram block gets a separate WebView sized to its content.
        val webView = WebView(applicationContext)
        webView.layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)

        val webSettings: WebSettings = webView.settings
        webSettings.javaScriptEnabled = true
        // Every navigation inside the page is handed to another app through ACTION_VIEW. Returning
        // true keeps this WebView on the injected document.
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
                return true
            }
        }

        // Wraps the fragment in a minimal document whose CSS keeps iframes within the view's
        // width.
        val html = "<html><head><style>iframe {max-width: 100%; width:auto; height: auto;}</style></head><body>" +
                data + "</body></html>"

        webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null)
        binding.mainLayout.addView(webView)
    }

    /**
     * Adds a heading and a vertical list of related articles, whose clicks route to
     * onArticleClick.
     */
    private fun addSeeMoreSection(articleList: List<Article>?) {
        val textView = TextView(this.applicationContext)
        textView.text = applicationContext?.getString(R.string.blog_article_see_more)
        TextViewCompat.setTextAppearance(textView, R.style.TextStyle_ArticleTitle)
        val layoutParams: LinearLayout.LayoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)

        // The margins are raw pixel values, not dp.
        layoutParams.setMargins(5, 10, 0, 10)
        textView.layoutParams = layoutParams
        binding.mainLayout.addView(textView)

        val recyclerView = RecyclerView(applicationContext)
        recyclerView.layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)

        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter =
            SeeMoreRecyclerAdapter(articleList, ::onArticleClick)

        binding.mainLayout.addView(recyclerView)

        // Tracks the scroll once, when the see-more section comes into view.
        binding
            .scrollView
            .setOnScrollChangeListener(
                NestedScrollView.OnScrollChangeListener { view, _, scrollY, _, _ ->
                    val child = view.getChildAt(view.childCount - 1)
                    // Fires once the bottom of the viewport reaches the heading. Example: content
                    // 3000 tall, viewport 1000, heading 100 and list 600 give 3000 - 1000 - 700 =
                    // 1300, so it fires at scrollY ≥ 1300. Each call replaces the listener, so
                    // only the last see-more section is measured.
                    if (child != null &&
                        scrollY >= child.measuredHeight - view.measuredHeight - (textView.measuredHeight + recyclerView.measuredHeight)) {
                        trackScroll()
                        // The cast selects NestedScrollView's overload. Clearing the listener
                        // makes the scroll event fire at most once per render.
                        binding.scrollView.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
                    }
                }
            )
    }

    private fun onArticleClick(article: Article?) {
        // Tracks the click, closes this screen, then opens a new instance for the chosen article.
        // A null article passes null id and url extras.
        trackClick()
        finish()
        startActivity(create(applicationContext, article?.id, article?.url))
    }

    private fun trackScroll() {
        // The event carries a three-part label array ending in the article id, plus user
        // parameters built from the injected login data.
        AnalyticsTracker.trackEvent(
            this@ArticleActivity,
            arrayOf("scroll_art", "-", articleId.toString()),
            AnalyticsTracker.buildUserParams(userLoginData),
            "scroll_art_$articleId",
            null
        )
    }

    /**
     * Same event shape as trackScroll, with the click labels.
     */
    private fun trackClick() {
        AnalyticsTracker.trackEvent(
            this@ArticleActivity,
            arrayOf("polecane_art", "klik", articleId.toString()),
            AnalyticsTracker.buildUserParams(userLoginData),
            "polecane_art_klik_$articleId",
            null
        )
    }

    /**
     * Same event shape as trackScroll, with the share labels; it is called from the share menu
     * action.
     */
    private fun trackShare() {
        AnalyticsTracker.trackEvent(
            this@ArticleActivity,
            arrayOf("share_art", "klik", articleId.toString()),
            AnalyticsTracker.buildUserParams(userLoginData),
            "share_art_klik_$articleId",
            null
        )
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop keep the subscription matched to the
        // visible lifecycle. Login events sent while stopped are not received.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onBackPressed() {
        // Reports a screen view first, then lets the dispatcher carry out the normal back
        // handling.
        AnalyticsTracker.trackScreen(this, getString(R.string.gemius_screen_name_notifications))
        onBackPressedDispatcher.onBackPressed()
    }
}
