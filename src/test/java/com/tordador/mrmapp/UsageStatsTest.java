/*
 * Runs SelectionActivity's start-up upload of routes not yet synced against a loopback address,
 * first with nothing listening and then with a UsageStatsServer. After each start it checks the
 * saved routes and the last_sync preference. The one test lets an upload fail, then lets one
 * succeed, then saves a second route and starts again to see that no second batch arrives.
 * startWithUploadTo returns only after the AsyncTask queue has run past the upload, and the shared
 * server is stopped after each test.
 */
package com.tordador.mrmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import com.tordador.mrmapp.activity.SelectionActivity;
import com.tordador.mrmapp.dao.internal.FavRoute;
import com.tordador.mrmapp.dao.internal.InternalDaoManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.concurrent.CountDownLatch;

import usagestats.UsageStatsServer;

/** SelectionActivity's start uploads the unsynced routes when a sync is due. */
public class UsageStatsTest extends AppTestBase {
    /**
     * Keeps batches in memory only, because it is built with no store file; JUnit makes a new
     * instance, and so a new server, for each test.
     */
    private final UsageStatsServer server = new UsageStatsServer();

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void uploadMarksRoutesSyncedOnlyAfterSuccess() throws Exception {
        AppDriver.waitForCache();
        InternalDaoManager.getInstance().saveRoute(
                new FavRoute(null, 2, 8, 0, "3", "Kingsgate", true, 1000L, null, 0, true));

        int freePort;
        // Port 0 takes a free loopback port, and the socket closes at the end of the try, so
        // nothing listens there and the first upload cannot connect.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            freePort = socket.getLocalPort();
        }
        startWithUploadTo(freePort);
        // The failed upload left the route unsynced and last_sync still empty.
        assertEquals(1, InternalDaoManager.getInstance().listUnsyncedRoutes().size());
        assertEquals("", MRMApp.getPreference("last_sync"));

        int serverPort = server.start(0);
        startWithUploadTo(serverPort);
        assertEquals(1, server.getBatches().size());
        // Entry 0 of the only batch is the saved route, so its fields must match the 2, 8 and
        // "Kingsgate" passed to FavRoute.
        JSONObject sent = new JSONArray(server.getBatches().get(0)).getJSONObject(0);
        assertEquals(2, sent.getInt("srcId"));
        assertEquals(8, sent.getInt("dstId"));
        assertEquals("Kingsgate", sent.getString("jxStrLst"));
        assertTrue(sent.getBoolean("fav") && sent.getBoolean("active"));
        assertEquals(0, InternalDaoManager.getInstance().listUnsyncedRoutes().size());
        assertTrue(MRMApp.getPreference("last_sync").length() > 0);

        // a sync was just made, so the next start sends nothing new
        InternalDaoManager.getInstance().saveRoute(
                new FavRoute(null, 1, 5, 0, "0", "Direct Train", false, 2000L, null, 0, true));
        startWithUploadTo(serverPort);
        assertEquals(1, server.getBatches().size());
        assertEquals(1, InternalDaoManager.getInstance().listUnsyncedRoutes().size());
    }

    /** Starts the route finder with the upload address at this port and waits for its upload task. */
    private static void startWithUploadTo(int uploadPort) throws Exception {
        MRMApp.setPreference("usage_stats_url",
                new URL("http", InetAddress.getLoopbackAddress().getHostAddress(), uploadPort, "/stats").toString());
        AppDriver.start(SelectionActivity.class);
        // AsyncTask.execute runs tasks one after another, so this one ends after the upload task
        CountDownLatch uploaded = new CountDownLatch(1);
        AsyncTask.execute(uploaded::countDown);
        AppDriver.waitUntil(() -> uploaded.getCount() == 0, 20000);
    }
}
