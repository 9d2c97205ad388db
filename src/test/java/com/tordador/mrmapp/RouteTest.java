/*
 * Drives RouteActivity, started with the same srcStn, dstStn and routeOpt extras that the route
 * finder sends. It checks the planned legs, fares, sharing, favourites and leg colours, that its
 * dialogs survive recreation, and a route whose leg has no line. Planning runs in the background,
 * so open waits for the routes field to fill, and the checks poll the flattened screen text.
 * Setting a date and time through the pickers makes the timetable-based legs the same on every
 * run. The tall screen qualifier lets the result list lay out every leg as a child view, which the
 * colour test depends on.
 */
package com.tordador.mrmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.tordador.mrmapp.activity.RouteActivity;
import com.tordador.mrmapp.bean.RouteOption;
import com.tordador.mrmapp.dao.internal.InternalDaoManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The route screen, started as the route finder starts it; dates and times set through its pickers. */
@Config(qualifiers = "h2000dp")
public class RouteTest extends AppTestBase {

    /**
     * Package-private so that MapTest can open a route the same way. It returns once routes is
     * non-empty, or fails after ten seconds.
     */
    static RouteActivity open(int source, int dest, int option) {
        AppDriver.waitForCache();
        RouteActivity activity = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), RouteActivity.class)
                .putExtra("srcStn", source).putExtra("dstStn", dest).putExtra("routeOpt", option));
        AppDriver.waitUntil(() -> !activity.routes.isEmpty(), 10000);
        return activity;
    }

    /** Picks the date and the time as the user does; the legs are planned again for them. */
    private static void pickDateTime(RouteActivity activity, int year, int month, int day, int hour, int minute) {
        activity.findViewById(R.id.dateTV).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so callers pass 0 for January.
        date.updateDate(year, month, day);
        // Confirming each picker sets its value, and the legs are planned again for it.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        activity.findViewById(R.id.timeTV).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Waits until the screen shows the text (the legs are planned in the background). */
    private static void waitForScreen(RouteActivity activity, String text) {
        try {
            AppDriver.waitUntil(() -> AppDriver.screenText(activity).contains(text), 10000);
        } catch (AssertionError e) {
            // contains has already failed, so this equality always fails too, but its message
            // shows the expected text next to the whole screen.
            assertEquals(text, AppDriver.screenText(activity));
        }
    }

    @Test
    public void legsComeFromTheScheduleOfTheChosenDateAndTime() {
        RouteActivity activity = open(2, 8, 0);
        pickDateTime(activity, 2025, 0, 6, 8, 0);
        // From 08:00 the first Western train leaves Bayview at 08:21, so it is due in 21 minutes.
        // It reaches Kingsgate at 08:27, and the Central train at 08:59 is counted from that
        // arrival: 32 minutes.
        waitForScreen(activity, "Bayview\nHillcrest\nVia: Kingsgate\n44 min\n1 change\nMon, 06 Jan 2025\n08:00 AM\n"
                + "1. ON WESTERN IN 21 MINUTES\n08:21\nBayview\nPF 1\nEW\nElmwood - Slow\nfrom Ashpur\n9 car\n"
                + "0 stops. 0 stations. 6 mins.\n08:27\nKingsgate\nPF 1\n"
                + "2. ON CENTRAL IN 32 MINUTES\n08:59\nKingsgate\nPF 5\nID\nIvydale - Slow\nfrom Fairfield\n9 car\n"
                + "0 stops. 0 stations. 6 mins.\n09:05\nHillcrest\nPF 1\n");
        // Fares of the pair, second class then first.
        Spinner fares = activity.findViewById(R.id.fareSpinner);
        // The fare spinner holds RouteOption items; summary names the class, and travelMinutes
        // carries the figure pinned for each class.
        assertEquals(2, fares.getCount());
        assertEquals("2ND", ((RouteOption) fares.getItemAtPosition(0)).summary);
        assertEquals(10, ((RouteOption) fares.getItemAtPosition(0)).travelMinutes);
        assertEquals("1ST", ((RouteOption) fares.getItemAtPosition(1)).summary);
        assertEquals(100, ((RouteOption) fares.getItemAtPosition(1)).travelMinutes);

        Screen.tap(activity, "Share");
        Intent share = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text names every station, then each boarding with its platform, departure and
        // destination, then the final arrival.
        assertEquals("Bayview > Kingsgate > Hillcrest\n\n"
                + "From Bayview on PF-1\n08:21 AM [EW] Elmwood 9S\n\n"
                + "Board at Kingsgate on PF-5\n08:59 AM [ID] Ivydale 9S\n\n"
                + "Reaches Hillcrest at 09:05 AM\n--sent via MRM", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pickedTrainReplansTheLaterLegsFromItsOwnDeparture() {
        RouteActivity activity = open(1, 8, 0);
        pickDateTime(activity, 2025, 0, 6, 8, 0);
        waitForScreen(activity, "1. ON WESTERN IN 15 MINUTES\n08:15\nAshpur\n");
        waitForScreen(activity, "2. ON CENTRAL IN 32 MINUTES\n08:59\nKingsgate\n");
        // The first leg's train opens the list of trains from Ashpur to Kingsgate.
        Screen.tap(activity, "Elmwood - Slow");
        waitForScreen(activity, "Western\nAshpur → Kingsgate\n05:30 AM\nEW\nPF 1 \nElmwood - Slow\nfrom Ashpur\n12 car\n08:00 AM\n");
        // Picking the 05:30 PM row of the train list replaces the first leg's train.
        Screen.tap(activity, "05:30 PM");
        // Train 105 leaves Ashpur at 17:30; the change is planned from its arrival at Kingsgate.
        waitForScreen(activity, "1. ON WESTERN IN 9 H 30 MINUTES\n05:30\nAshpur\n");
        // The first leg's 9 h 30 counts from 08:00 to 17:30. The later leg counts from the 17:42
        // arrival at Kingsgate, so the Central train at 18:29 is 47 minutes on.
        waitForScreen(activity, "12 car | Not on Sunday | Ladies Special\n1 stops. 1 stations. 12 mins.\n05:36\nBayview\nPF 1 \n05:42\nKingsgate\nPF 1\n"
                + "2. ON CENTRAL IN 47 MINUTES\n06:29\nKingsgate\nPF 5\n");
        waitForScreen(activity, "06:35\nHillcrest\n");
    }

    @Test
    public void optionsReverseAndTheNextDayFallback() {
        RouteActivity activity = open(1, 5, 0);
        // No train leaves after 23:50: the first train of the next day is taken.
        pickDateTime(activity, 2025, 0, 6, 23, 50);
        // 5 h 40 counts from 23:50 across midnight to 05:30.
        waitForScreen(activity, "Ashpur\nElmwood\nVia: Direct Train\n25 min\nno change\nMon, 06 Jan 2025\n11:50 PM\n"
                + "1. ON WESTERN IN 5 H 40 MINUTES\n05:30\nAshpur\nPF 1\n");
        waitForScreen(activity, "05:55\nElmwood\nPF 1\n");

        Spinner options = activity.findViewById(R.id.routeOptionSpinner);
        assertEquals(2, options.getCount());
        // Option 1 adds a change at Kingsgate, so a second leg appears.
        options.setSelection(1);
        waitForScreen(activity, "Via: Kingsgate\n");
        waitForScreen(activity, "2. ON WESTERN\n05:42\nKingsgate\n");

        // Reversed, the legs run from Elmwood to Kingsgate and on to Ashpur (planned from now).
        activity.findViewById(R.id.routeReverseIV).performClick();
        // Reversed legs are planned from the current time, so the pattern accepts any hh:mm. (?s)
        // lets .* cross lines, and only the order of the stations is pinned.
        AppDriver.waitUntil(() -> AppDriver.screenText(activity).matches("(?s)Elmwood\nAshpur\nVia: Kingsgate\n.*"
                + "\n1\\. ON WESTERN[^\n]*\n\\d\\d:\\d\\d\nElmwood\n.*\n2\\. ON WESTERN[^\n]*\n\\d\\d:\\d\\d\nKingsgate\n.*"
                + "\n\\d\\d:\\d\\d\nAshpur\n.*"), 10000);
        Screen.tap(activity, "Share");
        String shared = AppDriver.nextStarted().getStringExtra(Intent.EXTRA_TEXT);
        // Sharing follows the reversed order too.
        assertTrue(shared, shared.startsWith("Elmwood > Kingsgate > Ashpur\n\nFrom Elmwood"));
        assertTrue(shared, shared.contains("Reaches Ashpur at "));
    }

    @Test
    public void favouriteToggleAndFeedbackMail() {
        RouteActivity activity = open(4, 7, 0);
        // Opening a new route saves it as a recent journey.
        assertEquals("Added to Recent.", ShadowToast.getTextOfLatestToast());
        // findLatestRoute reads the row saved on opening, which starts as not a favourite.
        assertFalse(InternalDaoManager.getInstance().findLatestRoute(4, 7, 0).getFavourite());
        // Each tap flips the button between Add to Favourite and Remove from Favourite and changes
        // the stored flag.
        Screen.tap(activity, "Add to Favourite");
        assertEquals("Added to favourite.", ShadowToast.getTextOfLatestToast());
        assertTrue(InternalDaoManager.getInstance().findLatestRoute(4, 7, 0).getFavourite());
        Screen.tap(activity, "Remove from Favourite");
        assertEquals("Removed from favourite.", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.screenText(activity).contains("Add to Favourite"));
        // Not synced yet: it stays a recent journey only.
        assertFalse(InternalDaoManager.getInstance().findLatestRoute(4, 7, 0).getFavourite());

        Screen.tap(activity, "Feedback");
        Intent chooser = AppDriver.nextStarted();
        // Feedback wraps a SENDTO mail intent in a chooser; the inner intent is read from
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@app.example", mail.getDataString());
    }

    /** Legs on different lines keep their own line colour: stop dots and terminal outlines. */
    @Test
    public void legsKeepTheirOwnLineColours() {
        RouteActivity activity = open(1, 8, 0);
        waitForScreen(activity, "2. ON CENTRAL");
        ListView list = activity.findViewById(R.id.resultLV);
        List<View> legs = new ArrayList<>();
        // Only laid-out rows are children. Leg rows are the ones with a start-station icon, and
        // the rest are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.startStnIV) != null) {
                legs.add(list.getChildAt(i));
            }
        }
        int western = activity.getColor(R.color.wr_main);
        int central = activity.getColor(R.color.cr_main);
        // The parent of the Bayview text is its stop row; its dot is a GradientDrawable filled
        // with the leg's line colour.
        View stop = (View) Screen.find(activity, "Bayview").getParent();
        assertEquals(western, ((GradientDrawable) ((ImageView) stop.findViewById(R.id.stnStopIV)).getDrawable()).getColor().getDefaultColor());
        // For route 1 to 8, leg 0 runs on the Western line and leg 1 on the Central line, as in
        // the planning test.
        assertEquals(western, outline(legs.get(0)));
        assertEquals(central, outline(legs.get(1)));
    }

    private static int outline(View leg) {
        // GradientDrawable has no public getter for its stroke colour, so the colour is read by
        // reflection from the mStrokeColors field of its constant state. This depends on that
        // internal field keeping its name.
        Drawable.ConstantState state = ((ImageView) leg.findViewById(R.id.endStnIV)).getDrawable().getConstantState();
        return ReflectionHelpers.<ColorStateList>getField(state, "mStrokeColors").getDefaultColor();
    }

    /** The train list and the route map still show after the system recreates the screen (rotation). */
    @Test
    public void dialogsSurviveRecreation() {
        AppDriver.waitForCache();
        // The activity is built through an ActivityController so the test can recreate it; no
        // routeOpt extra is sent.
        ActivityController<RouteActivity> controller = Robolectric.buildActivity(RouteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RouteActivity.class).putExtra("srcStn", 2).putExtra("dstStn", 8)).setup();
        AppDriver.waitUntil(() -> !controller.get().routes.isEmpty(), 10000);
        // Tapping the first leg's train opens the train_list dialog.
        Screen.tap(controller.get(), "Elmwood - Slow");
        AppDriver.settle(300);
        // recreate destroys and rebuilds the activity; controller.get() then returns the new
        // instance, so it is read again after each recreate.
        controller.recreate();
        AppDriver.settle(300);
        assertTrue(((DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("train_list")).getDialog().isShowing());

        // The same check is made for the route_map dialog, opened on the rebuilt activity.
        Screen.tap(controller.get(), "Map");
        AppDriver.settle(300);
        controller.recreate();
        AppDriver.settle(300);
        DialogFragment map = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("route_map");
        assertEquals("Bayview", ((TextView) map.getDialog().findViewById(R.id.startStnTV)).getText().toString());
    }

    /** A leg with no line ends the planning without a crash of its background task: no leg is shown. */
    @Test
    public void legWithNoLineEndsThePlanning() {
        AppDriver.waitForCache();
        // Writes a mapping from station 8 to station 10 straight into the database before the
        // activity that reads it starts.
        MRMApp.getInstance().getDaoSession().getDatabase().execSQL("INSERT INTO STATION_ROUTE_MAPPING"
                + " (SOURCE_STATION_ID, DEST_STATION_ID, ROUTE, PRIORITY, LINES, TIME, ACTIVE) VALUES (8, 10, '0', 1, '2', '7', 1)");
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions on background threads would not fail the test by themselves, so the default
        // handler collects them. The finally block restores the old handler so later tests are not
        // affected.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            RouteActivity activity = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), RouteActivity.class)
                    .putExtra("srcStn", 8).putExtra("dstStn", 10));
            waitForScreen(activity, "Hillcrest\nJuniper\nVia: Direct Train\n");
            // Waits for the most recent dialog to close, which is taken as the end of planning;
            // settle gives a late crash time to reach the handler.
            AppDriver.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000);
            AppDriver.settle(300);
            // The crashes are compared with an empty list so that a failure prints the exceptions
            // collected.
            assertEquals(new ArrayList<Throwable>(), crashes);
            assertTrue(activity.routes.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
