/*
 * Loads one or more leaflet page bitmaps through Universal Image Loader and hands them to the page
 * view, either as a single image or as a side-by-side spread. loadPages creates one PageTarget per
 * page, all wrapping the same image view, and starts one display task for each. The targets
 * capture bitmaps instead of drawing them. A shared listener waits until every target holds a
 * bitmap, builds the result, shows it and cancels the targets. The cancelled flag stops callbacks
 * from touching the view after cancel() or a cancelled load.
 */
package pl.zenteno.android.gazetki.obsalix.view.main.blog.article.leaflet_viewer.page

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.assist.FailReason.FailType
import pl.zenteno.android.gazetki.obsalix.R
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletPage
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletViewer

class ArticlePaperPagesDownloader constructor(private val pageView: ArticlePaperPageView) : org.koin.core.component.KoinComponent {

    /**
     * Uses the target's own identity hash as its id instead of the wrapped view's, so each page of
     * a spread counts as a separate display task even though all targets share one image view.
     */
    inner class PageTarget internal constructor(imageView: ImageView) : com.nostra13.universalimageloader.core.imageaware.ImageViewAware(imageView) {

        var bitmap: Bitmap? = null
            private set

        /**
         * Returning true reports the drawable as handled while leaving the view untouched.
         */
        override fun setImageDrawable(drawable: Drawable?): Boolean {
            return true
        }

        /**
         * Keeps the bitmap for the listener instead of putting it on the view.
         */
        override fun setImageBitmap(bitmap: Bitmap?): Boolean {
            bitmap.let { this.bitmap = it }
            return true
        }

        override fun getId(): Int {
            return super.hashCode()
        }
    }

    private var pageTargets: Array<PageTarget> = emptyArray()
    private var pages: Array<LeafletPage> = emptyArray()

    private var stopped: Boolean = false
    /**
     * Set by cancel() or by a cancelled load; once true, the listener stops updating the view.
     */
    private var cancelled: Boolean = false
    // both are resolved lazily from the root scope of the dependency container
    private val imageLoader: com.nostra13.universalimageloader.core.ImageLoader by lazy(org.koin.mp.KoinPlatformTools.defaultLazyMode()) { getKoin().get<com.nostra13.universalimageloader.core.ImageLoader>(com.nostra13.universalimageloader.core.ImageLoader::class, null, null) }
    private val options: com.nostra13.universalimageloader.core.DisplayImageOptions by lazy(org.koin.mp.KoinPlatformTools.defaultLazyMode()) { getKoin().get<com.nostra13.universalimageloader.core.DisplayImageOptions>(com.nostra13.universalimageloader.core.DisplayImageOptions::class, org.koin.core.qualifier.named("FULL_PAGES"), null) }

    private val loadingListener = object : com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
        override fun onLoadingStarted(imageUri: String, view: View) {}

        // A failure of any one page shows the error and cancels the other page tasks, so a spread
        // is never shown half loaded.
        override fun onLoadingFailed(imageUri: String, view: View, failReason: FailReason) {
            if (!cancelled) {
                if (!stopped) {

                    val messageId = when (failReason.type) {
                        FailType.IO_ERROR, FailType.NETWORK_DENIED -> R.string.error_default_toast
                        else -> {
                            R.string.error_default_toast
                        }
                    }
                    pageView.showError(messageId)
                }
                cancelTargets()

            }
        }

        override fun onLoadingComplete(url: String, view: View, bitmap: Bitmap) {
            if (!cancelled) {
                // wait until every page of the spread has its bitmap
                for (pageTarget in pageTargets) {
                    // Only the last page to finish gets past this loop; with two pages, the first
                    // completion returns here.
                    if (pageTarget.bitmap == null) return
                }
                when (pageTargets.size) {
                    1 -> pageView.imageView.showBitmap(pageTargets[0].bitmap, *pages)
                    else -> {
                        val drawables = arrayOfNulls<Drawable>(pageTargets.size)
                        for (i in drawables.indices) {
                            val pageTarget = pageTargets[i]
                            val drawable = BitmapDrawable(pageView.context.resources, pageTarget.bitmap)
                            // With START gravity the bitmap is drawn at its own size instead of
                            // being stretched to the layer bounds.
                            drawable.gravity = Gravity.START
                            drawables[i] = drawable
                        }
                        // place the pages side by side
                        val layerDrawable = LayerDrawable(drawables)
                        // Each layer is inset by the total width of the pages before it; with
                        // widths 600 and 580, layer 1 starts at x 600.
                        var offset = 0
                        for (i in drawables.indices) {
                            val bmpCurrent = pageTargets[i].bitmap!!
                            if (i != 0) layerDrawable.setLayerInset(i, offset, 0, 0, 0)
                            offset += bmpCurrent.width
                        }
                        // Only the sizes of the first two pages are passed along.
                        pageView.imageView.showSpread(layerDrawable,
                                pageTargets[0].bitmap!!.width, pageTargets[0].bitmap!!.height,
                                pageTargets[1].bitmap!!.width, pageTargets[1].bitmap!!.height, *pages)
                    }
                }
                pageView.showImage()
                // Releases the loader's hold on the targets once the result is shown.
                cancelTargets()
            }
        }

        override fun onLoadingCancelled(imageUri: String, view: View) {
            // Marks this downloader cancelled so that later callbacks from the other pages are
            // ignored.
            cancelled = true
            cancelTargets()
        }
    }

    private fun cancelTargets() {
        for (target in pageTargets) {
            imageLoader.cancelDisplayTask(target)
        }
    }


    fun cancel() {
        cancelled = true
        cancelTargets()
    }

    fun loadPages(paper: LeafletViewer, vararg pages: Int) {
        // With no page indexes, no task is started and the error is shown at once.
        if (pages.isEmpty()) {

            pageView.showError(R.string.error_default_toast)
            return
        }
        // Each index must be valid for paper.pages, otherwise the lookup throws.
        this.pages = pages.map { paper.pages[it] }.toTypedArray()
        this.pageTargets = (1..pages.size).map { _ ->
            PageTarget(pageView.imageView)
        }.toTypedArray()
        for ((i, pg) in this.pages.withIndex()) {
            // pageTargets[i] pairs with this.pages[i], which keeps the spread in the order of the
            // given indexes, left to right.
            imageLoader.displayImage(pg.imageUrl, pageTargets[i], options, loadingListener)
        }
    }

}
