/*
 * Selects an update strategy once through callOnPlatform, then forwards each public call to it.
 * startUpdate hands the strategy the configured flexible and immediate day thresholds.
 */
package app.callback

import android.app.Activity
import android.view.View
import app.snackbar.SnackbarUpdateStrategy
import app.update.HmsUpdateChecker
import services.PlatformDispatch.callOnPlatform

class AppUpdateManager(
    activity: Activity,
    snackbarView: View,
    onEvent: Function3<String, String, String, Unit>,
    private val config: Config
) {

    /**
     * Uses DEFAULT_CONFIG, which is 15 days for flexible and 40 days for immediate updates.
     */
    constructor(activity: Activity, snackbarView: View, onEvent: Function3<String, String, String, Unit>) : this(
        activity,
        snackbarView,
        onEvent,
        DEFAULT_CONFIG
    )

    private companion object {

        val DEFAULT_CONFIG = Config(
            flexibleUpdateDaysValue = 15,
            immediateUpdateDaysValue = 40
        )
    }

    /**
     * The strategy is built once, at construction. The constructor arguments are used only here,
     * which is why they are not kept as properties.
     */
    private val strategy: ProgressCallback = callOnPlatform(
        gms = { HmsUpdateChecker(activity) },
        hms = { SnackbarUpdateStrategy(activity, snackbarView, onEvent) }
    )

    /**
     * The flexible threshold is passed first and the immediate one second.
     */
    fun startUpdate() = strategy.onProgress(config.flexibleUpdateDaysValue, config.immediateUpdateDaysValue)

    fun pause() = strategy.onStop()

    fun resume() = strategy.onFinish()

    fun dispose() = strategy.onStart()

    data class Config(
        val flexibleUpdateDaysValue: Int,
        val immediateUpdateDaysValue: Int
    )
}
