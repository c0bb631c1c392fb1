package app.extras

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.resources.StringResources
import java.util.regex.Pattern

/**
 * Returns the video id captured from a video URL, or null when the text doesn't match.
 */
fun String.extractYoutubeId(): String? {

    // Recompiled on every call. Group 1 is the id: word characters, underscores and hyphens only.
    val pattern = Pattern.compile(
        "^(?:(?:\\w*.?:\\/\\/)?\\w*.?\\w*\\-?.?\\w*\\/(?:embed|e|v|watch|.*\\/)?\\??(?:feature=\\w*\\.?\\w*)?\\&?(?:v=)?\\/?)([\\w\\d_-]+).*",
        Pattern.CASE_INSENSITIVE
    )

    val matcher = pattern.matcher(this)
    // matches() needs the whole string to fit, but the trailing .* accepts anything after the id.
    if (matcher.matches()) {
        return matcher.group(1)
    }

    return null
}

fun String.isValidEmail(): Boolean {
    return Regex("^([_a-zA-Z0-9-]+(\\.[_a-zA-Z0-9-]+)*@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*(\\.[a-zA-Z]{1,6}))\$").matches(this)

}

// 5 to 32 characters with at least one letter and at least one digit or symbol
fun String.isValidPassword(): Boolean {
    // Length is checked first, so the regex runs only for 5 to 32 characters.
    return this.length in 5..32 && Regex("^(?=.*[a-zA-Z])(?=.*[\\d\$@\$!%*?&]).*\$").matches(this)
}

fun String.openUrl(activity: AppCompatActivity) {

    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(this))

    // From Android 13 the int-flags overload is deprecated, so the ResolveInfoFlags form is used.
    val resolvedActivityList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        activity.packageManager.queryIntentActivities(
            intent,
            PackageManager.ResolveInfoFlags.of(0L)
        )
    } else {
        activity.packageManager.queryIntentActivities(intent, 0)
    }

    // Starting an intent no activity can handle would throw, so a toast is shown instead.
    if (resolvedActivityList.isNotEmpty()) {
        activity.startActivity(intent)
    } else {
        Toast.makeText(
            activity.applicationContext,
            StringResources.error_default_toast,
            Toast.LENGTH_SHORT
        ).show()
    }

}

/**
 * The helpers above for callers that address them through the class.
 */
object ContentUtils {

    @JvmStatic
    fun isValidEmail(text: String): Boolean = text.isValidEmail()

    @JvmStatic
    fun isValidPassword(text: String): Boolean = text.isValidPassword()

    @JvmStatic
    fun openUrl(url: String, activity: AppCompatActivity) = url.openUrl(activity)
}
