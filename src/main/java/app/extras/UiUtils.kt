/*
 * Activity-level UI helpers: a toast built from an inflated custom layout, dp-to-pixel conversion
 * with the system display density, fixed-precision decimal formatting and a non-cancelable alert
 * dialog. The top-level functions do the work, and the UiUtils object only forwards to them with
 * @JvmStatic so Java code can call them as static methods with the same defaults.
 */
package app.extras

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.resources.LayoutIds
import app.resources.TextStyleIds
import app.resources.ViewIds
import java.text.DecimalFormat

/**
 * Inflates layoutId into a new Toast, puts message in its text view and shows it before returning,
 * so the caller gets a toast that is already visible and can cancel it. The defaults place it 200
 * pixels above the bottom edge.
 */
fun Activity.showCustomToast(
    layoutId: Int = LayoutIds.toast_black_custom,
    message: String,
    gravity: Int = Gravity.BOTTOM,
    xOffset: Int = 0,
    yOffset: Int = 200,
    duration: Int = Toast.LENGTH_SHORT
): Toast {
    val toast = Toast(this)
    val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    // The container looked up in this activity is passed as the inflate root, so when it exists
    // the layout is attached to it and inflate returns that root rather than the layout's own top
    // view.
    val view: View = inflater.inflate(
        layoutId,
        findViewById<ViewGroup>(ViewIds.custom_toast_container)
    ).apply {
        // The ?. call skips setting the text when no view with this id is found.
        findViewById<TextView>(ViewIds.text)?.text = message
    }
    toast.apply {
        setGravity(gravity, xOffset, yOffset)
        setDuration(duration)
        setView(view)
        show()
    }
    return toast

}

/**
 * Uses the system density, not an activity's, and truncates toward zero: 1.5 dp at density 2.75
 * gives 4.125, returned as 4.
 */
fun dpToPx(dp: Float): Int =
    (dp * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Uses the default locale's grouping and decimal separator with exactly digits fraction digits, so
 * formatDecimal(1234.5, 2) gives 1,234.50 in an English locale.
 */
fun formatDecimal(value: Double, digits: Int): String {
    val defaultLocalDecimalFormat = DecimalFormat()
    defaultLocalDecimalFormat.maximumFractionDigits = digits
    defaultLocalDecimalFormat.minimumFractionDigits = digits
    return defaultLocalDecimalFormat.format(value)
}

/**
 * Shows a non-cancelable alert dialog. The negative button is added only when
 * [negativeTextId] is not -1; without [negativeListener] it cancels the dialog.
 */
fun AppCompatActivity.showAlertDialog(
    titleId: Int,
    body: String,
    positiveTextId: Int,
    negativeTextId: Int,
    positiveListener: DialogInterface.OnClickListener,
    negativeListener: DialogInterface.OnClickListener?
) {
    val builder = AlertDialog.Builder(this, TextStyleIds.AlertDialog)
    with(builder) {
        setTitle(titleId)
        setMessage(body)
        setCancelable(false)
        setPositiveButton(getString(positiveTextId), positiveListener)
        if (negativeTextId != -1) setNegativeButton(
            getString(negativeTextId),
            negativeListener ?: DialogInterface.OnClickListener { dialog, _ -> dialog.cancel() }
        )
    }
    val dialog = builder.create()
    dialog.show()
}

/**
 * The helpers above for callers that address them through the class.
 */
object UiUtils {

    @JvmStatic
    fun showCustomToast(
        activity: Activity,
        layoutId: Int = LayoutIds.toast_black_custom,
        message: String,
        gravity: Int = Gravity.BOTTOM,
        xOffset: Int = 0,
        yOffset: Int = 200,
        duration: Int = Toast.LENGTH_SHORT
    ): Toast = activity.showCustomToast(layoutId, message, gravity, xOffset, yOffset, duration)

    /**
     * The fully qualified name reaches the top-level function; an unqualified dpToPx here would
     * call this member itself.
     */
    @JvmStatic
    fun dpToPx(dp: Float): Int = app.extras.dpToPx(dp)

    @JvmStatic
    fun formatDecimal(value: Double, digits: Int): String = app.extras.formatDecimal(value, digits)

    @JvmStatic
    fun showAlertDialog(
        activity: AppCompatActivity,
        titleId: Int,
        body: String,
        positiveTextId: Int,
        negativeTextId: Int,
        positiveListener: DialogInterface.OnClickListener,
        negativeListener: DialogInterface.OnClickListener?
    ) = activity.showAlertDialog(titleId, body, positiveTextId, negativeTextId, positiveListener, negativeListener)
}
