// Stand-in for the Google Mobile Ads class com.google.android.gms.ads.AdSize: the Ad Manager classes the app
// uses come only in releases that no registry here serves.
package com.google.android.gms.ads;

public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
