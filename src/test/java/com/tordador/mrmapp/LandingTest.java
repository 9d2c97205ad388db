/*
 * End-to-end Robolectric tests of the landing page, the station list dialog and the nearby and
 * favourite sections, run against the bundled stations. Each test waits for the cache, starts
 * activities through AppDriver, and works the views as a user would: it types, taps list rows with
 * synthetic touches and clicks buttons. It then lets the looper settle and checks the intents the
 * app started, the dialogs, the toasts or the list rows. The private helpers at the end handle the
 * fiddly parts: reading an adapter's items, finding the dialog tagged station_list, and building a
 * row view to click. Starting and waiting must happen in that order, since the screens read the
 * cached stations.
 */
package com.tordador.mrmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tordador.mrmapp.activity.AdvSearchActivity;
import com.tordador.mrmapp.activity.SelectionActivity;
import com.tordador.mrmapp.activity.landing.LandingPageActivity;
import com.tordador.mrmapp.dao.Station;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The landing page and the station list dialog. */
public class LandingTest extends AppTestBase {

    /** Search suggestions, a picked station joins the row and opens its timetable; the row opens it again. */
    @Test
    public void searchPickAndLastSelectedRow() {
        LandingPageActivity landing = startLanding();
        AutoCompleteTextView search = landing.findViewById(R.id.stationlist);

        // "a" matches only Ashpur, so the suggestion list has one entry.
        assertEquals(Arrays.asList("Ashpur"), suggest(search, "a"));
        pickSuggestion(search, 0);
        assertTimetable(AppDriver.nextStarted(), 1, 1);

        // Kingsgate has lines "1,2": the line dialog comes first.
        assertEquals(Arrays.asList("Kingsgate"), suggest(search, "k"));
        pickSuggestion(search, 0);
        AlertDialog lines = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Central Line", lines.getListView().getAdapter().getItem(1).toString());
        lines.getListView().performItemClick(null, 1, 1);
        assertTimetable(AppDriver.nextStarted(), 3, 2);

        // Both picks are stored, in the order they were made.
        assertEquals(Arrays.asList("Ashpur", "Kingsgate"), names(LastSelectedStore.getInstance().getLastSelected()));
        RecyclerView row = landing.findViewById(R.id.selectedStationlist);
        // Lets layout run, so the row has view holders for tap to touch.
        AppDriver.settle(200);
        assertEquals(2, row.getAdapter().getItemCount());
        tap(row, 0);
        assertTimetable(AppDriver.nextStarted(), 1, 1);

        // A new landing page shows the stored row.
        Activity again = startLanding();
        // A fresh landing page builds its row from the store, in the stored order.
        assertTrue(AppDriver.screenText(again).contains("Ashpur\nKingsgate\n"));
    }

    /** An emptied search field hides the clear button and offers nothing. */
    @Test
    public void emptySearchField() {
        LandingPageActivity landing = startLanding();
        AutoCompleteTextView search = landing.findViewById(R.id.stationlist);
        View clear = landing.findViewById(R.id.cancel_action);
        // The clear button stays hidden while the field is empty.
        assertEquals(View.GONE, clear.getVisibility());
        suggest(search, "k");
        // Any typed text brings the button back.
        assertEquals(View.VISIBLE, clear.getVisibility());

        clear.performClick();
        AppDriver.settle(200);

        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        // Clearing the field starts no screen.
        assertNull(AppDriver.nextStarted());
    }

