/*
 * Base for activities that shows a connection dialog when the network drops, and sends the user to
 * the launch activity when the session token has expired. It also reports start, stop and trace
 * hooks to a monitoring agent. The connectivity receiver is registered in onResume and
 * unregistered in onPause, so it is only live while the activity is resumed.
 */
package pl.zenteno.android.gazetki.obsalix

import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.appcompat.app.AppCompatActivity
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import common.ConnectionEvent
import app.auth.JwtParser
import common.NetworkStateListener
import app.interactor.UserSessionInteractor
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject
import pl.zenteno.android.gazetki.obsalix.util.NetworkChangeReceiver
import app.resources.StringResources
import app.extras.UiUtils

@Instrumented
abstract class BaseActivity : AppCompatActivity(), TraceFieldInterface {
    @JvmField
    var trace: Trace? = null

    /**
     * Only a lost connection triggers anything here. A restored connection is ignored, and
     * recovery goes through the dialog's retry button.
     */
    private val networkChangeReceiver =
        NetworkChangeReceiver(
            object : NetworkStateListener {
                override fun onConnectionLost() {
                    showConnectionDialog()
                }

                override fun onConnectionRestored() {
                }
            }
        )

    private val viewModel: UserSessionInteractor by inject()

    override fun onPause() {
        super.onPause()
        // Pairs with the registerReceiver call in onResume. Unregistering a receiver that was
        // never registered throws, so this relies on every pause following a resume.
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onResume() {
        super.onResume()
        if (JwtParser.isTokenExpired(viewModel.getToken())) {
            // Token expired: restart the app from its launch activity
            val mStartActivity = baseContext.packageManager.getLaunchIntentForPackage(baseContext.packageName)
            if (mStartActivity != null) {
                // CLEAR_TOP removes any activities above an existing launch activity instance, and
                // NEW_TASK lets it start in a new task.
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            if (mStartActivity != null) {
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(mStartActivity)
        }
        // Registered after the token check, so an expired session still starts the launch activity
        // before connectivity changes are watched.
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    fun checkConnection() {
        val connectivityManager = this.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetwork only shows whether a default network exists. A non-null value posts
        // ConnectionEvent(true), and null shows the dialog again.
        val networkInfo = connectivityManager.activeNetwork
        if (networkInfo != null) {
            EventBus.getDefault().post(ConnectionEvent(true))
        } else {
            showConnectionDialog()
        }
    }

    private fun showConnectionDialog() {
        val title = StringResources.connection_dialog_title
        val content = getString(StringResources.connection_dialog_content)
        // Positive runs checkConnection again, which can reopen this dialog. Negative finishes the
        // activity.
        UiUtils.showAlertDialog(this, title, content, StringResources.connection_dialog_positive_btn,
            StringResources.connection_dialog_negative_btn, { _, _ ->
                checkConnection()
            }, { _, _ ->
                this.finish()
            })
    }

    override fun _nr_setTrace(trace: Trace?) {
        try {
            this.trace = trace
        } catch (e: Exception) {
        }
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
