// Stand-in for the Huawei HMS / AppGallery Connect SDK (com.huawei.*), which Huawei publishes only in its own
// repository: the app reaches it only on Huawei devices (the msb stand-in reports Google services).
// Values come from the app's string resources named after the path ("client/app_id" -> client_app_id).
package com.huawei.agconnect;

import android.content.Context;

public class AGConnectOptions {
    private final Context context;

    AGConnectOptions(Context context) {
        this.context = context;
    }

    public String getString(String path) {
        int id = context.getResources().getIdentifier(path.replace('/', '_'), "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
