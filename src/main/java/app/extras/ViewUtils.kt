/*
 * Keyboard and link helpers for views: hide or show the soft keyboard through InputMethodManager
 * and fill a TextView with clickable HTML links, with ViewUtils forwarding each for Java callers.
 */
package app.extras

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.text.HtmlCompat

fun View.hideKeyboard(context: Context) {
    val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Uses this view's window token, so the view must be attached to a window.
    inputManager.hideSoftInputFromWindow(windowToken, 0)
    clearFocus()
}

fun TextView.setLinkifiedText(text: String) {
    // With auto-linking off only the HTML anchors become links, and LinkMovementMethod makes those
    // spans react to taps.
    autoLinkMask = 0
    movementMethod = LinkMovementMethod.getInstance()
    isClickable = true
    linksClickable = true

    setText(HtmlCompat.fromHtml(text, 0), TextView.BufferType.SPANNABLE)
}

fun View.showKeyboard() {
    with(context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager) {
        showSoftInput(this@showKeyboard, 0)
    }
    requestFocus()
}

/**
 * The helpers above for callers that address them through the class.
 */
object ViewUtils {

    @JvmStatic
    fun hideKeyboard(view: View, context: Context) = view.hideKeyboard(context)

    @JvmStatic
    fun showKeyboard(view: View) = view.showKeyboard()

    @JvmStatic
    fun setLinkifiedText(textView: TextView, text: String) = textView.setLinkifiedText(text)
}
