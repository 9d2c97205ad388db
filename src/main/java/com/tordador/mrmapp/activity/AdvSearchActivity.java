/*
 * Lists the trains that call at one station on one line, with filters for direction, end and start
 * station, and speed. onCreate fills searchParam from the intent, picks a direction from the time
 * of day, and calls selectStation. That method runs a background query that collects the
 * directions, speeds, end stations and start stations found there. When it finishes, the two
 * direction cards are filled, default filters are set, and loader 0 runs TrainListLoader with
 * searchParam to feed the adapter. The station picker, direction cards, filter dialog and speed
 * boxes each change the shared searchParam and restart the loader, and most of them need result
 * from the first query.
 */
package com.tordador.mrmapp.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordador.mrmapp.MRMApp;
import com.tordador.mrmapp.R;
import com.tordador.mrmapp.bean.AdvSearchParam;
import com.tordador.mrmapp.bean.ScheduleInfo;
import com.tordador.mrmapp.bean.Train;
import com.tordador.mrmapp.dao.Station;
import com.tordador.mrmapp.fragment.FilterDialogFragment;
import com.tordador.mrmapp.fragment.StationListFragment;
import com.tordador.mrmapp.loader.TrainListLoader;
import com.tordador.mrmapp.ui.adapter.TrainListAdapter;
import com.tordador.mrmapp.ui.listener.ScrollVisibilityListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Serves as its own loader callbacks, station-picker listener and filter-dialog listener, so each
 * of those flows ends in the methods below.
 */
