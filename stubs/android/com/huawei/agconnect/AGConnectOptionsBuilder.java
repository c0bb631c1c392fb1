// Stand-in for the Huawei HMS / AppGallery Connect SDK (com.huawei.*), which Huawei publishes only in its own
// repository: the app reaches it only on Huawei devices (the msb stand-in reports Google services).
package com.huawei.agconnect;

import android.content.Context;

public class AGConnectOptionsBuilder {
    public AGConnectOptions build(Context context) {
        return new AGConnectOptions(context);
    }
}
