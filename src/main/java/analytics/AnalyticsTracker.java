/*
 * Declares the analytics operations: resetting data, turning collection on or off, setting user
 * identity and properties, logging named events, and recording the current screen.
 */
package analytics;

import android.app.Activity;
import android.os.Bundle;

public interface AnalyticsTracker {
    void resetAnalyticsData();

    void setAnalyticsEnabled(boolean enabled);

    void setUserId(String userId);

    void setUserProperty(String key, String value);

    void logEvent(String eventName, Bundle bundle);

    void setCurrentScreen(Activity activity, String screenName, String worksiteId);
}
