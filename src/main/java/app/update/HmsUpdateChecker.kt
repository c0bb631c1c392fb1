/*
 * Adapts ProgressCallback to the HMS update service: each onProgress call asks the app update
 * client to check for an update, with an UpdateCallback receiving the result. The start, stop and
 * finish callbacks only log warnings.
 */
package app.update

import android.app.Activity
import app.callback.ProgressCallback
import com.huawei.hms.jos.JosApps
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
import app.logging.AppLog as AppLogger

class HmsUpdateChecker(private val activity : Activity) : ProgressCallback {
    override fun onStart() {
        AppLogger.warn("unregisterListener(): not supported in hms")
    }
    override fun onStop() {
        AppLogger.warn("registerInstallListener(): not supported in hms")
    }

    /**
     * value and maxValue are ignored, so every progress event starts a new update check with a
     * fresh UpdateCallback.
     */
    override fun onProgress(value : Int, maxValue : Int) {
        AppLogger.debug("checkHMSUpdate")
        JosApps.getAppUpdateClient(activity).checkAppUpdate(activity.applicationContext, UpdateCallback())
    }

    override fun onFinish() {
        AppLogger.warn("registerListener(): not supported in hms")

    }
    /* Implement the CheckUpdateCallBack*/
    class UpdateCallback : CheckUpdateCallBack
}
