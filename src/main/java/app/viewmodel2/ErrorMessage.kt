package app.viewmodel2

import androidx.annotation.StringRes

/**
 * An error to show to the user; messageRes is the string resource of its text.
 */
class ErrorMessage(@StringRes val messageRes: Int) : ViewEvent() {

    @get:StringRes
    val message: Int get() = messageRes

    @StringRes
    fun message(): Int = messageRes
}
