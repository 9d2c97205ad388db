// Stand-in for com.crashlytics.android.Crashlytics (Crashlytics SDK, not served): logs instead of reporting.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        // Only writes to logcat; the real SDK records a non-fatal report to send.
        Log.e(TAG, "Non-fatal exception logged", throwable);
    }
}
