// Stand-in for com.google.android.gms.ads.InterstitialAd (Mobile Ads SDK, not served): with no ad server it never loads or shows.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** No ad server answers, so nothing loads and the listener is never called. */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // Always false, unlike the SDK, which returns true once an ad has loaded.
        return false;
    }

    /** Shows nothing: an ad is never loaded. */
    public void show() {
    }
}
