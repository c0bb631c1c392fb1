/*
 * Forwards tracker calls to the HiAnalytics instance for the given context. It remembers the last
 * started page name, so a later page end without a name can close that page.
 */
package app.analytics

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.huawei.hms.analytics.HiAnalytics
import com.huawei.hms.analytics.HiAnalyticsTools

class HiAnalyticsWrapper(context: Context) : AnalyticsTracker {

    private val analytics = HiAnalytics.getInstance(context)
    /**
     * Set when a page starts and cleared after every page end, so a second end without a name
     * passes null.
     */
    private var currentScreen: String? = null

    override fun setUserProperty(name: String, value: String?) {
        analytics.setUserProfile(name, value)
    }

    override fun resetAnalyticsData() {
        HiAnalyticsTools.enableLog()
    }

    override fun setCurrentScreen(activity: Activity, screenName: String, screenClassOverride: String?) {
        currentScreen = screenName
        // Without an override, the activity's simple class name is sent, e.g. a MainActivity
        // instance gives MainActivity.
        analytics.pageStart(screenName, screenClassOverride ?: activity.javaClass.simpleName)
    }

    override fun setAnalyticsEnabled(enabled: Boolean) {
        analytics.setAnalyticsEnabled(enabled)
    }

    // Ends the given page, or the last started one when none is given
    override fun setUserId(id: String?) {
        if (!id.isNullOrEmpty()) {
            analytics.pageEnd(id)
        } else {
            analytics.pageEnd(currentScreen)
        }
        currentScreen = null
    }

    override fun logEvent(name: String, parameters: Bundle?) {
        // Spaces become underscores, so "add to list" is sent as add_to_list; a null bundle is
        // swapped for the shared empty one.
        analytics.onEvent(name.replace(" ", "_"), parameters ?: Bundle.EMPTY)
    }
}
