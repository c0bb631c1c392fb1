/*
 * Turns the first occurrence of a substring in a TextView's text into a clickable span.
 */
package app.insets

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.widget.TextView

fun TextView.setClickableSpan(link: String, clickableSpan: ClickableSpan) {
    val spannableString = SpannableString(text)
    // The link must occur in the text; only its first occurrence is spanned.
    val index = text.toString().indexOf(link)
    spannableString.setSpan(clickableSpan, index, index + link.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    // The transparent highlight hides the tap highlight on the link.
    highlightColor = Color.TRANSPARENT
    movementMethod = LinkMovementMethod.getInstance()
    setText(spannableString, TextView.BufferType.SPANNABLE)
}
