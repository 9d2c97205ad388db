/*
 * Exercises the route finder on SelectionActivity. Its fields live in the header row of
 * favListView, and the rows after the header list saved journeys. Helpers reach the header and the
 * rows through the list's adapter by position, not through laid-out children, so they work whether
 * or not a row is on screen. A station is picked through the station_list dialog; routes are
 * looked up in the background and awaited by polling. Screens the activity starts are checked
 * through the intents AppDriver records and their extras. Saved journeys are written straight
 * through InternalDaoManager before the activity opens.
 */
package com.tordador.mrmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.tordador.mrmapp.activity.AdvSearchActivity;
import com.tordador.mrmapp.activity.RouteActivity;
import com.tordador.mrmapp.activity.SelectionActivity;
import com.tordador.mrmapp.dao.Station;
import com.tordador.mrmapp.dao.internal.FavRoute;
import com.tordador.mrmapp.dao.internal.InternalDaoManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The route finder screen. */
public class RouteFinderTest extends AppTestBase {

    @Test
    public void picksBothEndsChoosesAnOptionReversesAndOpensTheRoute() {
        SelectionActivity activity = open();
        pick(activity, R.id.srcStnTV, "Ashpur");
        pick(activity, R.id.dstStnTV, "Elmwood");
        // The option spinner appears only once a route between the two stations has been found.
        Spinner options = header(activity).findViewById(R.id.routeOptionSpinner);
        AppDriver.waitUntil(() -> options.getVisibility() == View.VISIBLE, 10000);
        assertEquals(2, options.getCount());
        waitShown(activity, "Via: Direct Train\n28 min\nno change\n");

        // The adapter is kept to detect the swap: reversing installs a new adapter rather than
        // changing the current one.
        Object before = options.getAdapter();
        header(activity).findViewById(R.id.routeReverseIV).performClick();
        AppDriver.waitUntil(() -> options.getAdapter() != before, 10000);
        assertEquals("Elmwood", text(activity, R.id.srcStnTV));
        assertEquals("Ashpur", text(activity, R.id.dstStnTV));
        // Option 1 of the reversed pair goes via Kingsgate with one change.
        options.setSelection(1);
        waitShown(activity, "Via: Kingsgate\n31 min\n1 change\n");

        header(activity).findViewById(R.id.getRouteBtn).performClick();
        Intent route = AppDriver.nextStarted();
        assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
        // The extras carry station ids, so after the reverse Elmwood (5) is the source and Ashpur
        // (1) the destination; routeOpt is the spinner position that was chosen.
        assertEquals(5, route.getIntExtra("srcStn", 0));
        assertEquals(1, route.getIntExtra("dstStn", 0));
        assertEquals(1, route.getIntExtra("routeOpt", 0));
    }

    @Test
    public void getRouteWantsBothEndsAndARoute() {
        SelectionActivity activity = open();
        View getRoute = header(activity).findViewById(R.id.getRouteBtn);
        pick(activity, R.id.srcStnTV, "Ashpur");
        // With only one end set, the button does nothing at all: it starts no screen and shows no
        // toast.
        getRoute.performClick();
        assertNull(AppDriver.nextStarted());
        assertNull(ShadowToast.getTextOfLatestToast());

        // a pair with a route first, so the no-route pair must not reuse its options
        pick(activity, R.id.dstStnTV, "Elmwood");
        Spinner options = header(activity).findViewById(R.id.routeOptionSpinner);
        AppDriver.waitUntil(() -> options.getVisibility() == View.VISIBLE, 10000);
        // Switching to Juniper hides the spinner; the button must then report that no route exists
        // rather than start one.
        pick(activity, R.id.dstStnTV, "Juniper");
        AppDriver.waitUntil(() -> options.getVisibility() == View.GONE, 10000);
        getRoute.performClick();
        assertNull(AppDriver.nextStarted());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry No Route found!"));
    }

    @Test
    public void listsFavouritesAndRecentJourneysWithTheStarToggle() {
        AppDriver.waitForCache();
        // The favourite flag decides the section a row is listed under: FAVOURITES or RECENT
        // JOURNEYS.
        save(1, 5, "Direct Train", true, 2000L);
        save(2, 8, "Kingsgate", false, 1000L);
        SelectionActivity activity = open();
        waitListed(activity, "FAVOURITES\nAshpur \u2192 Elmwood\nVia: Direct Train\n"
                + "RECENT JOURNEYS\nBayview \u2192 Hillcrest\nVia: Kingsgate\n");
        row(activity, "Bayview \u2192 Hillcrest").performClick();
        Intent route = AppDriver.nextStarted();
        assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
        assertEquals(2, route.getIntExtra("srcStn", 0));
        assertEquals(8, route.getIntExtra("dstStn", 0));

        // The star on a recent row makes it a favourite and moves it under FAVOURITES.
        row(activity, "Bayview \u2192 Hillcrest").findViewById(R.id.iconTV).performClick();
        waitListed(activity, "FAVOURITES\nAshpur \u2192 Elmwood\nVia: Direct Train\n"
                + "Bayview \u2192 Hillcrest\nVia: Kingsgate\n");
        // Un-starring a favourite drops it from the list altogether rather than returning it to
        // recent journeys.
        row(activity, "Ashpur \u2192 Elmwood").findViewById(R.id.iconTV).performClick();
        waitListed(activity, "FAVOURITES\nBayview \u2192 Hillcrest\nVia: Kingsgate\n");
        row(activity, "Bayview \u2192 Hillcrest").findViewById(R.id.iconTV).performClick();
        // Once no journey rows are left, the list shows only the placeholder line.
        waitListed(activity, "YOUR FAVOURITE AND RECENT JOURNEY WILL APPEAR HERE\n");
    }

