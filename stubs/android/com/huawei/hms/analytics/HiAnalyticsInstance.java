// Stand-in for the Huawei HMS / AppGallery Connect SDK (com.huawei.*), which Huawei publishes only in its own
// repository: the app reaches it only on Huawei devices (the msb stand-in reports Google services).
// Events, pages and the user profile are kept in memory.
package com.huawei.hms.analytics;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HiAnalyticsInstance {
    private boolean enabled = true;
    private final Map<String, String> userProfile = new HashMap<>();
    private final List<String> events = new ArrayList<>();
    private String currentPage;

    public void setAnalyticsEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setUserProfile(String name, String value) {
        userProfile.put(name, value);
    }

    public void pageStart(String pageName, String pageClassOverride) {
        currentPage = pageName;
    }

    public void pageEnd(String pageName) {
        currentPage = null;
    }

    public void onEvent(String name, Bundle params) {
        if (enabled) {
            events.add(name);
        }
    }
}
