/*
 * Checks the map view in two places: the map browser, where picking a station from the search
 * dialog should pan the map to that station, and the route screen's map dialog, where each leg is
 * drawn as one line. A LargeImageView only decodes and animates while it is drawn, so every wait
 * draws it again onto an offscreen bitmap through draw before testing isReady or its centre.
 * Expected points are given in source-image pixels and converted with sourceToViewCoord at the
 * view's current scale and pan, so the checks hold at any zoom.
 */
package com.tordador.mrmapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.irscomp.bitmapview.LargeImageView;
import com.tordador.mrmapp.activity.BrowseMapActivity;
import com.tordador.mrmapp.activity.RouteActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowCanvas;

/** The map browser's station search and the route map dialog of the route screen. */
public class MapTest extends AppTestBase {

    /** Draws the map as the display would; the map decodes its image and animates while drawn. */
    private static ShadowCanvas draw(LargeImageView map) {
        // Bitmap.createBitmap rejects a zero width or height, so the map must already be laid out
        // when this runs.
        Canvas canvas = new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888));
        map.draw(canvas);
        return shadowOf(canvas);
    }

    private static void waitUntilReady(LargeImageView map) {
        // draw never returns null; the null check only forces a draw on each poll before isReady
        // is read. The wait gives up after 20 seconds.
        AppDriver.waitUntil(() -> draw(map) != null && map.isReady(), 20000);
    }

    private static PointF view(LargeImageView map, float x, float y) {
        return map.sourceToViewCoord(x, y);
    }

    @Test
    public void searchedStationCentresTheMapOnItsMarker() {
        AppDriver.waitForCache();
        BrowseMapActivity activity = AppDriver.start(BrowseMapActivity.class);
        LargeImageView map = activity.findViewById(R.id.mapIV);
        waitUntilReady(map);
        activity.findViewById(R.id.searchET).performClick();
        // The tap opens the station_list dialog; settling lets its fragment transaction commit
        // before it is looked up.
        AppDriver.settle(300);
        DialogFragment stations = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("station_list");
        ((EditText) stations.getDialog().findViewById(R.id.searchET)).setText("King");
        Screen.tap(activity, "Kingsgate");
        // Kingsgate's marker is centred on map pixel (500, 400).
        AppDriver.waitUntil(() -> draw(map) != null
                && Math.abs(map.getCenter().x - 500) < 0.5 && Math.abs(map.getCenter().y - 400) < 0.5, 10000);
        // Only the chosen name is left on screen, so the station list dialog has closed.
        assertEquals("Kingsgate\n", AppDriver.screenText(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clearSearchIV).getVisibility());
    }

    @Test
    public void routeMapDrawsEachLegInItsLineColour() {
        RouteActivity activity = RouteTest.open(2, 8, 0);
        Screen.tap(activity, "Map");
        AppDriver.settle(300);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("route_map");
        assertEquals("Bayview", ((TextView) dialog.getDialog().findViewById(R.id.startStnTV)).getText().toString());
        assertEquals("Hillcrest", ((TextView) dialog.getDialog().findViewById(R.id.endStnTV)).getText().toString());
        LargeImageView map = dialog.getDialog().findViewById(R.id.mapIV);
        waitUntilReady(map);
        // Bayview (300,400) to Kingsgate (500,400) on the Western line, then on to Hillcrest (500,550) on the Central.
        ShadowCanvas canvas = draw(map);
        // The canvas is new for this pass, so its history holds only these draws: two events mean
        // one line per leg.
        assertEquals(2, canvas.getLinePaintHistoryCount());
        assertLine(canvas.getDrawnLine(0), view(map, 300, 400), view(map, 500, 400), activity.getColor(R.color.wr_main));
        assertLine(canvas.getDrawnLine(1), view(map, 500, 400), view(map, 500, 550), activity.getColor(R.color.cr_main));
    }

    private static void assertLine(ShadowCanvas.LinePaintHistoryEvent line, PointF from, PointF to, int colour) {
        // PointF equality is exact, so the expected points must come from the same scale and pan
        // that the draw used.
        assertEquals(from, new PointF(line.startX, line.startY));
        assertEquals(to, new PointF(line.stopX, line.stopY));
        assertEquals(colour, line.paint.getColor());
    }
}
