/*
 * Draws a dashed circle around a point on a page, with an add button and a close button beside it,
 * and turns taps into a WrappersClickAction. setPosition stores the point and its 0..1 position on
 * the page. drawOverlay then picks a layout by quadrant so both buttons sit toward the page
 * interior, maps each integer bounds box through the matrix into a private RectF, and draws.
 * hitTest reads those mapped RectFs, so it reflects the latest drawOverlay call. setScale shrinks
 * the gap and button size as zoom grows, and nothing draws or hits while enabled is false.
 */
package app.leaflet2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import app.resources.DimenIds
import app.resources.DrawableIds
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.pages2.WrappersClickAction

class PageWrapperOverlay(val context: Context) {

    val centerCircle = CenterCircleDrawable()
    var addButton: AddButtonDrawable? = AddButtonDrawable(context)
    var closeButton: CloseButtonDrawable? = CloseButtonDrawable(context)
    /**
     * Gap in page pixels between the center point and the nearest edge of each button; setScale
     * rewrites it from baseOffset.
     */
    var offset = 65
    val baseOffset = 65
    /**
     * Side length of each button's layout box; setScale divides it by the zoom.
     */
    var linkSize = context.resources.getDimensionPixelSize(DimenIds.base_module_link_size)
    var centerX = 0f
    var centerY = 0f
    /**
     * While false, drawOverlay draws nothing and hitTest always returns OVER.
     */
    var enabled = false
    private var scale: Float = 1f
    /**
     * Fraction of the page width and height at the center point, expected in 0..1; it picks the
     * quadrant layout.
     */
    var relativeX = 0f
    var relativeY = 0f

    /**
     * Add sits centered above the point and close sits to its right. With center (200,300), offset
     * 65 and linkSize 48, add gets (176,187,224,235) and close gets (265,276,313,324).
     */
    fun layoutTopRight() {
        addButton?.setBounds(centerX.toInt() - linkSize / 2, centerY.toInt() - offset - linkSize, centerX.toInt() + linkSize / 2, centerY.toInt() - offset)
        closeButton?.setBounds(centerX.toInt() + offset, centerY.toInt() - linkSize / 2, centerX.toInt() + offset + linkSize, centerY.toInt() + linkSize / 2)
    }

    /**
     * Add goes to the right of the point and close goes below it.
     */
    fun layoutBottomRight() {
        addButton?.setBounds(centerX.toInt() + offset, centerY.toInt() - linkSize / 2, centerX.toInt() + offset + linkSize, centerY.toInt() + linkSize / 2)
        closeButton?.setBounds(centerX.toInt() - linkSize / 2, centerY.toInt() + offset, centerX.toInt() + linkSize / 2, centerY.toInt() + offset + linkSize)
    }


    /**
     * Add goes above the point and close goes to its left.
     */
    fun layoutTopLeft() {
        addButton?.setBounds(centerX.toInt() - linkSize / 2, centerY.toInt() - offset - linkSize, centerX.toInt() + linkSize / 2, centerY.toInt() - offset)
        closeButton?.setBounds(centerX.toInt() - offset - linkSize, centerY.toInt() - linkSize / 2, centerX.toInt() - offset, centerY.toInt() + linkSize / 2)
    }

    /**
     * Add goes to the left of the point and close goes below it.
     */
    fun layoutBottomLeft() {
        addButton?.setBounds(centerX.toInt() - offset - linkSize, centerY.toInt() - linkSize / 2, centerX.toInt() - offset, centerY.toInt() + linkSize / 2)
        closeButton?.setBounds(centerX.toInt() - linkSize / 2, centerY.toInt() + offset, centerX.toInt() + linkSize / 2, centerY.toInt() + offset + linkSize)
    }


    /**
     * Checks run in a fixed order, add before close before the center. An overlap therefore
     * resolves to ADD_SL first.
     */
    fun hitTest(x: Float, y: Float): WrappersClickAction {
        if (!enabled) {
            return WrappersClickAction.OVER
        }

        if (addButton?.contains(x, y) == true) {
            return WrappersClickAction.ADD_SL
        }

        if (closeButton?.contains(x, y) == true) {
            return WrappersClickAction.CLOSE

        }

        // A tap on the center marker also dismisses, like the close button.
        if (centerCircle.contains(x, y)) {
            return WrappersClickAction.CLOSE
        }

        return WrappersClickAction.OVER
    }

