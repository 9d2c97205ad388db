/*
 * Loads, in the background, the trains that stop at one station on one line in one direction.
 * queryTrains picks the schedule table for the line and builds a query from the search filters. It
 * then maps each row to a Train ordered by departure minute and records in nearestIndex the first
 * train after the search time. The loader caches the list in data and delivers it through setData
 * like the other list loaders, passing replaced lists to onReleaseResources.
 */
package com.tordador.mrmapp.loader;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import androidx.loader.content.AsyncTaskLoader;

import com.tordador.mrmapp.MRMApp;
import com.tordador.mrmapp.bean.AdvSearchParam;
import com.tordador.mrmapp.bean.Train;

import java.util.ArrayList;
import java.util.List;

public class TrainListLoader extends AsyncTaskLoader {
    private Context context;
    List<Train> data;
    /**
     * Starts as a fresh parameter set, which is kept when the constructor is given null.
     */
    private AdvSearchParam searchParam = new AdvSearchParam(); 
    /**
     * Index in the returned list of the first train that departs after searchParam.timeInMinutes,
     * or 0. Only queryTrains writes it, so it means something only after a load has finished.
     */
    public int nearestIndex;

    public TrainListLoader(Context context, AdvSearchParam searchParam) {
        super(context);
        this.context = context;
        if (searchParam !=  null) {
        	this.searchParam = searchParam;
        	Log.i("TrainListLoader", "param: " + searchParam.stationId +";"+ searchParam.lineId + searchParam.direction+ searchParam.timeInMinutes);
        }	
    }

    @Override
    public void onCanceled(Object data) {
        onCanceled((List) data);
    }

    public void setData(List<Train> data) {
        if (isReset()) {
                if (data != null) {
                    onReleaseResources(data);
                }
        }
        List<Train> oldData = this.data;
        this.data = data;

        // If the Loader is in a started state, deliver the results to the client.
        // The superclass method does this for us.
        if (isStarted()) {
            super.deliverResult(data);
        }
        
        // Invalidate the old data as we don't need it any more.
        if (oldData != null) {
            onReleaseResources(oldData);
        }
    }

    @Override
    public void deliverResult(Object data) {
        setData((List) data);
    }

    public void onCanceled(List<Train> data) {
        super.onCanceled(data);
        onReleaseResources(data);
    }

    protected void onReleaseResources(List<Train> data) {
        // For subclasses.
    }

    @Override
    public Object loadInBackground() {
        return queryTrains();
    }    
    
    @Override protected void onStartLoading() {
        if (data != null) {
            setData(data);
        }
        
        if (takeContentChanged() || data == null) {
            forceLoad();
        }
    }

    @Override protected void onStopLoading() {
        cancelLoad();
    }

    @Override protected void onReset() {
        super.onReset();
        onStopLoading();

        // At this point we can release the resources associated with 'data'.
        if (data != null) {
            onReleaseResources(data);
            data = null;
        }
    }
    
