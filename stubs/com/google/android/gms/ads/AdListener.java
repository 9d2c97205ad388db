// Stand-in for com.google.android.gms.ads.AdListener (Mobile Ads SDK, not served): no ad ever loads, so it is never called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