public class AdvSearchActivity extends AppCompatActivity implements 
LoaderManager.LoaderCallbacks<List<Train>>, StationListFragment.StationSelectListener,
FilterDialogFragment.OnFilterChangedListener{
	
	protected RecyclerView timeList;
	protected TrainListAdapter adapter;
	protected RecyclerView.LayoutManager layoutManager;
	
	private TextView
		searchView,
		lineView, 
		towardView, 
		upTowardView, 
		fromView, 
		downTowardView;
	
	private RelativeLayout 
		upSideLayout, 
		downSideLayout;
	
	private LinearLayout headerLayout;
	
	private CheckBox 
		fastCheck, 
		slowCheck;
	
	private Location location;
	/**
	 * Search state shared by every handler below; it is the object placed in the loader's
	 * arguments, and timeInMinutes is refreshed each time the loader starts.
	 */
	private AdvSearchParam searchParam;
	/**
	 * Starts empty and is only used to build the adapter; later lists reach the adapter through
	 * setTrains.
	 */
	private List<Train> trains = new ArrayList<Train>();
	
	/**
	 * Schedule summary from the latest header query; it stays null until the first query finishes,
	 * and until then showAdvOptions and switching direction on the cards do nothing.
	 */
	private ScheduleInfo result;
	
	/**
	 * Stamps the current time into searchParam and hands it to loader 0. With reset, restartLoader
	 * drops any running load and starts one with the new arguments; without it, initLoader reuses
	 * loader 0 if it already exists, keeping its old arguments and data.
	 */
	private void startSearchLoader(boolean reset) {
		Calendar calendar = Calendar.getInstance();
		// Minutes since midnight, e.g. 14:35 gives 14 * 60 + 35 = 875.
		searchParam.timeInMinutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        Bundle args = new Bundle();
        args.putParcelable("advParam", searchParam);
        
        if (reset)
        	getSupportLoaderManager().restartLoader(0, args, AdvSearchActivity.this);
        else
        	getSupportLoaderManager().initLoader(0, args, AdvSearchActivity.this);
	}
	
	/**
	 * Makes the station on the given line the search target: it updates the search bar text and
	 * colour, then runs the header query. The search flag reaches startSearchLoader once the query
	 * ends, so true restarts the loader and false only initialises it.
	 */
	private void selectStation(Station station, int line, final boolean search) {
		searchParam.stationId = station.getId().intValue();
		searchParam.lineId = line;
    	searchView.setText(station.getName());
    	lineView.setText(MRMApp.getInstance().getRoute(searchParam.lineId).getName());
    	
    	int bgColor = getResources().getColor(MRMApp.lineColors[searchParam.lineId - 1]);
    	findViewById(R.id.search_bar).setBackgroundColor(bgColor);

    	// The query runs in doInBackground, off the main thread; onPostExecute runs on the main
    	// thread, so it may touch views and start the loader, which then always sees the filters
    	// taken from this query.
    	AsyncTask<Void, Void, ScheduleInfo> headerFetchTask = new AsyncTask<Void, Void, ScheduleInfo>() {

		    // Builds a ScheduleInfo from every schedule row at the chosen station and line.
		    // Directions, speeds, platforms and car counts are gathered as distinct comma lists,
		    // and up and down rows also gather their end and start station ids and end station
		    // codes.
		    private ScheduleInfo loadSchedule(Void... params) {
		    	ScheduleInfo scheduleInfo = new ScheduleInfo();
		    	
		    	
		    	String tableSchedule = "train_schedule_details";
		    	switch(searchParam.lineId) {
		    		case 1: tableSchedule = "tsd_l1"; break;
		    		case 2: tableSchedule = "tsd_l2"; break;
		    		case 3: tableSchedule = "tsd_l34"; break;
		    		case 4: tableSchedule = "tsd_l34"; break;
		    		case 5: tableSchedule = "tsd_l56"; break;
		    		case 6: tableSchedule = "tsd_l56"; break;
		    		case 7: tableSchedule = "tsd_l7"; break;
		    		case 8: tableSchedule = "tsd_l8"; break;
		    	}
		    	
		    	// Rows whose end station is the chosen station itself are left out, so trains
		    	// ending there add no direction or target.
		    	String sql = 
		    			" SELECT T.END_STN_ID, T.START_STN_ID, T.NO_OF_CAR, T.SPEED, T.PLATFORM_NO, T.DIRECTION " +
		    			" FROM " + tableSchedule + " T " +
		    			" where T.STATION_ID = " + searchParam.stationId  
		    			+ " and T.END_STN_ID <> " + searchParam.stationId 
		    			+ " and T.LINE_ID = " + searchParam.lineId
		    			+ " order by  T.END_STN_ID, T.NO_OF_CAR, T.SPEED, T.PLATFORM_NO, T.DIRECTION " ;
		       
			       Cursor cursor = MRMApp.getInstance().getDaoSession().getDatabase().rawQueryWithFactory(null, sql, null, null);
			       // A null or empty cursor leaves scheduleInfo as newly built; a non-null cursor
			       // is still closed below.
			       if ((cursor != null) && (cursor.getCount() > 0)) {
				      
			    	   	for (cursor.moveToFirst();!cursor.isAfterLast();cursor.moveToNext()) {
				            if (cursor.isClosed())
				            	break;
				            
				            int endStnId = cursor.getInt(0);
					        int startStnId = cursor.getInt(1);
					        String carNo = cursor.getString(2);
					        String speed = cursor.getString(3);
					        String platformNo = cursor.getString(4);
					        String direction = cursor.getString(5);
					        
					        // Comma-separated lists of the distinct values seen so far
					        if (scheduleInfo.directions.indexOf(direction) < 0)
					        	scheduleInfo.directions = scheduleInfo.directions + "," + direction;
					        
					        if (scheduleInfo.speeds.indexOf(speed) < 0)
					        	scheduleInfo.speeds = scheduleInfo.speeds + "," + speed;
					        
					        if (scheduleInfo.platformNos.indexOf(platformNo) < 0)
					        	scheduleInfo.platformNos = scheduleInfo.platformNos + "," + platformNo;
					        
					        if (scheduleInfo.carCounts.indexOf(carNo) < 0)
					        	scheduleInfo.carCounts = scheduleInfo.carCounts + "," + carNo;
					        
					        // Only rows with direction 'U' or 'D' (either case) feed the per-side
					        // lists; any other value only reaches directions. Example: up rows
					        // ending at stations 5 and then 9 append ",5" and then ",9" to
					        // upStationIds. They also add both station codes, each prefixed by two
					        // spaces. Ids are matched whole, so ",12" does not hold 1.
					        if ("U".equalsIgnoreCase(direction)) {
					        	if ((scheduleInfo.upStationIds + ",").indexOf("," + endStnId + ",") < 0) {
						        	scheduleInfo.upStationIds = scheduleInfo.upStationIds + "," + endStnId;
						        	scheduleInfo.upTowardCodes = scheduleInfo.upTowardCodes + "  " + 
						        			MRMApp.getInstance().getStation(endStnId).getCode();
						        	// The name is set only while still empty, and rows come
						        	// ordered by END_STN_ID, so it comes from the first up row
						        	// met, the one with the lowest end station id.
						        	if (scheduleInfo.upTowardName.length() == 0)
						        		scheduleInfo.upTowardName = MRMApp.getInstance().getStation(endStnId).getName();
						        }
					        	if ((scheduleInfo.upStartIds + ",").indexOf("," + startStnId + ",") < 0)
					        		scheduleInfo.upStartIds = scheduleInfo.upStartIds + "," + startStnId;
					        }
					        else if ("D".equalsIgnoreCase(direction)) {
					        	if ((scheduleInfo.downStationIds + ",").indexOf("," + endStnId + ",") < 0) {
						        	scheduleInfo.downStationIds = scheduleInfo.downStationIds + "," + endStnId;
						        	scheduleInfo.downTowardCodes = scheduleInfo.downTowardCodes + "  " +
						        			MRMApp.getInstance().getStation(endStnId).getCode();
						        	// Same rule as for up: the first down row met, with the lowest
						        	// end station id, names the down card.
						        	if (scheduleInfo.downTowardName.length() == 0)
						        		scheduleInfo.downTowardName = MRMApp.getInstance().getStation(endStnId).getName();
						        }
					        	if ((scheduleInfo.downStartIds + ",").indexOf("," + startStnId + ",") < 0)
					        		scheduleInfo.downStartIds = scheduleInfo.downStartIds + "," + startStnId;
					        }
				        }
			       }
			       
	            if (cursor != null)  {
	               cursor.close();
	            }
	            return scheduleInfo;
	        }
		    
		    @Override
		    protected ScheduleInfo doInBackground(Void... params) {
		        return loadSchedule(params);
		    }

		    @Override
		    protected void onPostExecute(final ScheduleInfo scheduleInfo) {
		    	
		    	// Kept so that showAdvOptions and the direction cards can offer this station's
		    	// lists later.
		    	result = scheduleInfo;
		    	towardView.setText(result.upTowardName);
		    	upTowardView.setText(result.upTowardCodes.trim());
		    	fromView.setText(result.downTowardName);
		    	downTowardView.setText(result.downTowardCodes.trim());
		    	
		    	// Both cards show again, styled for the current direction. With rows in only one
		    	// direction, the other card is then hidden and direction is forced to the one that
		    	// exists. With no rows at all, both checks fire: both cards hide and direction ends
		    	// as 'U'.
		    	upSideLayout.setVisibility(View.VISIBLE);
		    	downSideLayout.setVisibility(View.VISIBLE);
		    	upSideLayout.setBackgroundResource(searchParam.direction == 'U' ? R.drawable.card_white_top : R.color.body_text_160);
		    	downSideLayout.setBackgroundResource(searchParam.direction == 'D' ? R.drawable.card_white_top : R.color.body_text_160);
		    	if (result.directions.indexOf("U") < 0) {
		    		upSideLayout.setVisibility(View.GONE);
		    		downSideLayout.setBackgroundResource(R.drawable.card_white_top);
		    		searchParam.direction = 'D';
		    	}
		    	
		    	if (result.directions.indexOf("D") < 0) {
		    		downSideLayout.setVisibility(View.GONE);
		    		upSideLayout.setBackgroundResource(R.drawable.card_white_top);
		    		searchParam.direction = 'U';
		    	}
		    	
		    	// If there are no fast ('F') trains, both speed boxes are cleared, which sets
		    	// speedFilter back to 'B', and disabled. A station with fast trains enables them again.
		    	boolean hasFast = result.speeds.indexOf("F") >= 0;
		    	if (!hasFast) {
		    		fastCheck.setChecked(false);
		    		slowCheck.setChecked(false);
		    	}
		    	fastCheck.setEnabled(hasFast);
		    	slowCheck.setEnabled(hasFast);
		    	
		    	// Filters are reset to every end and start station of the chosen direction, so any
		    	// earlier choice from the filter dialog is dropped when the station changes.
		    	if (searchParam.direction == 'U') {
		    		searchParam.towardsFilter = result.upStationIds;
		    		searchParam.fromFilter = result.upStartIds;
		    	} else {
		    		searchParam.towardsFilter = result.downStationIds;
		    		searchParam.fromFilter = result.downStartIds;
		    	}
		    	startSearchLoader(search);
		    	
		    }
		};
		
		headerFetchTask.execute();
	}
	
	/**
	 * Slides the header up by its own height when the list scrolls down; lists of four or fewer
	 * rows leave it in place. Below Ice Cream Sandwich it is hidden instead.
	 */
	private void hideHeader() {	 
		if (adapter.getItemCount() <= 4) 
			return;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			headerLayout.animate().translationY(-headerLayout.getHeight()).setInterpolator(new AccelerateInterpolator(2)).start();
		}
		else {
			headerLayout.setVisibility(View.GONE);
		}
    }
	
	/**
	 * Undoes hideHeader by sliding the header back to rest, or showing it on older releases, with
	 * the same four-row limit.
	 */
	private void showHeader() {	 
		if (adapter.getItemCount() <= 4) 
			return;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			headerLayout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
		}
		else {
			headerLayout.setVisibility(View.VISIBLE);
		}
    }
	
    @Override
    public Loader<List<Train>> onCreateLoader(int id, Bundle args) {
        // args is the bundle built in startSearchLoader, so the loader reads searchParam as it
        // stood when the loader started.
        return new TrainListLoader(getApplicationContext(), args.getParcelable("advParam"));
    }
    
    @Override
    public void onLoaderReset(Loader<List<Train>> loader) {
        // Empties the list when the loader is reset.
        adapter.setTrains(null, 0);
    }
    
    @Override
    public void onLoadFinished(Loader<List<Train>> loader, List<Train> data) {
    	
    	// The cast holds because onCreateLoader only creates TrainListLoader. nearestIndex is the
    	// row the loader picked for the current time, and the list scrolls to it below.
    	searchParam.currentIndex = ((TrainListLoader)loader).nearestIndex;
    	Log.d("AdvSearchActivity", "currentIndex " + searchParam.currentIndex);
    	adapter.setTrains(data, searchParam.currentIndex);
    	// A list of four or fewer rows cannot scroll the header back, so one slid away comes back.
    	if (adapter.getItemCount() <= 4) {
    		headerLayout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
    	}
    	timeList.scrollToPosition(searchParam.currentIndex);
    }
    
    /**
     * Whatever search flag the picker sends, a newly picked station always restarts the loader.
     */
    @Override
    public void onStationSelected(Station station, int line, boolean search) {
    	selectStation(station, line, true);
    }
    
    /**
     * Takes the filter dialog's choices as comma lists of station ids, rewrites the card of the
     * current direction and restarts the loader. Example: towards ",5,9" splits into "", "5" and
     * "9"; the blank part is skipped, the codes of 5 and 9 are each added after two spaces and
     * then trimmed, and the card's name becomes that of station 9, the last one. An empty list
     * keeps the old name and clears the codes.
     */
    @Override
    public void onFilterChanged(String towards, String from) {
    	searchParam.towardsFilter = towards;
    	searchParam.fromFilter = from;
    	
    	String code = "";  
    	String name = "";
    	for (String stationId : searchParam.towardsFilter.split(",")) {
    		if (!stationId.trim().equals("")) {
    		  Station station = MRMApp.getInstance().getStation(Integer.parseInt(stationId));
    		  if ((station != null) && (station.getCode() != null)) {
    			  code = code + "  " + station.getCode();
    		  }
    		  name = station.getName();
    		}
    	}
    	if(searchParam.direction == 'U'){
    		if (name.trim().length() > 0)
    			towardView.setText(name);
    		upTowardView.setText(code.trim());
    	}
    	else {
    		if (name.trim().length() > 0)
    			fromView.setText(name);
    		downTowardView.setText(code.trim());
    	}
    	
    	startSearchLoader(true);
    }
    
    /**
     * Opens the filter dialog for the current direction, offering every end and start station
     * found by the header query and marking the filters now in force. Any dialog already shown
     * under the same tag is removed first, and the transaction goes on the back stack so Back
     * closes the dialog.
     */
    public void showAdvOptions(){
    	
    	if (result != null) {
    		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		    
	        Fragment prev = getSupportFragmentManager().findFragmentByTag("adv_option");
	        if (prev != null) {
	            ft.remove(prev);
	        }
	        ft.addToBackStack(null);
	        
	        String towardsList, fromList;
	        // Any direction other than 'D' uses the up lists.
	        if (searchParam != null && searchParam.direction == 'D'){
	        	towardsList = result.downStationIds;
	        	fromList = result.downStartIds;
	        }
	        else{
	        	towardsList = result.upStationIds;
	        	fromList = result.upStartIds;
	        }
	        FilterDialogFragment newFragment = FilterDialogFragment.newInstance(towardsList, fromList, 
	        		searchParam.towardsFilter, searchParam.fromFilter, searchParam.lineId);
	        newFragment.show(ft, "adv_option");
		}
	}

    /**
     * searchParam must be filled before selectStation runs. The speed boxes are looked up only
     * after selectStation starts its task; this works because the task's onPostExecute, which uses
     * them, runs on the main thread only after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.searchParam = new AdvSearchParam();

        Intent intent = getIntent();
        searchParam.stationId = intent.getIntExtra("stnId", 0);
        searchParam.lineId = intent.getIntExtra("lineId", 0);
        
        Calendar calendar = Calendar.getInstance();
        // Before noon the up direction is chosen, and from noon on the down one; the header query
        // may still override it.
        if (calendar.get(Calendar.HOUR_OF_DAY) >= 12)
        	searchParam.direction = 'D';
        else
        	searchParam.direction = 'U';
        
        // 'B' is the value that applies when neither speed box is checked, as in the listener
        // below.
        searchParam.speedFilter = 'B';
        
        location = intent.getParcelableExtra("CURR_LOCATION");
        
        setContentView(R.layout.a_adv_search);
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        	int bgColor = getResources().getColor (MRMApp.lineColors[searchParam.lineId - 1]);
        	Window window = getWindow();
        	window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        	window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        	// Status bar uses a darker shade of the line colour
        	float[] hsv = new float[3];
        	Color.colorToHSV(bgColor, hsv);
        	// Brightness drops to 80%, so a full-brightness colour ends at 0.8, with hue and
        	// saturation kept.
        	hsv[2] *= 0.8f;
        	window.setStatusBarColor(Color.HSVToColor(hsv));
        }
        
        ImageView closeSearchIV = (ImageView)findViewById(R.id.closeSearchIV);
        closeSearchIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	AdvSearchActivity.this.finish();
            }
        });
        
        searchView = (TextView)findViewById(R.id.searchET);
        towardView = (TextView)findViewById(R.id.towardTV);
        upTowardView = (TextView)findViewById(R.id.upTowardCodeTV);
        fromView = (TextView)findViewById(R.id.fromTV);
        downTowardView = (TextView)findViewById(R.id.downTowardCodeTV);
        upSideLayout = (RelativeLayout)findViewById(R.id.upSideRL);
        downSideLayout = (RelativeLayout)findViewById(R.id.downSideRL);
        headerLayout = (LinearLayout)findViewById(R.id.headerOptionLL);
        
        // The search text and the line label both open the same station picker, and any picker
        // already shown is removed first.
        searchView.setOnClickListener(new OnClickListener(){
       	@Override
           public void onClick(View arg0) {
       		
       		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
	        
	        Fragment prev = getSupportFragmentManager().findFragmentByTag("station_list");
	        if (prev != null) {
	            ft.remove(prev);
	        }
	        ft.addToBackStack(null);

	        StationListFragment newFragment = StationListFragment.newInstance(0, true, location);
	        newFragment.show(ft, "station_list");
           }
       });
        
        lineView = (TextView)findViewById(R.id.lineTV);
        lineView.setOnClickListener(new OnClickListener(){
           	@Override
               public void onClick(View arg0) {
           		
           		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    	        
    	        Fragment prev = getSupportFragmentManager().findFragmentByTag("station_list");
    	        if (prev != null) {
    	            ft.remove(prev);
    	        }
    	        ft.addToBackStack(null);

    	        StationListFragment newFragment = StationListFragment.newInstance(0, true, location);
    	        newFragment.show(ft, "station_list");
           		
               }
        });
        
        findViewById(R.id.upSideRL).setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {

				// Tapping the side that is already chosen opens the filters. Tapping the other
				// side switches direction and resets its filters to everything on that side, once
				// result is set.
				if(searchParam.direction == 'U') 
					showAdvOptions();
				
    			else if (result != null) {
    				searchParam.direction = 'U';
    				searchParam.towardsFilter = result.upStationIds;
    				searchParam.fromFilter = result.upStartIds;
    				startSearchLoader (true);
    				findViewById(R.id.downSideRL).setBackgroundResource(R.color.body_text_160);
    				findViewById(R.id.upSideRL).setBackgroundResource(R.drawable.card_white_top);
    			}
			}
        });
        
        // The down card follows the same rules as the up card, with the two sides swapped.
        findViewById(R.id.downSideRL).setOnClickListener(new OnClickListener(){
        	@Override
			public void onClick(View arg0) { 

				if(searchParam.direction == 'D') {
					showAdvOptions();
				}
    			else if (result != null) {
    				searchParam.direction = 'D';
    				searchParam.towardsFilter = result.downStationIds;
    				searchParam.fromFilter = result.downStartIds;
    				startSearchLoader (true);
    				findViewById(R.id.upSideRL).setBackgroundResource(R.color.body_text_160);
    				findViewById(R.id.downSideRL).setBackgroundResource(R.drawable.card_white_top);
    			}
			}
        });
        
        timeList = (RecyclerView)findViewById(R.id.stnTimeRV);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        timeList.setLayoutManager(layoutManager);
        timeList.setHasFixedSize(true);

        adapter = new TrainListAdapter(trains, searchParam.stationId, searchParam.lineId, this, null);
        timeList.setAdapter(adapter);

        Station station = MRMApp.getInstance().getStation(searchParam.stationId);
        // false here means the first list comes from initLoader.
        selectStation(station, searchParam.lineId, false);
        
        findViewById(R.id.preferenceFAB).setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				showAdvOptions();
			}
        	
        });
        
        fastCheck = (CheckBox)findViewById(R.id.fastCB);
        slowCheck = (CheckBox)findViewById(R.id.slowCB);
        
        // One listener serves both boxes. Only slow checked gives 'S'; fast checked gives 'F'
        // whether or not slow is checked; neither gives 'B'. Every change restarts the loader, and
        // setChecked(false) on a box that is already unchecked does not call it.
        OnCheckedChangeListener speedFilterListener = new CompoundButton.OnCheckedChangeListener() { 
        	@Override
        	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) { 

        		if (slowCheck.isChecked() && !fastCheck.isChecked())
        			searchParam.speedFilter = 'S';
        		else if (fastCheck.isChecked())
        			searchParam.speedFilter = 'F';
        		else
        			searchParam.speedFilter = 'B';
        		
        		startSearchLoader(true);
            } 
        };
        
        fastCheck.setOnCheckedChangeListener(speedFilterListener); 
        slowCheck.setOnCheckedChangeListener(speedFilterListener); 
        
        // Scrolling down hides the header and scrolling up shows it again.
        timeList.setOnScrollListener(new ScrollVisibilityListener() {

			@Override
			public void onScrolledDown() {
				hideHeader();
			}

			@Override
			public void onScrolledUp() {
				showHeader();
			}
        	
        });
        // Highlights the down card at once when the time of day chose 'D'; the header query
        // restyles both cards when it finishes.
        if (searchParam.direction == 'D'){
        findViewById(R.id.upSideRL).setBackgroundResource(R.color.body_text_160);
		findViewById(R.id.downSideRL).setBackgroundResource(R.drawable.card_white_top);
        }
        Toast.makeText(this, "Tap on Trains for complete list of Station's halt.", Toast.LENGTH_LONG).show();
    }
}
