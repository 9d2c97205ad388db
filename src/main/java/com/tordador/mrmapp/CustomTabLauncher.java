/*
 * Opens a URL in a browser custom tab whose toolbar uses the app's primary theme color. The single
 * static method builds the intent, then launches it for the parsed URL in one call.
 */
package com.tordador.mrmapp;

import android.content.Context;
import android.net.Uri;

public class CustomTabLauncher {

    public static void openCustomTab (Context context, String url){
        androidx.browser.customtabs.CustomTabsIntent.Builder builder = new androidx.browser.customtabs.CustomTabsIntent.Builder();
        builder.setToolbarColor(context.getResources().getColor(R.color.theme_primary));

        androidx.browser.customtabs.CustomTabsIntent customTabsIntent = builder.build();
        // context must be an androidx.appcompat.app.AppCompatActivity instance; any other Context
        // throws ClassCastException.
        customTabsIntent.launchUrl((androidx.appcompat.app.AppCompatActivity) context, Uri.parse(url));
    }
}
