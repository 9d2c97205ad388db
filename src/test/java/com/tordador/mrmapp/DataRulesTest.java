/*
 * Checks the data rules the screens rely on, against the bundled database and the internal store.
 * The rules covered are recent journeys, removal and sync of favourites, the schema upgrade from
 * version 40, loading a line through the session, keeping last-selected stations, and formatting
 * minute counts. Most tests first wait for the cache, because MRMApp loads it in the background.
 * The upgrade test instead builds its own database file, and the time tests need no data at all.
 */
package com.tordador.mrmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tordador.mrmapp.dao.Route;
import com.tordador.mrmapp.dao.Station;
import com.tordador.mrmapp.dao.internal.FavRoute;
import com.tordador.mrmapp.dao.internal.InternalDaoManager;
import com.tordador.mrmapp.dao.internal.InternalDaoMaster;
import com.tordador.mrmapp.dao.internal.InternalDaoSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Rules the screens rest on: stored journeys, the old-schema upgrade, last-selected stations, times. */
public class DataRulesTest extends AppTestBase {

    @Test
    public void recentJourneysAreTheFiveNewestActiveOnes() {
        AppDriver.waitForCache();
        InternalDaoManager store = InternalDaoManager.getInstance();
        // Six active journeys from station 1 to stations 2 to 7; the long argument is dst, so the
        // journey to 7 is the newest.
        for (int dst = 2; dst <= 7; dst++) {
            store.saveRoute(new FavRoute(null, 1, dst, 0, "0", "Direct Train", false, (long) dst, null, 0, true));
        }
        // The newest of all by time (99), but inactive, so it must not be listed.
        store.saveRoute(new FavRoute(null, 1, 8, 0, "3", "Kingsgate", false, 99L, null, 0, false));

        List<FavRoute> listed = store.listFavouritesAndRecent();
        // One header row plus five journeys; the journey to station 2 is the sixth newest and
        // drops off.
        assertEquals(6, listed.size());
        assertEquals("RECENT JOURNEYS", listed.get(0).getJunctionNames());
        for (int i = 1; i <= 5; i++) {
            // Newest first: i = 1 expects destination 7 and i = 5 expects destination 3.
            assertEquals(8 - i, listed.get(i).getDstId());
        }
        // Row 2 is the journey to station 6, whose name comes from the bundled stations.
        assertEquals("Fairfield", listed.get(2).dstName);
    }

    @Test
    public void removingDeletesAnUnsyncedRouteAndQueuesTheRemovalOfASyncedOne() {
        AppDriver.waitForCache();
        InternalDaoManager store = InternalDaoManager.getInstance();
        FavRoute unsynced = new FavRoute(null, 1, 5, 0, "0", "Direct Train", true, 1L, null, 0, true);
        FavRoute synced = new FavRoute(null, 2, 8, 0, "3", "Kingsgate", true, 2L, null, 0, true);
        store.saveRoute(unsynced);
        store.saveRoute(synced);
        // Only the second route is marked synced, so the two removals below take different paths.
        store.markRouteSynced(synced);

        // The unsynced route is deleted outright. The synced one stays as an inactive pending row
        // so that its removal can still be synced.
        store.removeRoute(unsynced);
        store.removeRoute(synced);
        // With nothing left to list, a single placeholder row carries the empty-list message in
        // its junction names.
        assertEquals("YOUR FAVOURITE AND RECENT JOURNEY WILL APPEAR HERE",
                store.listFavouritesAndRecent().get(0).getJunctionNames());
        List<FavRoute> pending = store.listUnsyncedRoutes();
        assertEquals(1, pending.size());
        assertEquals(2, pending.get(0).getSrcId());
        assertFalse(pending.get(0).isActive());
        // Marking the pending removal synced clears it, leaving nothing unsynced.
        store.markRouteSynced(pending.get(0));
        assertTrue(store.listUnsyncedRoutes().isEmpty());
    }

