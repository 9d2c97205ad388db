/*
 * A single shared access point to the local "mrm-internal" database: it builds the open helper,
 * master and session once, and sends every route and notification read or write through the
 * session's two DAOs. A route moves through saveRoute, listFavouritesAndRecent for display,
 * removeRoute to deactivate or delete it, and listUnsyncedRoutes with markRouteSynced for syncing.
 * Display lists get station names from MRMApp.
 */
package com.tordador.mrmapp.dao.internal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tordador.mrmapp.MRMApp;

import java.util.ArrayList;
import java.util.List;

public class InternalDaoManager {

    private InternalDaoMaster daoMaster;
    private InternalDaoSession daoSession;
    private SQLiteDatabase		database;

    private static InternalDaoManager instance;

    static {
    	Log.d("InternalDao ", "Counter 1");
    	// Creates the instance when the class first loads, so getInstance normally returns it
    	// without building another.
    	instance = new InternalDaoManager(MRMApp.getInstance().getApplicationContext());
    }

    private InternalDaoManager(Context appContext) {
        InternalDaoMaster.InternalOpenHelper helper = new InternalDaoMaster.InternalOpenHelper(appContext,"mrm-internal", null);
        // Opening the writable database runs InternalOpenHelper.onCreate or onUpgrade as needed,
        // before the master and session are built on it.
        database		= helper.getWritableDatabase();
        daoMaster 	= new InternalDaoMaster(database);
        daoSession 	= daoMaster.newSession();
    }

    public static InternalDaoManager getInstance(){
    	if (instance == null)
    	{
    		Log.d("InternalDao ", "Counter 1");
    		instance = new InternalDaoManager(MRMApp.getInstance().getApplicationContext());
    	}

    	return instance;
    }

    public FavRoute findLatestRoute(int src, int dst, int routeId)
    {
    	// LIMIT 1 returns at most the newest active row for this exact source, destination and
    	// route id; the loop fills the names and returns on its first pass, and null is returned
    	// when nothing matches.
    	List<FavRoute> routeLst = daoSession.getFavRouteDao().queryRaw(" WHERE T.SRC_ID = " + src + " AND T.DST_ID = " + dst + " AND T.ROUTE_ID = " + routeId + " AND T.ACTIVE = 1 ORDER BY T.LAST_MODIFIED DESC LIMIT 1", new String[0]);
    	for(FavRoute route : routeLst)
    	{
    		route.srcName		= MRMApp.getInstance().getStation(route.getSrcId()).getName();
    		route.dstName		= MRMApp.getInstance().getStation(route.getDstId()).getName();

    		return route;
    	}

    	return null;
    }

    public void saveRoute(FavRoute route)
    {
    	// An entity with an id replaces the row with that _id; one with a null id is inserted as a
    	// new row and receives its id.
    	daoSession.getFavRouteDao().insertOrReplace(route);
    }

    public void saveNotification(NotifyMsg msg)
    {
    	daoSession.getNotifyMsgDao().insertOrReplace(msg);
    }

