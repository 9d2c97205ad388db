package com.tordador.mrmapp;

import android.content.Context;
import android.net.Uri;

public class CustomTabLauncher {

    public static void openCustomTab (Context context, String url){
        androidx.browser.a.a_2.a_3 builder = new androidx.browser.a.a_2.a_3();
        builder.a(context.getResources().getColor(R.color.theme_primary));

        androidx.browser.a.a_2 customTabsIntent = builder.a();
        // context must be an androidx.appcompat.app.c_2 instance; any other Context throws
        // ClassCastException.
        customTabsIntent.a((androidx.appcompat.app.c_2) context, Uri.parse(url));
    }
}
