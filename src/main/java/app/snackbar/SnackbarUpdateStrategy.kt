package app.snackbar

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import app.callback.ProgressCallback
import app.resources.StringResources
import com.google.android.material.snackbar.Snackbar

/**
 * Update flow that offers the update in a snackbar: starting it shows the snackbar (its button
 * opens the app's store page) and reports it to onEvent as an (event, action, label) triple;
 * pausing hides the snackbar, resuming shows it again and disposing drops it.
 */
class SnackbarUpdateStrategy(
    private val activity: Activity,
    private val snackbarView: View,
    private val onEvent: Function3<String, String, String, Unit>
) : ProgressCallback {

    private var snackbar: Snackbar? = null
    private var started = false

    override fun onProgress(value: Int, maxValue: Int) {
        started = true
        show()
        onEvent("app_update", "snackbar_shown", "${value}_$maxValue")
    }

    override fun onStop() {
        snackbar?.dismiss()
    }

    override fun onFinish() {
        if (started) show()
    }

    override fun onStart() {
        snackbar?.dismiss()
        snackbar = null
        started = false
    }

    private fun show() {
        snackbar = Snackbar.make(snackbarView, StringResources.update_view_title, Snackbar.LENGTH_INDEFINITE)
            .setAction(StringResources.update_view_btn) {
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
                )
            }
            .also { it.show() }
    }
}