    @Test
    public void upgradeFromVersion40KeepsTheOldFavourites() {
        Context context = RuntimeEnvironment.getApplication();
        // Builds a version-40 database holding the old FAV_ROUTE columns and one favourite row
        // with id 7.
        try (SQLiteDatabase old = context.openOrCreateDatabase("old-internal", Context.MODE_PRIVATE, null)) {
            old.execSQL("CREATE TABLE FAV_ROUTE (_id INTEGER PRIMARY KEY, SRC_STN_ID INTEGER, DST_STN_ID INTEGER,"
                    + " ROUTE_ID INTEGER, ROUTE_STR TEXT, IS_FAV INTEGER, ROUTE_GEN_TIME INTEGER, IS_ACTIVE INTEGER)");
            old.execSQL("INSERT INTO FAV_ROUTE VALUES (7, 2, 8, 1, 'Kingsgate', 1, 1000, 1)");
            old.setVersion(40);
        }

        // Opening the older version through the helper runs the upgrade before the session reads
        // it.
        SQLiteDatabase db = new InternalDaoMaster.InternalOpenHelper(context, "old-internal", null).getWritableDatabase();
        InternalDaoSession session = new InternalDaoMaster(db).newSession();
        FavRoute kept = session.getFavRouteDao().load(7L);
        assertEquals(2, kept.getSrcId());
        assertEquals(8, kept.getDstId());
        assertEquals(1, kept.getRouteOption());
        assertEquals("Kingsgate", kept.getJunctionNames());
        assertTrue(kept.isFavorite() && kept.isActive());
        // The old ROUTE_GEN_TIME value becomes lastModified; syncedOn, which the old schema lacks,
        // comes back null.
        assertEquals(1000L, (long) kept.getLastModified());
        assertNull(kept.getSyncedOn());
        // The upgrade also leaves a NotifyMsg table, and it starts empty.
        assertEquals(0, session.getNotifyMsgDao().count());
        // Closed by hand, since this database is opened outside the try-with-resources block.
        db.close();
    }

    /** The session hands a line (Route) to the line DAO, as each entity to its own. */
    @Test
    public void sessionLoadsALineThroughTheLineDao() {
        AppDriver.waitForCache();
        // Line id 2 is named "Central" in the bundled data.
        assertEquals("Central", MRMApp.getInstance().getDaoSession().load(Route.class, 2L).getName());
    }

    @Test
    public void aPickedStationIsKeptAcrossStoreInstances() {
        AppDriver.waitForCache();
        LastSelectedStore.getInstance().addLastSelected(MRMApp.getInstance().getStation(3));
        // Dropping the singleton makes the next getInstance read storage again, which proves the
        // pick was persisted and not only held in memory.
        ReflectionHelpers.setStaticField(LastSelectedStore.class, "instance", null);
        List<Station> kept = LastSelectedStore.getInstance().getLastSelected();
        assertEquals(1, kept.size());
        assertEquals(3L, (long) kept.get(0).getId());
        assertEquals("Kingsgate", kept.get(0).getName());
        assertEquals("1,2", kept.get(0).getAddress());
    }

    @Test
    public void minutesAfterMidnightFormatAsTwelveHourTimes() {
        // Minutes after midnight: 330 is 5 h 30 m and gives "05:30", 810 is 13:30 and gives
        // "01:30", 720 (noon) shows as "12:00", and 1445 is 24:05 and shows as "12:05". Adding
        // 1440 wraps to the same time.
        assertEquals("05:30", MRMApp.formatHourMinute(330));
        assertEquals("12:00", MRMApp.formatHourMinute(720));
        assertEquals("01:30", MRMApp.formatHourMinute(810));
        assertEquals("12:05", MRMApp.formatHourMinute(1445));
        assertEquals("05:30", MRMApp.formatHourMinute(330 + 1440));

        // 725 is 12:05 past noon, so PM; 1445 falls past midnight, so AM.
        assertEquals("05:30 AM", MRMApp.formatTimeWithAmPm(330));
        assertEquals("12:05 PM", MRMApp.formatTimeWithAmPm(725));
        assertEquals("01:30 PM", MRMApp.formatTimeWithAmPm(810));
        assertEquals("12:05 AM", MRMApp.formatTimeWithAmPm(1445));
        assertEquals("05:30 AM", MRMApp.formatTimeWithAmPm(330 + 1440));
    }
}