    fun drawOverlay(matrix: Matrix, canvas: Canvas) {
        if (!enabled) return

        // Button placement depends on the quadrant of the relative position
        when {
            (0f <= relativeX && relativeX <= 0.5f) && (0f <= relativeY && relativeY <= 0.5f) -> {
                // A value of exactly 0.5 takes the earlier branch. Values outside 0..1 match no
                // branch, so the buttons keep their bounds from the previous draw.
                layoutBottomRight()
            }
            (0f <= relativeX && relativeX <= 0.5f) && (0.5f <= relativeY && relativeY <= 1f) -> {
                layoutTopRight()
            }
            (0.5f <= relativeX && relativeX <= 1f) && (0f <= relativeY && relativeY <= 0.5f) -> {
                layoutBottomLeft()
            }
            (0.5f <= relativeX && relativeX <= 1f) && (0.5f <= relativeY && relativeY <= 1f) -> {
                layoutTopLeft()
            }
        }

        // The center hit area is a 30x30 square around the point, before the matrix is applied.
        centerCircle.setBounds(centerX.toInt() - 15, centerY.toInt() - 15, centerX.toInt() + 15, centerY.toInt() + 15)
        // Here centerCircle.bounds is the Drawable's integer Rect, because the inner private RectF
        // is not visible from this class. The mapped result is what contains() tests.
        centerCircle.transformBounds(matrix, RectF(centerCircle.bounds))
        centerCircle.draw(canvas)

        addButton?.transformBounds(matrix, RectF(addButton?.bounds))
        addButton?.draw(canvas)

        closeButton?.transformBounds(matrix, RectF(closeButton?.bounds))
        closeButton?.draw(canvas)

    }

    fun setPosition(x: Float, y: Float, relX: Float, relY: Float) {
        centerX = x
        centerY = y
        relativeX = relX
        relativeY = relY
    }

    /**
     * Only the drawn icon size changes; the layout and hit boxes keep linkSize.
     */
    fun setButtonScale(value: Float) {
        addButton?.setScale(value)
        closeButton?.setScale(value)
    }

    /**
     * Zoom outside 1..3 is ignored and the old sizes are kept. At zoom 2, offset becomes 65/2 = 32
     * and linkSize becomes half the dimension resource, truncated.
     */
    fun setScale(newScale: Float) {
        if (newScale in 1f..3f) {
            scale = newScale
            offset = (baseOffset / newScale).toInt()
            linkSize = (context.resources.getDimensionPixelSize(DimenIds.base_module_link_size) / scale).toInt()
        }
    }

    inner class CenterCircleDrawable : ColorDrawable() {

        private val bounds = RectF()
        private val paint = Paint()

        fun contains(x: Float, y: Float): Boolean {
            return bounds.contains(x, y)
        }

        fun transformBounds(matrix: Matrix, src: RectF) {
            matrix.mapRect(bounds, src)
        }

        override fun draw(canvas: Canvas) {
            // A center coordinate of exactly zero is treated as not yet positioned, so nothing is
            // drawn.
            if (!enabled || centerX == 0f || centerY == 0f) {
                paint.color = Color.TRANSPARENT
                return
            }

            paint.style = Paint.Style.STROKE
            paint.pathEffect = DashPathEffect(floatArrayOf(5f, 2f), 0f)
            paint.color = Color.BLACK
            paint.strokeWidth = 2f
            // The radius is 30 at zoom 1 and 10 at zoom 3.
            canvas.drawCircle(centerX, centerY, 30f / scale, paint)
        }
    }

    inner class AddButtonDrawable(context: Context) : ColorDrawable() {
        private val icon = ContextCompat.getDrawable(context, DrawableIds.ic_add_to_list_grey_with_shadow)!!.mutate()
        private val bounds = RectF()
        private var scale: Float = 1f

        fun contains(x: Float, y: Float): Boolean {
            return bounds.contains(x, y)
        }

        fun transformBounds(matrix: Matrix, src: RectF) {
            matrix.mapRect(bounds, src)
        }

        fun setScale(newScale: Float) {
            this.scale = newScale
        }

        override fun draw(canvas: Canvas) {
            val b = getBounds()
            // The icon is anchored at the top-left of the layout box, with side linkSize times the
            // button scale. For example, 48 × 1.5 gives a 72-pixel icon.
            val size = (linkSize * scale)
            if (enabled) {
                icon.bounds = Rect(
                    b.left,
                    b.top,
                    (b.left + size).toInt(),
                    (b.top + size).toInt()
                )
                icon.draw(canvas)
            }
        }
    }

    inner class CloseButtonDrawable(context: Context) : ColorDrawable() {
        private val icon = ContextCompat.getDrawable(context, DrawableIds.ic_close_module_grey_with_shadow)!!.mutate()
        private val bounds = RectF()
        private var scale: Float = 1f

        fun contains(x: Float, y: Float): Boolean {
            return bounds.contains(x, y)
        }

        fun transformBounds(matrix: Matrix, src: RectF) {
            matrix.mapRect(bounds, src)
        }

        fun setScale(newScale: Float) {
            this.scale = newScale
        }

        override fun draw(canvas: Canvas) {
            val b = getBounds()
            val size = (linkSize * scale)
            if (enabled) {
                icon.bounds = Rect(
                    b.left,
                    b.top,
                    (b.left + size).toInt(),
                    (b.top + size).toInt()
                )
                icon.draw(canvas)
            }
        }
    }
}
