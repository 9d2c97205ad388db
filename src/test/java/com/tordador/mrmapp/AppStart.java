/*
 * Runs the app headless as a single test. It builds the first intent from system properties, then
 * loops: start the intent, wait for the cache and the settle time, print the activity's class and
 * screen text, and take the next activity the app started. The loop ends when no activity was
 * started, so the printout follows the chain of screens that each one opens.
 */
package com.tordador.mrmapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;

/**
 * The start command (see README): the application is created from the manifest, the launcher
 * activity (or the one named by -Dactivity, with -Dextras=key=value,...) is started through its
 * intent, and each activity reached is printed with the texts on its screen.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        // With no activity named, the launcher intent is used; if the package has none, the intent
        // is null and nothing runs.
        Intent intent = name.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, activityClass(context, name));
        // Pairs are split on commas, so a value cannot itself contain one. An empty property
        // yields one empty string, which has no '=' and is skipped.
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) {
                // The key ends at the first '=', so "title=a=b" gives key "title" and value "a=b".
                String key = pair.substring(0, pair.indexOf('='));
                String value = pair.substring(pair.indexOf('=') + 1);
                // "-3" goes in as an int, "true" as a boolean and "3.5" as a string. A digit
                // string beyond int range matches here, and parseInt then throws
                // NumberFormatException.
                if (value.matches("-?\\d+")) {
                    intent.putExtra(key, Integer.parseInt(value));
                } else if (value.equals("true") || value.equals("false")) {
                    intent.putExtra(key, Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        // The settle time comes from the settle property in milliseconds, 3000 by default.
        long settleMillis = Long.getLong("settle", 3000);
        while (intent != null) {
            Activity activity = AppDriver.start(intent);
            AppDriver.waitForCache();
            AppDriver.settle(settleMillis);
            System.out.println("=== " + activity.getClass().getName());
            System.out.println(AppDriver.screenText(activity));
            // Only the next started intent is followed; any others the screen started stay queued
            // and are taken on later passes.
            intent = AppDriver.nextStarted();
        }
    }

    private static String activityClass(Context context, String name) throws Exception {
        ActivityInfo[] activities = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            // The dot keeps suffix matches to whole class names: "MainActivity" matches
            // "com.x.MainActivity" but not "com.x.DomainActivity". The first match in manifest
            // order wins.
            if (info.name.equals(name) || info.name.endsWith("." + name)) {
                return info.name;
            }
        }
        throw new IllegalArgumentException("no activity " + name + " in the manifest");
    }
}