    /** Options grid (station list or "Coming Soon..."), drawer, and the container to the route finder. */
    @Test
    public void optionsDrawerAndRouteFinder() {
        LandingPageActivity landing = startLanding();
        RecyclerView options = landing.findViewById(R.id.options);
        // The grid offers nine options.
        assertEquals(9, options.getAdapter().getItemCount());

        tap(options, 2);
        DialogFragment list = stationList(landing);
        // Option 2 opens the station list with the mono choice selected.
        assertTrue(((RadioButton) list.getView().findViewById(R.id.monoRBtn)).isChecked());
        // Dismissed and settled, so the fragment is gone before the next tap looks it up.
        list.dismiss();
        AppDriver.settle(200);

        tap(options, 4);
        assertEquals("Coming Soon...", ShadowToast.getTextOfLatestToast());
        // Option 4 only shows the toast; no station list is added.
        assertNull(landing.getSupportFragmentManager().findFragmentByTag("station_list"));

        DrawerLayout drawer = landing.findViewById(R.id.drawer);
        landing.findViewById(R.id.navIcon).performClick();
        // The drawer slides on in its scroll step, which drawing runs; the test window is not drawn.
        AppDriver.waitUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        }, 5000);

        ((View) landing.findViewById(R.id.hint1).getParent()).performClick();
        assertEquals(SelectionActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    /** The station list from the route finder: letter sections, prefix search, the pick to the host, the other end left out. */
    @Test
    public void stationListInRouteFinder() {
        AppDriver.waitForCache();
        SelectionActivity finder = AppDriver.start(SelectionActivity.class);
        TextView src = finder.findViewById(R.id.srcStnTV);
        TextView dst = finder.findViewById(R.id.dstStnTV);

        src.performClick();
        DialogFragment list = stationList(finder);
        // Letter headers are rows too: ten stations, one per letter, give twenty rows.
        assertEquals(Arrays.asList("A", "Ashpur", "B", "Bayview", "D", "Dockside", "E", "Elmwood", "F", "Fairfield",
                "G", "Greenhill", "H", "Hillcrest", "I", "Ivydale", "J", "Juniper", "K", "Kingsgate"), rows(list));
        EditText searchField = list.getView().findViewById(R.id.searchET);
        // The leading space is ignored and matching is by prefix, so " Hi" leaves Hillcrest under
        // its header.
        searchField.setText(" Hi");
        assertEquals(Arrays.asList("H", "Hillcrest"), rows(list));
        list.getView().findViewById(R.id.clearSearchIV).performClick();
        // Clearing the search restores all twenty rows.
        assertEquals(20, rows(list).size());

        pick(list, "Ashpur");
        assertEquals("Ashpur", src.getText().toString());
        // A pick fills the host's field and dismisses the list.
        assertFalse(list.isAdded());

        dst.performClick();
        list = stationList(finder);
        // The station already chosen for the other end is left out, and with it the A header,
        // whose only station that was.
        assertFalse(rows(list).contains("Ashpur"));
        assertEquals(Arrays.asList("B", "Bayview"), rows(list).subList(0, 2));
        pick(list, "Elmwood");
        assertEquals("Elmwood", dst.getText().toString());
    }

    /** The station list from the landing grid: the line group filter and, with no host listener, the pick opens the timetable. */
    @Test
    public void stationListLineGroupsFromLanding() {
        LandingPageActivity landing = startLanding();
        RecyclerView options = landing.findViewById(R.id.options);

        tap(options, 1);
        DialogFragment list = stationList(landing);
        // Option 1 opens a list with no rows.
        assertTrue(rows(list).isEmpty());
        list.dismiss();
        AppDriver.settle(200);

        tap(options, 0);
        list = stationList(landing);
        assertTrue(((RadioButton) list.getView().findViewById(R.id.localRBtn)).isChecked());
        // Option 0 opens on local with every station listed.
        assertEquals(20, rows(list).size());
        ((Spinner) list.getView().findViewById(R.id.localSpinner)).setSelection(2);
        AppDriver.settle(200);
        // Choosing spinner entry 2 relabels the local choice "Central" and narrows the list to its
        // six stations, twelve rows with headers.
        assertEquals("Central", ((RadioButton) list.getView().findViewById(R.id.localRBtn)).getText().toString());
        assertEquals(Arrays.asList("F", "Fairfield", "G", "Greenhill", "H", "Hillcrest", "I", "Ivydale",
                "J", "Juniper", "K", "Kingsgate"), rows(list));
        // Back to local from metro, with the spinner left on its entry: the list follows it again.
        list.getView().findViewById(R.id.metroRBtn).performClick();
        // The metro choice lists nothing.
        assertTrue(rows(list).isEmpty());
        list.getView().findViewById(R.id.localRBtn).performClick();
        // Going back to local applies the spinner's Central entry again, so the list shows 12 rows
        // rather than 20.
        assertEquals(12, rows(list).size());

        pick(list, "Kingsgate");
        // The host here has no listener, so the pick raises a platform AlertDialog asking for the
        // line, not the AppCompat one the landing search uses.
        android.app.AlertDialog lines = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Central", lines.getListView().getAdapter().getItem(1).toString());
        lines.getListView().performItemClick(null, 1, 1);
        assertTimetable(AppDriver.nextStarted(), 3, 2);
    }

    /** Stations within 2 km come first by distance; favourites follow under a star; another place has none near. */
    @Test
    public void favouriteAndNearbyStations() {
        AppDriver.waitForCache();
        Location here = new Location("test");
        // A position chosen so that three bundled stations lie within 2 km.
        here.setLatitude(10.012);
        here.setLongitude(20.05);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AdvSearchActivity.class)
                .putExtra("stnId", 1).putExtra("lineId", 1).putExtra("CURR_LOCATION", here);
        AdvSearchActivity timetable = AppDriver.start(intent);

        timetable.findViewById(R.id.searchET).performClick();
        DialogFragment list = stationList(timetable);
        assertEquals(Arrays.asList("\u2316", "Kingsgate", "Greenhill", "Hillcrest", "A", "Ashpur"), rows(list).subList(0, 6));
        // The star toggles the favourite; the first click adds it.
        star(list, "Ashpur");
        assertEquals("Added to favourite.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("\u2316", "Kingsgate", "Greenhill", "Hillcrest", "\u2605", "Ashpur", "A", "B"),
                rows(list).subList(0, 8));

        star(list, "Ashpur");
        assertEquals("Removed from favourite.", ShadowToast.getTextOfLatestToast());
        assertFalse(rows(list).contains("\u2605"));
        // Once removed from favourites, Ashpur is back directly under its letter header.
        assertEquals(rows(list).indexOf("A") + 1, rows(list).indexOf("Ashpur"));

        // Without CURR_LOCATION there is no nearby section, and no favourite is left, so only the
        // twenty letter rows remain.
        AdvSearchActivity elsewhere = AppDriver.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AdvSearchActivity.class)
                .putExtra("stnId", 1).putExtra("lineId", 1));
        elsewhere.findViewById(R.id.searchET).performClick();
        assertEquals(20, rows(stationList(elsewhere)).size());
    }

    private static LandingPageActivity startLanding() {
        AppDriver.waitForCache();
        return AppDriver.start(LandingPageActivity.class);
    }

    private static void assertTimetable(Intent intent, int stnId, int lineId) {
        assertEquals(AdvSearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(stnId, intent.getIntExtra("stnId", 0));
        assertEquals(lineId, intent.getIntExtra("lineId", 0));
    }

    /** Types the text and returns the suggestions the field's adapter offers once it has filtered. */
    private static List<String> suggest(AutoCompleteTextView field, String text) {
        field.setText(text);
        ListAdapter adapter = field.getAdapter();
        // Waiting for fewer suggestions than stations shows that the filter has run. A query
        // matching every station would therefore time out after 5 s.
        AppDriver.waitUntil(() -> adapter.getCount() < MRMApp.getInstance().stations.size(), 5000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(adapter.getItem(i).toString());
        }
        return out;
    }

    /** Taps a suggestion in the drop-down (shown here: the test window never has the focus that shows it). */
    private static void pickSuggestion(AutoCompleteTextView field, int position) {
        field.showDropDown();
        // mPopup is the view's private drop-down popup, reached by reflection through its field
        // name.
        ListPopupWindow popup = ReflectionHelpers.getField(field, "mPopup");
        // A null view is passed, and the position doubles as the item id.
        popup.getListView().performItemClick(null, position, position);
        AppDriver.settle(200);
    }

    /** Taps the item at the position of a list wired with RecyclerClickListener. */
    private static void tap(RecyclerView list, int position) {
        // Only laid-out positions have a holder; an off-screen position gives null and the call
        // throws.
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // Left and top are relative to the RecyclerView, which is the frame the touch events use.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point 50 ms apart count as a single tap, neither a scroll nor a
        // long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.settle(200);
    }

    private static DialogFragment stationList(FragmentActivity host) {
        // Settling first lets a pending show commit; the lookup returns null when no list is open.
        AppDriver.settle(300);
        return (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("station_list");
    }

    /** The names the station list shows, section headers included. */
    private static List<String> rows(DialogFragment list) {
        AppDriver.settle(100);
        // Every row, header or station, is a Station, so the cast holds for the whole list.
        ListAdapter adapter = ((ListView) list.getView().findViewById(android.R.id.list)).getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(((Station) adapter.getItem(i)).getName());
        }
        return out;
    }

    /** The row view of the named station. */
    private static View row(DialogFragment list, String name) {
        ListView view = list.getView().findViewById(android.R.id.list);
        // A fresh row view is built with no view to reuse, carrying the listeners the adapter
        // attaches. A name not in the list gives index -1.
        return view.getAdapter().getView(rows(list).indexOf(name), null, view);
    }

    private static void pick(DialogFragment list, String name) {
        row(list, name).findViewById(R.id.stationLL).performClick();
        AppDriver.settle(300);
    }

    private static void star(DialogFragment list, String name) {
        // Unlike pick, no settle follows, and callers read the toast right after the click.
        row(list, name).findViewById(R.id.clearSrcIV).performClick();
    }

    private static List<String> names(List<Station> stations) {
        List<String> out = new ArrayList<>();
        for (Station station : stations) {
            out.add(station.getName());
        }
        return out;
    }
}
