// Stand-in for the Huawei HMS / AppGallery Connect SDK (com.huawei.*), which Huawei publishes only in its own
// repository: the app reaches it only on Huawei devices (the msb stand-in reports Google services).
package com.huawei.hms.analytics;

import android.content.Context;

public final class HiAnalytics {
    private static HiAnalyticsInstance instance;

    private HiAnalytics() {
    }

    public static synchronized HiAnalyticsInstance getInstance(Context context) {
        if (instance == null) {
            instance = new HiAnalyticsInstance();
        }
        return instance;
    }
}