    @Test
    public void searchOpensTimetableAndTheNoticesAndDrawerOpen() {
        SelectionActivity activity = open();
        AutoCompleteTextView search = header(activity).findViewById(R.id.stationlist);
        search.setText("Kingsgate");
        // Calls the listener as if the first suggestion were tapped, without showing a dropdown;
        // the null parent and view mean the listener must not use them.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        header(activity).findViewById(R.id.advSearchRL).performClick();
        Intent timetable = AppDriver.nextStarted();
        assertEquals(AdvSearchActivity.class.getName(), timetable.getComponent().getClassName());
        assertEquals(3, timetable.getIntExtra("stnId", 0));
        assertEquals(1, timetable.getIntExtra("lineId", 0));

        activity.findViewById(R.id.notificationIV).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("notification_list")).getDialog().isShowing());

        DrawerLayout drawer = activity.findViewById(R.id.drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        activity.findViewById(R.id.openDrawerIV).performClick();
        // the drawer slides on draw passes, which the host makes
        View window = activity.getWindow().getDecorView();
        Canvas screen = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        AppDriver.waitUntil(() -> {
            // Each poll draws the whole window once, which moves the slide on, then checks whether
            // the drawer has opened; the wait lasts five seconds at most.
            window.draw(screen);
            return drawer.isDrawerOpen(GravityCompat.START);
        }, 5000);
    }

    private static SelectionActivity open() {
        AppDriver.waitForCache();
        return AppDriver.start(SelectionActivity.class);
    }

    private static void save(int src, int dst, String via, boolean favourite, long modified) {
        // Route option 0 and the other fields are fixed; only the ends, the via text, the
        // favourite flag and the modified time change between calls.
        InternalDaoManager.getInstance().saveRoute(
                new FavRoute(null, src, dst, 0, "0", via, favourite, modified, null, 0, true));
    }

    /** The search header of the favourites list, which holds the route finder's fields. */
    private static View header(SelectionActivity activity) {
        ListView list = activity.findViewById(R.id.favListView);
        // Position 0 of the adapter is the header, built here with no view to recycle.
        return list.getAdapter().getView(0, null, list);
    }

    private static String text(SelectionActivity activity, int id) {
        return ((TextView) header(activity).findViewById(id)).getText().toString();
    }

    /** The texts of the favourites list's rows, one a line. */
    private static String listed(SelectionActivity activity) {
        StringBuilder out = new StringBuilder();
        ListView list = activity.findViewById(R.id.favListView);
        // The loop starts at 1 to skip the header; section rows lack some of these ids, hence the
        // null check.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            for (int id : new int[] {R.id.titleTV, R.id.trainStatusTV, R.id.viaTV}) {
                TextView text = row.findViewById(id);
                if (text != null) {
                    out.append(text.getText()).append('\n');
                }
            }
        }
        return out.toString();
    }

    private static void waitShown(SelectionActivity activity, String text) {
        AppDriver.waitUntil(() -> AppDriver.screenText(activity).contains(text), 10000);
    }

    private static void waitListed(SelectionActivity activity, String rows) {
        // The whole list must match exactly, so a stray or missing row keeps the wait going until
        // it times out.
        AppDriver.waitUntil(() -> rows.equals(listed(activity)), 10000);
    }

    /** The favourites list row whose title is the given text. */
    private static View row(SelectionActivity activity, String title) {
        ListView list = activity.findViewById(R.id.favListView);
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Journey rows hold their 'A → B' title in trainStatusTV; getText returns a
            // CharSequence, hence contentEquals.
            TextView titleView = row.findViewById(R.id.trainStatusTV);
            if (titleView != null && title.contentEquals(titleView.getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Taps a station field, then the named station in the station list dialog it opens. */
    private static void pick(SelectionActivity activity, int fieldId, String name) {
        header(activity).findViewById(fieldId).performClick();
        // Idling shows the station_list dialog before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("station_list");
        ListView list = dialog.getView().findViewById(android.R.id.list);
        ListAdapter stations = list.getAdapter();
        for (int i = 0; i < stations.getCount(); i++) {
            if (name.equals(((Station) stations.getItem(i)).getName())) {
                // The click goes to the row's stationLL view, which handles the choice; idling
                // then lets the selection take effect.
                stations.getView(i, null, list).findViewById(R.id.stationLL).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no station " + name + " in the list");
    }
}
