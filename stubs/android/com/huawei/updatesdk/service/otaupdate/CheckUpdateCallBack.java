// Stand-in for the Huawei HMS / AppGallery Connect SDK (com.huawei.*), which Huawei publishes only in its own
// repository: the app reaches it only on Huawei devices (the msb stand-in reports Google services).
package com.huawei.updatesdk.service.otaupdate;

import android.content.Intent;

public interface CheckUpdateCallBack {
    default void onUpdateInfo(Intent intent) {
    }

    default void onMarketInstallInfo(Intent intent) {
    }

    default void onMarketStoreError(int responseCode) {
    }

    default void onUpdateStoreError(int responseCode) {
    }
}
