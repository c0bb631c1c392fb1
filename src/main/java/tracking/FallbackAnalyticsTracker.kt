/*
 * Forwards each AnalyticsTracker call one for one to Firebase Analytics, except setCurrentScreen,
 * which is sent as a screen_view event with the name and class as parameters.
 */
package tracking

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The Google-services tracker: everything goes to Firebase Analytics.
 */
class FallbackAnalyticsTracker(context: Context) : AnalyticsTracker {

    /**
     * getInstance gives the shared Firebase Analytics instance for the context's app.
     */
    private val analytics = FirebaseAnalytics.getInstance(context)

    override fun resetAnalyticsData() {
        analytics.resetAnalyticsData()
    }

    override fun setAnalyticsEnabled(enabled: Boolean) {
        analytics.setAnalyticsCollectionEnabled(enabled)
    }

    override fun setUserId(userId: String?) {
        analytics.setUserId(userId)
    }

    override fun setUserProperty(key: String, value: String?) {
        analytics.setUserProperty(key, value)
    }

    override fun logEvent(eventName: String, bundle: Bundle?) {
        analytics.logEvent(eventName, bundle)
    }

    override fun setCurrentScreen(activity: Activity, screenName: String, worksiteId: String?) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        // A given worksiteId fills the screen class; when it is null, the activity's simple class
        // name is used, so a null id from MainActivity logs "MainActivity".
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, worksiteId ?: activity.javaClass.simpleName)
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }
}
