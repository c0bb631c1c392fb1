// Stand-in for the Gemius Audience SDK (com.gemius.sdk), which no registry serves: keeps the settings in memory.
package com.gemius.sdk;

public final class Config {
    private static boolean loggingEnabled;
    private static String appName;
    private static String appVersion;

    private Config() {
    }

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static void setAppInfo(String name, String version) {
        appName = name;
        appVersion = version;
    }
}
