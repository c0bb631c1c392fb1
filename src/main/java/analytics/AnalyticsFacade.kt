/*
 * Routes analytics calls to one tracker picked at construction. The companion, a LazyValue over
 * the private constructor, backs getInstance, and the constructor lets PlatformDispatch choose
 * between the primary and fallback factories. Each public method forwards one call to that
 * delegate without changing its arguments.
 */
package analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.analytics.HiAnalyticsWrapper
import services.LazyValue
import services.PlatformDispatch
import tracking.FallbackAnalyticsTracker

class AnalyticsFacade private constructor(
     context: Context
) {
     /**
      * The chosen lambda's result is cast to AnalyticsTracker, so construction throws
      * ClassCastException if callOnPlatform returns anything else.
      */
     private val delegate = PlatformDispatch.callOnPlatform(
          { createPrimary(context) },
          { createFallback(context) }) as AnalyticsTracker

     fun flush() = delegate.resetAnalyticsData()

     /**
      * Ends the page view the tracker reported last.
      */
     fun closePageView() {
          delegate.setUserId(null)
     }

     fun logEvent(name: String, params: Bundle?) {
          delegate.logEvent(name, params)
     }

     /**
      * The default of null means setUserId() with no argument passes null to the delegate.
      */
     fun setUserId(id: String? = null) {
          delegate.setUserId(id)
     }

     fun trackScreen(activity: Activity, screenName: String, clazz: String?) {
          delegate.setCurrentScreen(activity, screenName, clazz)
     }

     fun setCollectionEnabled(status: Boolean) {
          delegate.setAnalyticsEnabled(status)
     }

     fun setUserProperty(name: String, value: String?) {
          delegate.setUserProperty(name, value)
     }

     companion object : LazyValue<Context, AnalyticsFacade>(::AnalyticsFacade) {
          fun getInstance(context: Context): AnalyticsFacade = get(context)

          private fun createPrimary(context: Context): AnalyticsTracker = HiAnalyticsWrapper(context)
          private fun createFallback(context: Context): AnalyticsTracker = FallbackAnalyticsTracker(
               context
          )

     }
}
