/*
 * Loads one or more leaflet page images through Universal Image Loader into off-screen targets,
 * then hands the bitmaps to PaperPageView. showPages records the requested pages, creates one
 * PageImageTarget per page and starts a display task for each; all tasks share one listener. That
 * listener waits until every target holds a bitmap. With one page it posts a screen-fitted size
 * event and shows the page, with video handling when needed; with more pages it lays the bitmaps
 * side by side in a LayerDrawable. cancel, a cancelled task or a failure stops all outstanding
 * tasks.
 */
package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.pages2

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView

import com.nostra13.universalimageloader.core.assist.FailReason

import events.PageSizeEvent

import pl.zenteno.android.gazetki.obsalix.domain.entity.ActiveModule
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletPage
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletViewer

import app.resources.StringResources

import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.mp.KoinPlatformTools

import kotlin.math.min
import kotlin.math.roundToInt

class PaperPagesDownloader(private val paperPageView: PaperPageView) : KoinComponent {
    /**
     * Selects the DisplayImageOptions registered under this name in Koin, used for every page
     * load.
     */
    private val fullPagesKey: Qualifier = named("FULL_PAGES")
    private val imageLoader: ImageLoader by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get<ImageLoader>(ImageLoader::class, null, null)
    }
    private val displayOptions: DisplayImageOptions by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get<DisplayImageOptions>(DisplayImageOptions::class, fullPagesKey, null)
    }

    /**
     * One target per requested page, in the same order as pages; both arrays are replaced by each
     * non-empty showPages call.
     */
    private var imageTargets: Array<PageImageTarget> = emptyArray()
    private var pages: Array<LeafletPage> = emptyArray()
    private var failed: Boolean = false
    /**
     * Set by cancel or by any cancelled task; while true, the failure and completion callbacks do
     * nothing.
     */
    private var cancelled: Boolean = false

    fun cancel() {
        cancelled = true
        cancelLoads()
    }

    private fun cancelLoads() {
        // Every target is cancelled, including ones that have already finished.
        imageTargets.forEach { imageLoader.cancelDisplayTask(it) }
    }

    private val loadingListener: ImageLoadingListener = object : ImageLoadingListener {
        override fun onLoadingStarted(imageUri: String, view: View) {
        }

        override fun onLoadingCancelled(imageUri: String, view: View) {
            // A partial set of pages cannot be shown, so one cancelled task cancels all the
            // others.
            cancelled = true
            cancelLoads()
        }

        override fun onLoadingFailed(imageUri: String, view: View, failReason: FailReason) {
            if (!cancelled) {
                if (!failed) {
                    val reason: FailReason.FailType = failReason.type
                    val message = if (reason == FailReason.FailType.IO_ERROR || reason == FailReason.FailType.NETWORK_DENIED) {
                        StringResources.error_default_toast
                    } else {
                        StringResources.error_default_toast
                    }
                    paperPageView.showError(message)
                }
                // After the first failure, the remaining page loads are stopped.
                cancelLoads()
            }
        }

        override fun onLoadingComplete(imageUri: String, view: View, loadedImage: Bitmap) {
            if (!cancelled) {
                // This runs once per finished page and returns until every target has a bitmap, so
                // only the last completion goes on. With two pages, the first completion returns
                // here and the second continues.
                if (imageTargets.find { it.bitmap == null } != null) return
                val modules: List<ActiveModule> = pages.flatMap { it.modules }
                // True when any module on any requested page has a non-blank videoLink; a null
                // link counts as none.
                val hasVideo: Boolean = modules.find {
                    it.videoLink?.isNotBlank() ?: false
                } != null
                if (imageTargets.size == 1) {
                    showLoadedPages(hasVideo)
                } else {
                    val splitPages: Array<Drawable?> = arrayOfNulls(imageTargets.size)
                    imageTargets.indices.forEach { i ->
                        val pageTarget = imageTargets[i]
                        splitPages[i] = BitmapDrawable(paperPageView.context.resources, pageTarget.bitmap).apply {
                            // With a gravity set, the bitmap keeps its own size instead of being
                            // stretched to the layer bounds.
                            gravity = Gravity.START
                        }
                    }
                    val layerDrawable = LayerDrawable(splitPages)
                    var left = 0

                    // Each page is shifted right by the widths of the pages before it.
                    splitPages.indices.forEach { i ->
                        val drawable: Bitmap? = imageTargets[i].bitmap
                        if (i != 0) {
                            // For bitmaps 800 and 750 pixels wide, layer 0 keeps inset 0, layer 1
                            // gets a left inset of 800, and left ends at 1550.
                            layerDrawable.setLayerInset(i, left, 0, 0, 0)
                        }
                        left += drawable!!.width.toInt()
                    }

                    // Only the first two bitmaps' sizes are passed, together with all the
                    // requested pages.
                    paperPageView.imageView.setDrawablePages(
                        layerDrawable,
                        imageTargets[0].bitmap!!.width.toInt(),
                        imageTargets[0].bitmap!!.height.toInt(),
                        imageTargets[1].bitmap!!.width.toInt(),
                        imageTargets[1].bitmap!!.height.toInt(),
                        *this@PaperPagesDownloader.pages
                    )
                }
                // Pages with video are shown through the content view, all other pages through the
                // image view.
                if (hasVideo) {
                    paperPageView.showContent()
                } else {
                    paperPageView.showImage()
                }
                cancelLoads()
            }
        }

        private fun showLoadedPages(video: Boolean) {
            if (imageTargets[0].bitmap != null) {
                // Example: on a 1080x1920 screen, a 1200x1600 bitmap gives factors 0.9 and 1.2;
                // the smaller one, 0.9, yields 1080x1440.
                val scaledSize = computeScaledSize(imageTargets[0].bitmap!!.width, imageTargets[0].bitmap!!.height)
                EventBus.getDefault().post(
                    PageSizeEvent(scaledSize.first, scaledSize.second)
                )
            }
            paperPageView.setVideo(video)
            // With video, the drawable view and the video view receive the same first bitmap.
            paperPageView.imageView.setLeaflet(imageTargets[0].bitmap, video, *pages)
            if (video) {
                paperPageView.drawableView.setPageBitmap(imageTargets[0].bitmap)
                paperPageView.videoView.showPages(imageTargets[0].bitmap, *pages)
            }
        }
    }

    // Fits the given size into the screen, keeping its aspect ratio.
    private fun computeScaledSize(width: Int, height: Int): Pair<Int, Int> {
        val screenWidth = paperPageView.context.resources.displayMetrics.widthPixels
        val screenHeight = paperPageView.context.resources.displayMetrics.heightPixels
        val scaleFactor = min(
            screenWidth / width.toFloat(),
            screenHeight / height.toFloat()
        )
        return (width * scaleFactor).roundToInt() to
            (height * scaleFactor).roundToInt()
    }

    fun showPages(paper: LeafletViewer, vararg pageIndexes: Int) {
        // An empty request only shows an error; no load starts and the previous pages and targets
        // stay in place.
        if (pageIndexes.isEmpty()) {
            paperPageView.showError(StringResources.error_default_toast)
            return
        }
        // Indexes go straight into paper.pages, so an out-of-range index throws here.
        pages = pageIndexes.map { paper.pages[it] }.toTypedArray()
        // Every target wraps the same imageView, which is why PageImageTarget overrides getId.
        imageTargets = (1..pageIndexes.size).map {
            PageImageTarget(paperPageView.imageView)
        }.toTypedArray()
        pages.indices
            .forEach {
                // Loads run asynchronously, and loadingListener is called for each page.
                imageLoader.displayImage(
                    pages[it].imageUrl,
                    imageTargets[it],
                    displayOptions,
                    loadingListener
                )
            }
    }

    // Keeps the loaded bitmap instead of showing it in the view.
    private inner class PageImageTarget(imageView: ImageView) : ImageViewAware(imageView) {
        var bitmap: Bitmap? = null

        /**
         * Drawables such as placeholders are ignored; returning true tells the loader the call was
         * handled.
         */
        override fun setImageDrawable(drawable: Drawable?): Boolean {
            return true
        }

        override fun setImageBitmap(bitmap: Bitmap?): Boolean {
            this.bitmap = bitmap
            return true
        }

        /**
         * The inherited id comes from the wrapped view, which all targets share; the target
         * object's own hash gives each target its own id, so the loader tracks each page's task
         * separately.
         */
        override fun getId(): Int {
            return super.hashCode()
        }
    }
}
