/*
 * Reads and stores the selected backend environment as an Environment id in the APP_PREFERENCES
 * shared preferences.
 */
package pl.zenteno.android.gazetki.obsalix

import android.app.Application
import android.content.Context
import android.widget.Toast
import app.factory.openSharedPreferences
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object Constants {
    enum class Environment(val id: Int) {
        PROD(1),
        BETA(2)
    }

    fun getSelectedEnvironment(application: Application): Environment {
        var value = application.openSharedPreferences("APP_PREFERENCES")
            .getInt("pl.zenteno.android.gazetki.obsalix.SELECTED_ENVIRONMENT", 1)
        // Any stored id other than BETA's 2 maps to PROD, including the default 1 and unknown
        // values.
        return if (value == Environment.BETA.id) Environment.BETA else Environment.PROD
    }

    fun changeEnvironment(context: Context, application: Application, selectedEnv: Environment) {
        Toast.makeText(
            context,
            "Change environment to $selectedEnv. Wait 3 seconds for the application to close, then restart it",
            Toast.LENGTH_LONG
        ).show()

        application.openSharedPreferences("APP_PREFERENCES")
            .edit()
            .putInt("pl.zenteno.android.gazetki.obsalix.SELECTED_ENVIRONMENT", selectedEnv.id)
            .apply()

        // The process exits after 3 seconds, as the toast says, so the new id takes effect on the
        // next start.
        GlobalScope.launch {
            delay(3000L)
            System.exit(0)
        }
    }
}
