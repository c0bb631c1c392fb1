/*
 * Shows one leaflet spread by stacking a page image, a video layer, a drawable overlay, a progress
 * bar, an error text and a mature-content cover, all inflated through LeafletPageBinding.
 * showPages starts a PaperPagesDownloader for the given page indices, and the show* methods switch
 * which layers are visible. Pinch factors arrive in onScale from the image view and multiply into
 * scale. The downloader is cancelled before each new load and on detach, so this view holds at
 * most one.
 */
package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.pages2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.binding.LeafletPageBinding
import app.resources.ViewIds
import decoration.ScaleGestureHost
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletViewer

class PaperPageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): RelativeLayout(context, attrs, defStyleAttr), ScaleGestureHost.OnScaleListener {

    /**
     * Inflating with attachToParent true adds the layout as children of this view, so the getters
     * below only read views from the binding.
     */
    val binding: LeafletPageBinding = LeafletPageBinding.inflate(LayoutInflater.from(context), this, true)

    private val progress: ProgressBar
        get() = binding.progress

    private val censoredView: View
        get() = binding.viewCensored.root

    internal val error: TextView
        get() = binding.error

    internal val drawableView: DrawableImageView
        get() = binding.drawableImageView

    internal val videoView: ContainerVideoView
        get() = binding.pageVideoView

    internal val imageView: PagesImageView
        get() = binding.pageImageView

    /**
     * Kept so a later showPages or a detach can cancel the running download; null when none is
     * held.
     */
    private var pagesDownloader: PaperPagesDownloader? = null
    /**
     * True when any page in the last showPages call is mature content; read by
     * setCensoredViewVisibility.
     */
    private var censored: Boolean = false
    private var video: Boolean = false
    /**
     * Running product of every pinch factor and never reset here, so factors 2 then 0.5 bring it
     * back to 1.
     */
    private var scale: Float= 1f

    override fun onScale(factor: Float, focusX: Float, focusY: Float) {
        // In video mode the accumulated scale also drives the video and drawable layers; otherwise
        // only the bitmap scale changes.
        if(this.video){
            scale*=factor
            videoView.updateVideoVisibility(scale)
            drawableView.applyScaleVisibility(scale)
            imageView.updateBitmapScale(scale)
            return
        }
        scale*=factor
        imageView.updateBitmapScale(scale)
    }

    fun releaseDownloader() {
        pagesDownloader?.cancel()
        pagesDownloader = null
    }

    fun showPages(paper: LeafletViewer, pages: IntArray, hideCensoredView: Boolean) {
        releaseDownloader()
        val downloader = PaperPagesDownloader(this)
        pagesDownloader = downloader
        downloader.showPages(paper, *pages)
        // An empty pages array leaves censored false.
        censored = pages.any { paper.pages[it].isMatureContent }
        // censored is recomputed first so the cover reflects the new pages at once.
        setCensoredViewVisibility(hideCensoredView)
    }

    fun setImageEnabled(enabled: Boolean) {
        imageView.setBlinkEnabled(enabled)
    }

    /**
     * Hides the image and drawable layers but leaves the video layer and the cover as they are.
     */
    fun showError(messageRes: Int) {
        imageView.visibility = View.INVISIBLE
        drawableView.visibility = View.INVISIBLE
        progress.visibility = View.GONE
        error.setText(messageRes)
        error.visibility = View.VISIBLE
    }

    fun showImage() {
        videoView.visibility = View.INVISIBLE
        imageView.visibility = View.VISIBLE
        drawableView.visibility = View.INVISIBLE
        progress.visibility = View.GONE
        error.visibility = View.GONE
    }

    fun showLoading() {
        // Unlike the other show* methods, this one also hides the censored cover.
        censoredView.visibility = View.GONE
        videoView.visibility = View.GONE
        imageView.visibility = View.GONE
        drawableView.visibility = View.GONE
        progress.visibility = View.VISIBLE
        error.visibility = View.GONE
    }

    fun showPlaceholder() {
        // INVISIBLE rather than GONE keeps these layers' layout space while the progress bar
        // shows.
        videoView.visibility = View.INVISIBLE
        imageView.visibility = View.INVISIBLE
        drawableView.visibility = View.INVISIBLE
        progress.visibility = View.VISIBLE
        error.visibility = View.GONE
    }

    fun showContent() {
        videoView.visibility = View.VISIBLE
        imageView.visibility = View.VISIBLE
        drawableView.visibility = View.VISIBLE
        progress.visibility = View.GONE
        error.visibility = View.GONE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling here stops a download from updating a view that has left the window.
        releaseDownloader()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Starts in the placeholder state and registers this view so onScale receives pinch
        // factors from the image view.
        showPlaceholder()
        imageView.setOnScaleListener(this)
    }

    fun setCensoredViewVisibility(hidden: Boolean) {
        // The cover shows only when it is not hidden and censored is true; hidden always wins.
        if (!hidden) {
            censoredView.visibility = if (censored) View.VISIBLE else View.GONE
        } else {
            censoredView.visibility = View.GONE
        }
    }

    fun setLVP(leafletViewPager: ViewPager) {
        imageView.setLVP(leafletViewPager)
    }

    fun setOnTapListener(listener: PagesImageView.ModuleClickListener) {
        imageView.setOnTapListener(listener)
    }

    private fun onUnlockClick(
        onUnlockContentClick: () -> Unit,
        it: View,
    ) {
        onUnlockContentClick()
    }

    fun setOnUnlockContentListener(onUnlockContentClick: () -> Unit) {
        censoredView.findViewById<Button>(ViewIds.btnUnlock)
            .setOnClickListener {
                onUnlockClick(onUnlockContentClick, it)
            }
    }

    fun setVideo(b: Boolean) {
         // This only affects later onScale calls; current visibility is left unchanged.
         video = b
    }
}
