/*
 * Loads route options between two station ids in the background and hands them to the loader's
 * client. loadInBackground runs queryRoutes, which reads route records in priority order and turns
 * each one into a RouteOption with a station summary, a stop count and travel minutes. The result
 * goes through deliverResult into setData, which caches it in data, forwards it only while the
 * loader is started and releases the list it replaces. onStartLoading reuses the cached list and
 * reloads when content has changed or nothing is cached, and onReset drops the cache.
 */
package com.tordador.mrmapp.loader;

import android.content.Context;
import android.util.Log;

import androidx.loader.content.AsyncTaskLoader;

import com.tordador.mrmapp.MRMApp;
import com.tordador.mrmapp.bean.RouteOption;
import com.tordador.mrmapp.dao.RouteRecord;
import com.tordador.mrmapp.dao.Station;

import java.util.ArrayList;
import java.util.List;

public class RouteChoiceLoader extends AsyncTaskLoader {
    private Context context;
    /**
     * The last delivered list. It is null until a load finishes, and null again after onReset.
     */
    List<RouteOption> data;
    public int sourceId;
    public int destId;

    public RouteChoiceLoader(Context context, int sourceId, int destId) {
        super(context);
        this.context = context;
        this.sourceId = sourceId;
        this.destId = destId;

        Log.i("RouteChoiceLoader", "param: " + sourceId + ";" + destId);
    }

    /**
     * Casts the untyped callback argument and forwards it to the typed overload, so the cancelled
     * list still reaches onReleaseResources.
     */
    @Override
    public void onCanceled(Object data) {
        onCanceled((List) data);
    }

    public void setData(List<RouteOption> data) {
        if (isReset()) {
                if (data != null) {
                    onReleaseResources(data);
                }
        }
        List<RouteOption> oldData = this.data;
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

    public void onCanceled(List<RouteOption> data) {
        super.onCanceled(data);
        onReleaseResources(data);
    }

    protected void onReleaseResources(List<RouteOption> data) {
        // For subclasses.
    }

    @Override
    public Object loadInBackground() {
        return queryRoutes();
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
    
    public List<RouteOption> queryRoutes() {
    	List<RouteOption> options = new ArrayList<RouteOption>();
        // This clause is passed to queryRaw, so its columns are named through the T alias. Sorting
        // by priority and the limit return at most eight records, best first.
        String whereQuery = " WHERE T.SOURCE_STATION_ID = " + sourceId + " AND T.DEST_STATION_ID = " + destId + " ORDER BY T.PRIORITY LIMIT 8 ";

        List<RouteRecord> records = MRMApp.getInstance().getDaoSession().getRouteRecordDao().queryRaw(whereQuery);
        
        for (RouteRecord routeRecord : records) {
        	RouteOption routeOption = new RouteOption();

        	routeOption.stationIds = routeRecord.getStationIds();
        	routeOption.lineCode = routeRecord.getLineCode();
        	// If stationIds is blank, this text stays unchanged and stopCount and travelMinutes
        	// stay 0. If stationIds holds no usable id, the later three-character cut leaves just
        	// Direct Train.
        	routeOption.summary = "Direct Train \u2192 ";
        	if (routeOption.stationIds != null  && routeOption.stationIds.trim().length() > 0) {
    			String ids[] = routeOption.stationIds.trim().split("\\|");
    			int stationCount = 0;
    			for ( String id : ids) {
    				// Blank and 0 entries are skipped. The first real station clears the
    				// placeholder, and each station adds its name plus the three-character arrow
    				// separator. For example, 12|0|15 gives two stops.
    				if (id.trim().length() != 0 && !id.equals("0")) {
    					Station station = MRMApp.getInstance().getStation(Integer.parseInt(id));
    		        	if (routeOption.summary.equals("Direct Train \u2192 ")) {
    		        		routeOption.summary = "";
    		        	}
    					routeOption.summary = routeOption.summary + station.getName() + " \u2192 ";
    					stationCount = stationCount + 1 ;
    				}
    			}
    			
    			// Each leg adds its minutes plus 3, and entries that fail to parse add nothing.
    			// For example, 5|abc|7 gives (5+3)+(7+3) = 18.
    			String legTimes[] = routeRecord.getStationTimes().trim().split("\\|");
    			int stationTotalTime = 0;
    			for (String time : legTimes) {
    				try {
    					stationTotalTime = stationTotalTime + Integer.parseInt(time.trim()) + 3;
    				} catch (Exception e) {}
    			}
    			// Drop the trailing " \u2192 " separator
    			routeOption.summary = routeOption.summary.substring(0,routeOption.summary.length() - 3);
    			
    			routeOption.travelMinutes = stationTotalTime;
    			routeOption.stopCount = stationCount;
    		}
        	
        	// Every record gives an option, even one whose station ids are blank.
        	options.add(routeOption);
        }
        
        return options;
	}
}
