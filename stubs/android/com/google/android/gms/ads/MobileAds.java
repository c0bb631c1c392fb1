// Stand-in for the Google Mobile Ads class com.google.android.gms.ads.MobileAds (not served in a release with
// the Ad Manager API): records that the ads library was started.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static volatile boolean initialized;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}