    public List<Train> queryTrains() {
    	// Without both a station id and a line id, this method returns null. setData then stores
    	// null, so every onStartLoading starts a new load.
    	if ( searchParam.stationId != 0 && searchParam.lineId != 0) {
    	
	    	List<Train> trains = new ArrayList<Train>();
	        
            // Each line group has its own schedule table
            String tableName = "train_schedule_details";
            // Line ids 3 and 4 share one table, and so do 5 and 6. Any other line id keeps
            // train_schedule_details.
            switch (searchParam.lineId) {
            	case 1:
                    tableName = "tsd_l1";
                	break;
            	case 2:
                	tableName = "tsd_l2";
            		break;
            	case 3:
            	case 4:
            		tableName = "tsd_l34";
            		break;
            	case 5:
            	case 6:
                	tableName = "tsd_l56";
            		break;
            	case 7:
            		tableName = "tsd_l7";
            		break;
            	case 8:
            		tableName = "tsd_l8";
            		break;
            }
	
	        // Direction is the only bound argument. Trains whose end station is this station are
	        // left out.
	        String query = " SELECT T.TRAIN_ID, T.START_STN_ID,T.TIME_IN_MINUTES, T.END_STN_ID,0, T.NO_OF_CAR, T.SPEED, T.SPECIAL_INFO, T.SUNDAY_ONLY, T.HOLIDAY_ONLY, T.NOT_ON_SUNDAY, T.PLATFORM_NO, T.PLATFORM_SIDE  FROM " + tableName + " T  where T.STATION_ID = " + searchParam.stationId + " and T.DIRECTION = ? and T.End_STN_ID <> "+ searchParam.stationId + " and T.LINE_ID = " + searchParam.lineId;
	        // The filter is appended after a leading 0, so it must start with a comma: ,12,15
	        // gives IN (0,12,15). A filter of one character or less adds no condition.
	        if (searchParam.fromFilter != null && searchParam.fromFilter.trim().length() > 1) {
	        	query = query + " and T.START_STN_ID IN (0" + searchParam.fromFilter + ") " ;
	        }
	        if (searchParam.towardsFilter != null && searchParam.towardsFilter.trim().length() > 1) {
	        	query = query + " and T.END_STN_ID IN (0" + searchParam.towardsFilter + ") "  ;
	        }
	        // Only F or S narrows by speed. Any other value keeps trains of every speed.
	        if (searchParam.speedFilter == 'F' || searchParam.speedFilter == 'S') {
	        	query = query + " and T.SPEED = '" + searchParam.speedFilter + "'" ;
	        }
	        query = query + " order by T.TIME_IN_MINUTES " ; 
	        
	        Cursor c = MRMApp.getInstance().getDaoSession().getDatabase().rawQueryWithFactory(null, query, new String[] { String.valueOf(searchParam.direction) }, null);
	        // Reset before each query so that an index from an earlier load is not kept.
	        nearestIndex = 0;
	        if (c != null && c.getCount() > 0 ) {
	        	c.moveToFirst();
	        	int counter = 0;
	        	while (!c.isAfterLast() &&  !c.isClosed()) {
	        		Train train = new Train();
	        		train.trainId = c.getInt(0);
	        		train.startStationName = MRMApp.getInstance().getStation(c.getInt(1)).getName();//Train Start Station Name
	        		train.departureMinute = c.getInt(2);
	        		// Set at most once, at the first train later than the search time, and only if
	        		// the first train is not already later. For example, departures 300, 420 and
	        		// 480 with time 400 give 1. If the first train is already later, or no train
	        		// is, the index stays 0.
	        		if (nearestIndex == 0 && train.departureMinute > searchParam.timeInMinutes && (counter == 0 || trains.get(0).departureMinute <= searchParam.timeInMinutes)) {
	        			nearestIndex = counter;
	        		}
	        		train.endStationCode = MRMApp.getInstance().getStation(c.getInt(3)).getCode(); //Train End Station Code
	        		train.endStationName = MRMApp.getInstance().getStation(c.getInt(3)).getName(); //Train End Station Name
	        		// Column 4 is the literal 0 in the select, so reserved is always 0.
	        		train.reserved = c.getInt(4);
	        		train.carCount = c.getInt(5);
	        		// Null, S or s count as Slow. Any other value is Fast.
	        		train.speed = (c.getString(6) != null && !c.getString(6).equalsIgnoreCase("S")) ? "Fast" : "Slow"; //Speed 
	        		train.specialType = c.getString(7);//Train Special Info
	        		// Each of these flags is true only when its stored value is exactly 1.
	        		train.sundayOnly = c.getInt(8) == 1; // Sunday Only
	        		train.holidayOnly = c.getInt(9) == 1; // Holiday Only
	        		train.notOnSunday = c.getInt(10) == 1; // Not on Sunday
	        		train.platformNo = c.getString(11);
	        		train.platformSide = c.getString(12);
	        		
	        		trains.add(train);
	        		c.moveToNext();
	        		counter++;
	        	}
		    }
	        // The cursor is closed here even when it returned no rows.
	        if (c != null) 
	        {
	        	c.close();
	        }
	    	return trains;
        }	 else {
        	return null;
        }
		
	}
}
