package pl.zenteno.android.gazetki.obsalix.view.main.blog.article.leaflet_viewer.page

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import decoration.ScaleGestureHost
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletPage

/**
 * The zoomable image of an article's leaflet page: one page as a bitmap, or a spread drawn as one
 * drawable with the pages side by side.
 */
class ArticlePagesImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ScaleGestureHost(context, attrs, defStyle) {

    /**
     * Called on a confirmed single tap on the page.
     */
    fun interface TapListener {
        fun onTap()
    }

    fun showBitmap(bitmap: Bitmap?, vararg pages: LeafletPage) {
        setImageBitmap(bitmap)
    }

    /**
     * The drawable holds both pages; the sizes are those of the left and the right page.
     */
    fun showSpread(drawable: Drawable, leftWidth: Int, leftHeight: Int, rightWidth: Int, rightHeight: Int, vararg pages: LeafletPage) {
        setImageDrawable(drawable)
    }

    fun setOnTapListener(listener: TapListener) {
        super.setOnDoubleTapListener(object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                listener.onTap()
                return true
            }
        })
    }
}
