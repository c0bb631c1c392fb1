/*
 * A leaflet viewer page that inflates a layout holding the page image, a progress spinner, an
 * error text and two overlays, one for censored content and one for archived leaflets. showPages
 * cancels any running download and starts a new ArticlePaperPagesDownloader, which calls back into
 * showImage or showError when its bitmaps arrive. It then updates both overlays and greys the
 * image out when the leaflet is archived. The view starts in the loading state after inflation and
 * cancels its download when it leaves the window.
 */
package pl.zenteno.android.gazetki.obsalix.view.main.blog.article.leaflet_viewer.page

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import decoration.ScaleGestureHost
import pl.zenteno.android.gazetki.obsalix.R
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletViewer

class ArticlePaperPageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle), ScaleGestureHost.OnScaleListener {

    /**
     * The lazy lookups resolve only on first use, which is after init has inflated the layout into
     * this view.
     */
    internal val imageView: ArticlePagesImageView by lazy { findIV() }
    /**
     * Recomputed by showPages and read by setCensoredViewVisibility, so until pages are shown the
     * censored overlay stays hidden.
     */
    private var hasCensoredPage = false
    private val censoredView: View by lazy { findViewById<View>(R.id.viewCensored) }
    private val leafletArchivedView: View by lazy { findViewById<View>(R.id.viewLeafletArchived) }
    private val progress: ProgressBar by lazy { findViewById<ProgressBar>(R.id.progress) }
    internal val error: TextView by lazy { findViewById<TextView>(R.id.error) }
    /**
     * Accumulates multiplicatively, e.g. pinches of 1.5 and then 2 leave 3.
     */
    private var zoomScale: Float = 1f
    /**
     * The single active download; showPages replaces it and cancelDownload clears it.
     */
    private var downloader: ArticlePaperPagesDownloader? = null

    init {
        // Inflating with this as root attaches the layout's children directly to this view.
        View.inflate(context, R.layout.view_article_leaflet_page, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        showLoading()
        // Registers this view to receive scale callbacks from the page image.
        imageView.setOnScaleListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelDownload()
    }

    /**
     * Repeated calls are harmless, because the reference is cleared after the first cancel.
     */
    fun cancelDownload() {
        downloader?.cancel()
        downloader = null
    }

    fun showPages(paper: LeafletViewer, pages: IntArray, isPaperBought: Boolean, isPaperArchived: Boolean) {
        // Cancelling first sets the old downloader's cancelled flag, so its late callbacks cannot
        // replace the new pages.
        cancelDownload()
        downloader = ArticlePaperPagesDownloader(this).apply {
            loadPages(paper, *pages)
        }
        // the censored overlay applies when any shown page has mature content
        hasCensoredPage = pages
                .firstOrNull { paper.pages[it].isMatureContent } != null
        // This must run after hasCensoredPage is recomputed, because the censored overlay reads
        // it.
        setCensoredViewVisibility(isPaperBought)
        setLeafletArchivedViewVisibility(isPaperArchived)
        if (isPaperArchived) {
            val saturationMatrix = ColorMatrix()
            // Saturation 0 turns the page grayscale.
            saturationMatrix.setSaturation(0f)
            imageView.colorFilter = ColorMatrixColorFilter(saturationMatrix)
        } else {
            // Clearing the filter keeps a reused view from staying grey after an archived leaflet.
            imageView.colorFilter = null
        }
    }

    private fun findIV() = findViewById<ArticlePagesImageView>(R.id.pageImageView)

    private fun showLoading() {
        // INVISIBLE keeps the image's layout space, while GONE would collapse it.
        imageView.visibility = View.INVISIBLE
        progress.visibility = View.VISIBLE
        error.visibility = View.GONE
    }

    fun showImage() {
        imageView.visibility = View.VISIBLE
        progress.visibility = View.GONE
        error.visibility = View.GONE
    }

    /**
     * messageId is a string resource id.
     */
    fun showError(messageId: Int) {
        imageView.visibility = View.INVISIBLE
        progress.visibility = View.GONE
        error.setText(messageId)
        error.visibility = View.VISIBLE
    }

    /**
     * A bought paper always hides the overlay; otherwise it shows only when a displayed page has
     * mature content.
     */
    fun setCensoredViewVisibility(isProductsBought: Boolean) {
        when {
            isProductsBought -> censoredView.visibility = View.GONE
            else -> {
                censoredView.visibility = if (hasCensoredPage) View.VISIBLE else View.GONE
            }
        }
    }

    fun setLeafletArchivedViewVisibility(isPaperArchived: Boolean) {
        leafletArchivedView.visibility = when {
            isPaperArchived -> View.VISIBLE
            else -> View.GONE
        }
    }

    /**
     * The unlock button lives inside the censored overlay, and a new listener replaces any earlier
     * one.
     */
    fun setOnUnlockContentListener(onUnlockContentClick: () -> Unit) {
        val btn = censoredView.findViewById<Button>(R.id.btnUnlock)
        btn.setOnClickListener {
            onUnlockContentClick()
        }
    }

    fun setOnLeafletArchivedButtonClickListener(onLeafletArchivedButtonClick: () -> Unit) {
        val btn = leafletArchivedView.findViewById<Button>(R.id.btnOpenContractorOffers)
        btn.setOnClickListener {
            onLeafletArchivedButtonClick()
        }
    }

    fun setOnTapListener(listener: ArticlePagesImageView.TapListener) {
        imageView.setOnTapListener(listener)
    }

    override fun onScale(scaleFactor: Float, fx: Float, fy: Float) {
        zoomScale *= scaleFactor
    }
}