    public List<FavRoute> listFavouritesAndRecent()
    {
    	List<FavRoute> lst = new ArrayList<FavRoute>();

    	// When MRMApp.cacheLoaded is false both queries are skipped and only the placeholder item
    	// below is returned.
    	if(MRMApp.cacheLoaded)
    	{
    		// Each flag stays 1 until the first row of its section, so a header is added just
    		// before that row and an empty section gets no header.
    		int headerFavourites		= 1;
    		int headerRecent			= 1;

	    	List<FavRoute> favLst = daoSession.getFavRouteDao().queryRaw(" WHERE T.FAVOURITE = 1 AND ACTIVE = 1 ORDER BY T.LAST_MODIFIED DESC", new String[0]);
	    	for (FavRoute r: favLst) {
	    		if(headerFavourites == 1)
	    		{
	    			headerFavourites		= 0;
	    			// Header rows are unsaved FavRoute objects with a null id and the label in
	    			// routeStr, read back through getJunctionNames.
	    			FavRoute fixItem		= new FavRoute(null, 0, 0, 0, null, "FAVOURITES", false, 0L, null, 0, false);
	    			lst.add(fixItem);
	    		}
	    		r.srcName		= MRMApp.getInstance().getStation(r.getSrcId()).getName();
	    		r.dstName		= MRMApp.getInstance().getStation(r.getDstId()).getName();
	    		lst.add(r);
	    	}

	    	// The recent section holds active non-favourite rows, newest five only; for example 2
	    	// favourites and 7 recent rows give header, 2 rows, header, 5 rows, which is 9 items.
	    	favLst = daoSession.getFavRouteDao().queryRaw(" WHERE T.FAVOURITE = 0 AND ACTIVE = 1 ORDER BY T.LAST_MODIFIED DESC LIMIT 5", new String[0]);
	    	for (FavRoute r: favLst) {
	    		if(headerRecent == 1)
	    		{
	    			headerRecent		= 0;
	    			FavRoute fixItem	= new FavRoute(null, 0, 0, 0, null, "RECENT JOURNEYS", false, 0L, null, 0, false);
	    			lst.add(fixItem);
	    		}
	    		r.srcName		= MRMApp.getInstance().getStation(r.getSrcId()).getName();
	    		r.dstName		= MRMApp.getInstance().getStation(r.getDstId()).getName();
	    		lst.add(r);
	    	}
    	}

    	if(lst.size() == 0)
    	{
    		// Shown alone when both sections are empty or the cache is not loaded.
    		FavRoute item		= new FavRoute(null, 0, 0, 0, null, "YOUR FAVOURITE AND RECENT JOURNEY WILL APPEAR HERE", false, 0L, null, 0, false);
			lst.add(item);
    	}

    	return lst;
    }

    public void removeRoute(FavRoute route)
    {
    	FavRouteDao aDao	= daoSession.getFavRouteDao();

    	// A route that was already synced is only marked inactive here, and unsynced again, so its
    	// removal shows up in listUnsyncedRoutes until markRouteSynced deletes it.
    	if(route.getSyncedOn() != null)
    	{
	    	route.setActive(false);
	    	route.setSyncedOn(null);
	    	aDao.update(route);
    	}
    	else // Item has not been synced so delete it to avoid raising a sync request
    	{
    		aDao.deleteByKey(route.getId());
    	}
    }

    public List<FavRoute> listUnsyncedRoutes()
    {
    	List<FavRoute> lst = new ArrayList<FavRoute>();

    	if(MRMApp.cacheLoaded)
    	{
	    	FavRouteDao aDao	= daoSession.getFavRouteDao();
	    	// No ACTIVE filter here, so removed but still unsynced routes are returned too and
	    	// their removal can be synced; at most 10 rows, and station names are not filled.
	    	List<FavRoute> aLst = aDao.queryRaw(" WHERE SYNCED_ON IS NULL ORDER BY T.LAST_MODIFIED DESC LIMIT 10", new String[0]);
	    	for (FavRoute r : aLst)
	        	lst.add(r);
    	}

    	return lst;
    }

    public void markRouteSynced(FavRoute route) // Mark a route synced after processing it
    {
    	FavRouteDao aDao	= daoSession.getFavRouteDao();
    	if(route.isActive())
    	{
	    	route.setSyncedOn(System.currentTimeMillis());
	    	aDao.update(route);
    	}
    	else // Item has been removed, so delete it
    	{
    		aDao.deleteByKey(route.getId());
    	}
    }

    public List<NotifyMsg> listNotifications()
    {
    	// Active notifications only, newest GENERATED_ON first.
    	List<NotifyMsg> notifyLst	= daoSession.getNotifyMsgDao().queryRaw(" WHERE T.ACTIVE=1 ORDER BY T.GENERATED_ON DESC ", new String[0]);
    	return notifyLst;
    }

    public void clearNotifications()
    {
    	NotifyMsgDao aDao	= daoSession.getNotifyMsgDao();
    	// Removes every notification row, including inactive ones.
    	aDao.deleteAll();
    }
}
