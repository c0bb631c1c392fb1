/*
 * Turns Firebase Crashlytics report collection on or off through one shared instance;
 * enableCollection simply forwards to setCollectionEnabled.
 */
package crashlytics;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class CrashReporter {
    public static final CrashReporter instance = new CrashReporter();

    public void enableCollection(boolean enabled) {
        setCollectionEnabled(enabled);
    }

    public void setCollectionEnabled(boolean enabled) {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled);
    }
}
