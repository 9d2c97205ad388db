/*
 * Drives a Robolectric app from test code. step advances the paused main looper's clock by 100 ms,
 * then sleeps 10 ms of real time so background threads can progress; settle and waitUntil repeat
 * step against the wall clock. start builds activities from intents, and nextStarted reads what
 * the app asked to launch. screenText walks the visible views of the window and open dialogs and
 * gathers their texts, including the text of web pages loaded from assets. All members are static,
 * and the only state they touch is the shared application and looper.
 */
package com.tordador.mrmapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/**
 * Does the host's part for the tests and the start command: starts activities through their
 * intents, lets the main looper (with its clock) and the background work run, and reads what a
 * screen shows.
 */
public final class AppDriver {
    private AppDriver() {}

    /** Lets the main looper and background threads run for about this much real time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // do-while, so at least one step runs even when millis is 0.
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the app until the condition holds; fails after the timeout. */
    public static void waitUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        // The condition is tested before the deadline, so a condition already true returns without
        // any step. After that it is tested once per step, about every 10 ms of real time.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in " + timeoutMillis + " ms");
            }
            step();
        }
    }

    private static void step() {
        // Runs every main-looper task due within 100 ms of looper time, so a task posted 300 ms
        // ahead runs on the third step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that sleep cleared, so callers can still see the
            // interruption.
            Thread.currentThread().interrupt();
        }
    }

    public static void waitForCache() {
        // Waits up to 30 s for MRMApp's background load to flag the cache as loaded.
        waitUntil(() -> MRMApp.cacheLoaded, 30000);
    }

    /** Starts the activity an intent names, as the system does: create, start, resume, draw. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            // The class comes from the intent's component, so an intent without one throws
            // NullPointerException here.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, post-create, resume and becoming
            // visible.
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            // One step lets work that the lifecycle callbacks posted run before the activity is
            // handed back.
            step();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next activity any part of the app asked the system to start, or null. */
    public static Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next one
        // and null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity();
    }

    /** Every text the activity's window and its open dialogs show, one a line. */
    public static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        // The shown-dialogs list also keeps dialogs that have since closed, so only those still
        // showing and with a window are read.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                collect(dialog.getWindow().getDecorView(), out);
            }
        }
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not visible hides its whole subtree, including children that are
        // themselves marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            }
        } else if (view instanceof WebView) {
            out.append(webText((WebView) view)).append('\n');
        }
        // Children are visited in order, depth first, so the texts come out in view-tree order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The text of the page a web view loaded from the app's assets. */
    private static String webText(WebView view) {
        String url = shadowOf(view).getLastLoadedUrl();
        String prefix = "file:///android_asset/";
        // A page not loaded from assets yields its URL, and a view with nothing loaded yields "".
        if (url == null || !url.startsWith(prefix)) {
            return url == null ? "" : url;
        }
        try (InputStream in = view.getContext().getAssets().open(url.substring(prefix.length()));
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // Tags become spaces and whitespace runs collapse, so "<p>Hi</p>\n<p>There</p>"
            // becomes "Hi There".
            return scanner.next().replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
        } catch (java.io.IOException e) {
            // An asset that cannot be opened falls back to its URL.
            return url;
        }
    }
}
