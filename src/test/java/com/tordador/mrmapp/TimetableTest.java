package com.tordador.mrmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordador.mrmapp.activity.AdvSearchActivity;
import com.tordador.mrmapp.activity.TrainHaltActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** J6 station timetable and J7 train halts, on Kingsgate and Ashpur of the Western line. */
@Config(qualifiers = "h2000dp")
public class TimetableTest extends AppTestBase {

    private static final List<String> UP = Arrays.asList("06:13 AM", "08:20 AM", "08:53 AM", "01:13 PM", "06:13 PM", "10:00 PM");
    private static final List<String> DOWN = Arrays.asList("05:42 AM", "08:10 AM", "08:27 AM", "12:12 PM", "05:42 PM");

    private AdvSearchActivity open(int station, int line) {
        AppDriver.waitForCache();
        AdvSearchActivity activity = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), AdvSearchActivity.class)
                .putExtra("stnId", station).putExtra("lineId", line));
        AppDriver.waitUntil(() -> !times(activity).isEmpty(), 10000);
        return activity;
    }

    /** The departure times the train list shows, top to bottom. */
    private static List<String> times(AdvSearchActivity activity) {
        RecyclerView list = activity.findViewById(R.id.stnTimeRV);
        List<String> times = new ArrayList<>();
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
        while (row < list.getChildCount()
                && ((TextView) list.getChildAt(row).findViewById(R.id.startTimeTV)).getCurrentTextColor() == dim) {
            row++;
        }
        return row;
    }

    /** The first train after the given minute of the day, or the first row when none is. */
    private static int nextTrain(List<String> times, int minute) {
        for (int i = 0; i < times.size(); i++) {
            if (LocalTime.parse(times.get(i), DateTimeFormatter.ofPattern("hh:mm a", Locale.US)).toSecondOfDay() / 60 > minute) {
                return i;
            }
        }
        return 0;
    }

    private static int minuteNow() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
    }

    @Test
    public void timetableShowsBothSidesAndOpensTheHaltsOfATrain() {
        AdvSearchActivity activity = open(3, 1);
        assertTrue(AppDriver.screenText(activity).startsWith("Kingsgate\nWestern\nAshpur\nAP\nElmwood\nEW\nFast\nSlow\n"));
        // The side shown first follows the clock (down from noon); tapping the other card switches.
        boolean afternoon = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 12;
        waitForTimes(activity, afternoon ? DOWN : UP);
        int before = minuteNow();
        activity.findViewById(afternoon ? R.id.upSideRL : R.id.downSideRL).performClick();
        List<String> shown = afternoon ? UP : DOWN;
        waitForTimes(activity, shown);
        int row = highlighted(activity);
        assertTrue(row == nextTrain(shown, before) || row == nextTrain(shown, minuteNow()));
        assertTrue(AppDriver.screenText(activity).contains(afternoon
                ? "10:00 PM\nAP\nPF 2 \nAshpur - Slow\nfrom Kingsgate\n9 car\n"
                : "05:42 PM\nEW\nPF 1 \nElmwood - Slow\nfrom Ashpur\n12 car | Not on Sunday | Ladies Special\n"));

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
        activity.findViewById(R.id.fastCB).performClick();
        waitForTimes(activity, Arrays.asList("08:00 AM"));
        activity.findViewById(R.id.fastCB).performClick();
        activity.findViewById(R.id.slowCB).performClick();
        waitForTimes(activity, Arrays.asList("05:30 AM", "08:15 AM", "12:00 PM", "05:30 PM", "09:00 PM"));
        activity.findViewById(R.id.slowCB).performClick();
        Screen.tap(activity, "Filter");
        Screen.tap(activity, "EW - Elmwood");
        waitForTimes(activity, Arrays.asList("09:00 PM"));
        assertEquals("KG", ((TextView) activity.findViewById(R.id.downTowardCodeTV)).getText().toString());

        // Kingsgate going up: trains from Elmwood and from Kingsgate itself. The first tap on the up
        // card chooses that side (after noon); a tap on the chosen side opens the filters.
        AdvSearchActivity kingsgate = open(3, 1);
        kingsgate.findViewById(R.id.upSideRL).performClick();
        AppDriver.settle(300);
        if (Screen.find(kingsgate, "EW - Elmwood") == null) {
            kingsgate.findViewById(R.id.upSideRL).performClick();
        }
        Screen.tap(kingsgate, "EW - Elmwood");
        waitForTimes(kingsgate, Arrays.asList("10:00 PM"));
    }

    @Test
    public void haltListShowsEachStopWithTimeAndPlatform() {
        AppDriver.waitForCache();
        // As the timetable of Kingsgate starts it for train 113 (Elmwood to Ashpur).
        TrainHaltActivity activity = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), TrainHaltActivity.class)
                .putExtra("stnId", 3).putExtra("trainId", 113).putExtra("lineId", 1)
                .putExtra("details", "9 car").putExtra("extraDetails", "Slow"));
        AppDriver.waitUntil(() -> AppDriver.screenText(activity).contains("Ashpur"), 10000);
        assertEquals("Western - Slow\n9 car\n08:40 AM\nElmwood\nPF 2 \n"
                + "08:46 AM\nPF 2 \nDockside\n08:53 AM\nPF 2 \nKingsgate\n08:59 AM\nPF 2 \nBayview\n"
                + "09:05 AM\nAshpur\nPF 2 \n", AppDriver.screenText(activity));
        // The station the timetable was opened for is bold; platform sides come from the schedule.
        TextView kingsgate = Screen.find(activity, "Kingsgate");
        assertEquals(Typeface.BOLD, kingsgate.getTypeface().getStyle());
        View row = (View) kingsgate.getParent();
        assertEquals(R.drawable.side_both, shadowOf(row.findViewById(R.id.pltNumTV).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.side_right, shadowOf(activity.findViewById(R.id.firstPltNumTV).getBackground()).getCreatedFromResId());
    }
}
