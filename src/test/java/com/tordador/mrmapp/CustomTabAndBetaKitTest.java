/*
 * Two Robolectric tests. The first starts TSActivity, has CustomTabLauncher open a URL from it,
 * and checks the intent that was launched. The second constructs a_2 directly and checks what its
 * methods return, together with the first log line under the Beta tag.
 */
package com.tordador.mrmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import com.crashlytics.android.b.a_2;
import com.tordador.mrmapp.activity.TSActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The custom tab and the Beta kit. */
public class CustomTabAndBetaKitTest extends AppTestBase {

    /** The URL opens as a custom tab view intent with the theme colour on its toolbar. */
    @Test
    public void customTabOpensUrlInThemeColour() {
        Activity host = AppDriver.start(TSActivity.class);
        String url = "https://example.org/notices";

        CustomTabLauncher.openCustomTab(host, url);

        // The intent is taken from Robolectric's started-activity queue, since no browser exists
        // to receive it.
        Intent tab = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(Uri.parse(url), tab.getData());
        // The session extra is what marks the view intent as a custom tab request to the browser.
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
        // The expected colour is resolved from the same resource, so changing the theme colour
        // does not break the test.
        assertEquals(host.getColor(R.color.theme_primary), tab.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0));
    }

    /** The kit's version and identifier, its initialisation (logged, true) and no device identifiers. */
    @Test
    public void betaKitReportsAndInitialises() {
        a_2 kit = new a_2();
        assertEquals("1.2.10.27", kit.a());
        assertEquals("com.crashlytics.sdk.android:beta", kit.b());
        assertEquals(Boolean.TRUE, ReflectionHelpers.callInstanceMethod(kit, "f"));
        // Index 0 expects this message to be the first Beta log in the test.
        assertEquals("Beta kit initializing...", ShadowLog.getLogsForTag("Beta").get(0).msg);
        assertTrue(kit.e().isEmpty());
    }
}
