/*
 * Loads the URL from the URL extra into a WebView with JavaScript turned on. The loader shows from
 * the start of each page load until it finishes, and the toolbar then takes the page title. On
 * recreation the WebView history is saved to and restored from the instance state instead of
 * reloading the URL. The Up arrow closes the screen at once.
 */
package pl.zenteno.android.gazetki.obsalix.view.webview

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import app.binding.OfferWebViewActivityBinding
import pl.zenteno.android.gazetki.obsalix.BaseActivity

/**
 * Shows the page of an offer link inside the app. Links the page opens stay in this view; the
 * loader shows while a page loads.
 */
class WebViewActivity : BaseActivity() {

    private lateinit var binding: OfferWebViewActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OfferWebViewActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // JavaScript is off by default in a WebView, so it is turned on before the first load.
        binding.webView.settings.javaScriptEnabled = true
        // With a plain WebViewClient set, clicked links load in this view instead of going to
        // another app.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.initialLoader.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding.initialLoader.visibility = View.GONE
                // The title changes only when a load finishes, so the previous title stays up
                // while the next page loads.
                supportActionBar?.title = view?.title
            }
        }

        // On a fresh start a missing extra leaves the view blank. After recreation, the history
        // saved in onSaveInstanceState is restored instead.
        if (savedInstanceState == null) {
            intent.getStringExtra(EXTRA_URL)?.let { binding.webView.loadUrl(it) }
        } else {
            binding.webView.restoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.webView.saveState(outState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Back first walks the pages visited inside the view.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        private const val EXTRA_URL = "URL"

        /**
         * A null url is stored as a null extra, so nothing is loaded.
         */
        fun newIntent(context: Context, url: String?): Intent =
            Intent(context, WebViewActivity::class.java).putExtra(EXTRA_URL, url)

        fun createIntent(context: Context, url: String?): Intent = newIntent(context, url)
    }
}
