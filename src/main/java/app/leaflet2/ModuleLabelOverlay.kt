/*
 * Draws a tappable label over an active module on a leaflet page and reports which part of it a
 * tap hit. Each draw pass copies the module's rectangle into rect, derives buttonRight from the
 * measured label width, then paints a background shape, the uppercase label and an icon.
 * Hit-testing reads rect and buttonRight, so it reflects the most recent draw.
 */
package app.leaflet2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextPaint
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import app.resources.DrawableIds
import app.resources.FontIds
import pl.zenteno.android.gazetki.obsalix.domain.entity.ActiveModule
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.pages2.WrappersClickAction
import java.util.Locale

class ModuleLabelOverlay(
    val activeModule: ActiveModule,
    private val context: Context
) {
    val rect = RectF()
    private val button = ButtonDrawable()
    var buttonRight = 0
    var selected = false


    /**
     * Returns BUTTON only when selected and the point lies in the button span; every other tap
     * returns OVER.
     */
    fun getClickAction(x: Float, y: Float): WrappersClickAction {
        if (!selected) {
            return WrappersClickAction.OVER
        }
        if (button.containsPoint(x, y)) {
            return WrappersClickAction.BUTTON
        }

        return WrappersClickAction.OVER
    }


    fun draw3(canvas: Canvas) {
        button.draw(canvas)
    }

    private inner class ButtonDrawable : ColorDrawable() {
        /**
         * The hit area runs from rect.left to buttonRight at rect's height, covering icon and
         * label; before the first draw both are zero, so nothing matches.
         */
        fun containsPoint(x: Float, y: Float): Boolean {
            val clickRect = RectF()
            clickRect.set(rect)
            clickRect.right = buttonRight.toFloat()
            return clickRect.contains(x, y)
        }

        override fun draw(canvas: Canvas) {
            rect.set(
                activeModule.moduleRect.left.toFloat(), activeModule.moduleRect.top.toFloat(),
                activeModule.moduleRect.right.toFloat(), activeModule.moduleRect.bottom.toFloat()
            )
            val textPaint = TextPaint()
            textPaint.color = Color.WHITE
            // Text size grows with screen density, e.g. density 3 gives 15.5 px.
            textPaint.textSize = (context.getResources().getDisplayMetrics().density * 5f + 0.5f)
            textPaint.isFakeBoldText = true
            textPaint.isAntiAlias = true
            textPaint.style = Paint.Style.FILL
            // The font is set before measureText below, so buttonRight uses this font's width;
            // e.g. rect.right 200 and a label 50 wide give buttonRight 260.
            textPaint.typeface = ResourcesCompat.getFont(context, FontIds.montserrat_semi_bold)
            // the button background reaches past the icon by 1.2 times the label width
            buttonRight = (rect.right
                .toInt().toFloat() + (1.2f * textPaint.measureText(
                activeModule.label.toString().uppercase(
                    Locale.ROOT
                )
                ))).toInt()
            val stateListButtonBg: Drawable? =
                AppCompatResources.getDrawable(context, DrawableIds.item_through_button_shape)
            val innerWrapper = stateListButtonBg!!.mutate()
            // The background starts 4 px right of the icon's left edge and spans under both icon
            // and label.
            innerWrapper.setBounds(
                (rect.left + 4).toInt(),
                rect.top.toInt(),
                buttonRight,
                rect.bottom.toInt()
            )
            innerWrapper.draw(canvas)

            // label is drawn to the right of the icon
            val text: String = activeModule.label.toString().uppercase(Locale.ROOT)
            // For a 40 px square icon, text starts 46 px right of rect.left with its baseline 25
            // px below rect.top.
            canvas.drawText(
                text,
                (rect.left + (rect.width() * 1.15f)),
                (rect.top + (rect.height() / 1.6f)),
                textPaint
            )


            // Drawn last, so the icon sits on top of the background, filling rect exactly.
            val drawable: Drawable? =
                AppCompatResources.getDrawable(context, DrawableIds.ic_open_link_primary)
            val wrappedButton = drawable!!.mutate()
            wrappedButton.setBounds(
                rect.left.toInt(),
                rect.top.toInt(),
                rect.right.toInt(),
                rect.bottom.toInt()
            )
            wrappedButton.draw(canvas)
        }
    }


}
