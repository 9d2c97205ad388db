/*
 * Opens AdvSearchActivity and TrainHaltActivity on the app's timetable data and checks the
 * departure times shown in the RecyclerView rows. AppDriver waits until those rows match the
 * expected lists. Which direction appears first depends on the wall clock, so several tests branch
 * on whether the hour is before or after noon. highlighted and nextTrain check the row the list
 * scrolled to against the next departure worked out from the clock. Some tests insert rows
 * straight into tsd_l1 through the DAO session after the cache has loaded. The tall h2000dp screen
 * keeps every row attached as a child of the list.
 */
package com.tordador.mrmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordador.mrmapp.activity.AdvSearchActivity;
import com.tordador.mrmapp.activity.TrainHaltActivity;
import com.tordador.mrmapp.bean.AdvSearchParam;
import com.tordador.mrmapp.loader.TrainListLoader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Station timetable and train halts, on Kingsgate and Ashpur of the Western line. */
@Config(qualifiers = "h2000dp")
public class TimetableTest extends AppTestBase {

    private static final List<String> UP = Arrays.asList("06:13 AM", "08:20 AM", "08:53 AM", "01:13 PM", "06:13 PM", "10:00 PM");
    private static final List<String> DOWN = Arrays.asList("05:42 AM", "08:10 AM", "08:27 AM", "12:12 PM", "05:42 PM");

