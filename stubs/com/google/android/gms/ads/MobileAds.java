// Stand-in for com.google.android.gms.ads.MobileAds (Mobile Ads SDK, not served): there is no ad server to set up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
