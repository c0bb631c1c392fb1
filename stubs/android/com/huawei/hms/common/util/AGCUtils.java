// Stand-in for the Huawei HMS / AppGallery Connect SDK (com.huawei.*), which Huawei publishes only in its own
// repository: the app reaches it only on Huawei devices (the msb stand-in reports Google services).
package com.huawei.hms.common.util;

import android.content.Context;

import com.huawei.agconnect.AGConnectOptionsBuilder;

public final class AGCUtils {
    private AGCUtils() {
    }

    public static String getAppId(Context context) {
        return new AGConnectOptionsBuilder().build(context).getString("client/app_id");
    }
}