    private AdvSearchActivity open(int station, int line) {
        // The cache is awaited first so the activity's queries run against loaded data.
        AppDriver.waitForCache();
        AdvSearchActivity activity = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), AdvSearchActivity.class)
                .putExtra("stnId", station).putExtra("lineId", line));
        // open returns only once at least one row is attached.
        AppDriver.waitUntil(() -> !times(activity).isEmpty(), 10000);
        return activity;
    }

    /** The departure times the train list shows, top to bottom. */
    private static List<String> times(AdvSearchActivity activity) {
        RecyclerView list = activity.findViewById(R.id.stnTimeRV);
        List<String> times = new ArrayList<>();
        // Only attached children are read, so rows off screen would be missing; the tall qualifier
        // prevents that.
        for (int i = 0; i < list.getChildCount(); i++) {
            times.add(((TextView) list.getChildAt(i).findViewById(R.id.startTimeTV)).getText().toString());
        }
        return times;
    }

    private static void waitForTimes(AdvSearchActivity activity, List<String> expected) {
        AppDriver.waitUntil(() -> times(activity).equals(expected), 10000);
    }

    /** Rows of trains already gone are dimmed; the first bright row is the one scrolled to. */
    private static int highlighted(AdvSearchActivity activity) {
        RecyclerView list = activity.findViewById(R.id.stnTimeRV);
        int dim = activity.getResources().getColor(R.color.text_black_4c);
        int row = 0;
        // Counts the leading rows drawn in the dim colour. If the first two rows are dim, the
        // result is 2; if every row is dim, it equals the child count.
        while (row < list.getChildCount()
                && ((TextView) list.getChildAt(row).findViewById(R.id.startTimeTV)).getCurrentTextColor() == dim) {
            row++;
        }
        return row;
    }

    /** The first train after the given minute of the day, or the first row when none is. */
    private static int nextTrain(List<String> times, int minute) {
        for (int i = 0; i < times.size(); i++) {
            // Times are parsed as "hh:mm a" in Locale.US, and seconds divided by 60 give the
            // minute of the day, so "08:20 AM" becomes 500. The comparison is strict, so a train
            // leaving in the current minute counts as gone. When all trains have gone, the first
            // row is used.
            if (LocalTime.parse(times.get(i), DateTimeFormatter.ofPattern("hh:mm a", Locale.US)).toSecondOfDay() / 60 > minute) {
                return i;
            }
        }
        return 0;
    }

    private static int minuteNow() {
        Calendar now = Calendar.getInstance();
        // Minute of the day, for example 13:05 gives 785.
        return now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
    }

    @Test
    public void timetableShowsBothSidesAndOpensTheHaltsOfATrain() {
        AdvSearchActivity activity = open(3, 1);
        assertTrue(AppDriver.screenText(activity).startsWith("Kingsgate\nWestern\nAshpur\nAP\nElmwood\nEW\nFast\nSlow\n"));
        // The side shown first follows the clock (down from noon); tapping the other card switches.
        boolean afternoon = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 12;
        // UP is shown first before noon and DOWN from noon on.
        waitForTimes(activity, afternoon ? DOWN : UP);
        // The minute is read before the tap and again after, because the clock may pass a minute
        // boundary while the list reloads; either answer is accepted.
        int before = minuteNow();
        activity.findViewById(afternoon ? R.id.upSideRL : R.id.downSideRL).performClick();
        List<String> shown = afternoon ? UP : DOWN;
        waitForTimes(activity, shown);
        int row = highlighted(activity);
        assertTrue(row == nextTrain(shown, before) || row == nextTrain(shown, minuteNow()));
        assertTrue(AppDriver.screenText(activity).contains(afternoon
                ? "10:00 PM\nAP\nPF 2 \nAshpur - Slow\nfrom Kingsgate\n9 car\n"
                : "05:42 PM\nEW\nPF 1 \nElmwood - Slow\nfrom Ashpur\n12 car | Not on Sunday | Ladies Special\n"));

        // The time text sits inside a clickable row, so Screen.tap clicks the row and the halts of
        // that train open with its id and details.
        Screen.tap(activity, afternoon ? "08:53 AM" : "08:27 AM");
        Intent halts = AppDriver.nextStarted();
        assertEquals(TrainHaltActivity.class.getName(), halts.getComponent().getClassName());
        assertEquals(afternoon ? 113 : 103, halts.getIntExtra("trainId", 0));
        assertEquals(3, halts.getIntExtra("stnId", 0));
        assertEquals(1, halts.getIntExtra("lineId", 0));
        assertEquals("9 car", halts.getCharSequenceExtra("details").toString());
        assertEquals("Slow", halts.getStringExtra("extraDetails"));
    }

    @Test
    public void chosenFiltersReachTheTrainQuery() {
        // Ashpur only has trains going down: the up card is hidden.
        AdvSearchActivity activity = open(1, 1);
        assertEquals(View.GONE, activity.findViewById(R.id.upSideRL).getVisibility());
        waitForTimes(activity, Arrays.asList("05:30 AM", "08:00 AM", "08:15 AM", "12:00 PM", "05:30 PM", "09:00 PM"));
        // Each speed box is cleared again before the next one is checked, so each list reflects
        // one box alone.
        activity.findViewById(R.id.fastCB).performClick();
        waitForTimes(activity, Arrays.asList("08:00 AM"));
        activity.findViewById(R.id.fastCB).performClick();
        activity.findViewById(R.id.slowCB).performClick();
        waitForTimes(activity, Arrays.asList("05:30 AM", "08:15 AM", "12:00 PM", "05:30 PM", "09:00 PM"));
        activity.findViewById(R.id.slowCB).performClick();
        // The filter options open in a dialog, which Screen searches before the activity window.
        Screen.tap(activity, "Filter");
        Screen.tap(activity, "EW - Elmwood");
        waitForTimes(activity, Arrays.asList("09:00 PM"));
        assertEquals("KG", ((TextView) activity.findViewById(R.id.downTowardCodeTV)).getText().toString());

        // Kingsgate going up: trains from Elmwood and from Kingsgate itself. The first tap on the up
        // card chooses that side (after noon); a tap on the chosen side opens the filters.
        AdvSearchActivity kingsgate = open(3, 1);
        kingsgate.findViewById(R.id.upSideRL).performClick();
        AppDriver.settle(300);
        // If the Elmwood option is not visible after the first tap, that tap only chose the up
        // side, so a second tap on the now chosen side opens the filters. Before noon up is
        // already chosen and one tap is enough.
        if (Screen.find(kingsgate, "EW - Elmwood") == null) {
            kingsgate.findViewById(R.id.upSideRL).performClick();
        }
        Screen.tap(kingsgate, "EW - Elmwood");
        waitForTimes(kingsgate, Arrays.asList("10:00 PM"));
    }

    /** The header follows each picked station: cards shown again, speed boxes cleared and enabled again. */
    @Test
    public void pickedStationResetsTheDirectionCardsAndSpeedBoxes() {
        // Ashpur: down trains only, one of them fast.
        AdvSearchActivity activity = open(1, 1);
        activity.findViewById(R.id.fastCB).performClick();
        waitForTimes(activity, Arrays.asList("08:00 AM"));

        // Bayview is served both ways, by slow trains only.
        activity.findViewById(R.id.searchET).performClick();
        Screen.tap(activity, "Bayview");
        waitForTimes(activity, Arrays.asList("05:36 AM", "08:21 AM", "12:06 PM", "05:36 PM", "09:06 PM"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.upSideRL).getVisibility());
        assertFalse(activity.findViewById(R.id.fastCB).isEnabled());

        activity.findViewById(R.id.searchET).performClick();
        AppDriver.settle(300);
        Screen.tap(activity, "Ashpur");
        // Back at Ashpur, which has a fast train, the fast box becomes enabled again once the
        // header reloads.
        AppDriver.waitUntil(() -> activity.findViewById(R.id.fastCB).isEnabled(), 10000);
    }

    /** A tap on the other card before the header has loaded is ignored; the timetable then loads. */
    @Test
    public void cardTapBeforeTheHeaderLoadsIsIgnored() {
        AppDriver.waitForCache();
        List<Runnable> held = new ArrayList<>();
        // While the executor is overridden, AsyncTask work is collected in held instead of run, so
        // the header cannot load before the two card taps.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        AdvSearchActivity activity = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), AdvSearchActivity.class)
                .putExtra("stnId", 3).putExtra("lineId", 1));
        activity.findViewById(R.id.upSideRL).performClick();
        activity.findViewById(R.id.downSideRL).performClick();

        // The default executor is restored before the held tasks run, so work they start runs
        // normally.
        ShadowPausedAsyncTask.overrideExecutor(null);
        held.forEach(Runnable::run);
        // The side matches the clock's default, which shows that both early taps were ignored.
        waitForTimes(activity, Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 12 ? DOWN : UP);
    }

    /** Origins are told apart by whole ids: a train from Juniper (10) leaves Ashpur (1) in the lists and filters. */
    @Test
    public void filtersKeepStationIdsWhole() {
        AppDriver.waitForCache();
        // The row goes in after the cache wait and before the activity opens, so the station
        // queries include train 199.
        MRMApp.getInstance().getDaoSession().getDatabase().execSQL("INSERT INTO tsd_l1 VALUES"
                + " (199,'J1','D',1,12,0,'S',NULL,0,0,0,1,3,1000,'1','L',10,4)");
        AdvSearchActivity activity = open(3, 1);
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12) {
            activity.findViewById(R.id.downSideRL).performClick();
        }
        // 04:40 PM is the inserted train, placed between 12:12 PM and 05:42 PM of the usual down
        // list.
        waitForTimes(activity, Arrays.asList("05:42 AM", "08:10 AM", "08:27 AM", "12:12 PM", "04:40 PM", "05:42 PM"));

        Screen.tap(activity, "Filter");
        Screen.tap(activity, "AP - Ashpur");
        waitForTimes(activity, Arrays.asList("04:40 PM"));
        // A tap on the already chosen down card reopens the filter options so their boxes can be
        // read.
        activity.findViewById(R.id.downSideRL).performClick();
        AppDriver.settle(300);
        assertTrue(((CheckBox) Screen.find(activity, "JP - Juniper")).isChecked());
        assertFalse(((CheckBox) Screen.find(activity, "AP - Ashpur")).isChecked());
    }

    /** A list of four or fewer trains brings back a header that scrolling slid away. */
    @Test
    @Config(qualifiers = "h400dp")
    public void shortListBringsTheHeaderBack() {
        // The short h400dp screen overrides the class qualifier so that the list can scroll and
        // push the header away.
        AdvSearchActivity activity = open(1, 1);
        RecyclerView list = activity.findViewById(R.id.stnTimeRV);
        View header = activity.findViewById(R.id.headerOptionLL);
        list.scrollToPosition(0);
        AppDriver.settle(100);
        list.scrollBy(0, 300);
        list.scrollBy(0, 50);
        // After the scrolls the header has slid up, shown by a negative translationY.
        AppDriver.waitUntil(() -> header.getTranslationY() < 0, 5000);

        // The fast box leaves the single 08:00 AM train, few enough that the header must return to
        // translationY 0.
        activity.findViewById(R.id.fastCB).performClick();
        waitForTimes(activity, Arrays.asList("08:00 AM"));
        AppDriver.waitUntil(() -> header.getTranslationY() == 0, 5000);
    }

    /** The list is scrolled to the first train after the time, the first row when that train is the first. */
    @Test
    public void nearestTrainIsTheFirstAfterTheTime() {
        AppDriver.waitForCache();
        AdvSearchParam param = new AdvSearchParam();
        param.stationId = 1;
        param.lineId = 1;
        param.direction = 'D';
        // The loader is used without an activity; changing timeInMinutes between calls makes the
        // same loader compute a new nearest index.
        TrainListLoader loader = new TrainListLoader(RuntimeEnvironment.getApplication(), param);
        // At minute 0 the first down train from Ashpur, 05:30 AM, is next, so the index is 0.
        param.timeInMinutes = 0;
        loader.queryTrains();
        assertEquals(0, loader.nearestIndex);
        // Minute 400 is 06:40 AM, after 05:30 AM (minute 330) and before 08:00 AM (minute 480), so
        // the index is 1.
        param.timeInMinutes = 400;
        loader.queryTrains();
        assertEquals(1, loader.nearestIndex);
    }

    @Test
    public void haltListShowsEachStopWithTimeAndPlatform() {
        AppDriver.waitForCache();
        // As the timetable of Kingsgate starts it for train 113 (Elmwood to Ashpur).
        TrainHaltActivity activity = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), TrainHaltActivity.class)
                .putExtra("stnId", 3).putExtra("trainId", 113).putExtra("lineId", 1)
                .putExtra("details", "9 car").putExtra("extraDetails", "Slow"));
        AppDriver.waitUntil(() -> AppDriver.screenText(activity).contains("Ashpur"), 10000);
        // The expected text follows each row's view order, which differs between the first stop,
        // the middle stops and the last stop.
        assertEquals("Western - Slow\n9 car\n08:40 AM\nElmwood\nPF 2 \n"
                + "08:46 AM\nPF 2 \nDockside\n08:53 AM\nPF 2 \nKingsgate\n08:59 AM\nPF 2 \nBayview\n"
                + "09:05 AM\nAshpur\nPF 2 \n", AppDriver.screenText(activity));
        // The station the timetable was opened for is bold; platform sides come from the schedule.
        TextView kingsgate = Screen.find(activity, "Kingsgate");
        assertEquals(Typeface.BOLD, kingsgate.getTypeface().getStyle());
        // The station name's parent row holds that stop's own platform view.
        View row = (View) kingsgate.getParent();
        assertEquals(R.drawable.side_both, shadowOf(row.findViewById(R.id.pltNumTV).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.side_right, shadowOf(activity.findViewById(R.id.firstPltNumTV).getBackground()).getCreatedFromResId());
    }

    /** A train of one row shows that stop first and last; a train with no rows leaves the stops empty. */
    @Test
    public void haltsOfATrainWithOneRowOrNone() {
        AppDriver.waitForCache();
        MRMApp.getInstance().getDaoSession().getDatabase().execSQL("INSERT INTO tsd_l1 VALUES"
                + " (198,'K9','D',1,9,0,'S',NULL,0,0,0,1,3,600,'1','B',3,3)");
        TrainHaltActivity one = AppDriver.start(halts(198));
        AppDriver.waitUntil(() -> AppDriver.screenText(one).contains("Kingsgate"), 10000);
        // A train with a single row shows that stop as both first and last.
        assertEquals("Western - Slow\n9 car\n10:00 AM\nKingsgate\nPF 1 \n10:00 AM\nKingsgate\nPF 1 \n", AppDriver.screenText(one));

        // Train 197 has no rows, so no text appears to wait for; a fixed 500 ms settle is used
        // instead.
        TrainHaltActivity none = AppDriver.start(halts(197));
        AppDriver.settle(500);
        assertEquals("Western - Slow\n9 car\n", AppDriver.screenText(none));
    }

    private static Intent halts(int trainId) {
        // Carries the same extras the Kingsgate timetable passes, changing only the train id.
        return new Intent(RuntimeEnvironment.getApplication(), TrainHaltActivity.class)
                .putExtra("stnId", 3).putExtra("trainId", trainId).putExtra("lineId", 1)
                .putExtra("details", "9 car").putExtra("extraDetails", "Slow");
    }
}
