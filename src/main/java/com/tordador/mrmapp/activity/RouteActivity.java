/*
 * Hosts the route results for a source and destination station given in the intent, and finishes
 * at once if either id is 0 or absent. Choosing a route opens a train list dialog, and
 * showRouteMap opens a map dialog; each first removes any dialog under its own tag and goes on the
 * back stack, so Back closes it. A result for request 101 replays a tap on the explore view.
 */
package com.tordador.mrmapp.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tordador.mrmapp.R;
import com.tordador.mrmapp.bean.StationInfo;
import com.tordador.mrmapp.fragment.NavDrawFragment;
import com.tordador.mrmapp.fragment.RouteFragment;
import com.tordador.mrmapp.fragment.RouteMapFragment;
import com.tordador.mrmapp.fragment.RouteTrainListFragment;
import com.tordador.mrmapp.ui.adapter.RouteListAdapter;

import java.util.ArrayList;
import java.util.List;

public class RouteActivity extends AppCompatActivity implements
		NavDrawFragment.NavigationDrawerCallbacks, RouteListAdapter.OnRouteSelectedListener {

	/**
	 * Filled from the intent extras srcStn, dstStn and routeOpt in onCreate, each 0 when the extra
	 * is absent.
	 */
	public int sourceStation;
	public int destStation;
	public int routeOption;
	
	public List<StationInfo> routes = new ArrayList<StationInfo>();
	@Override
	public void onRouteSelected(RouteFragment fragment, StationInfo currentRouteInfo, int routeIndex) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        
        // Removing any open train list first keeps at most one such dialog, and the back stack
        // entry lets Back close the new one.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("train_list");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        
        // The selected route info and its index are passed straight to the dialog tagged
        // "train_list".
        RouteTrainListFragment newFragment = RouteTrainListFragment.newInstance(fragment, currentRouteInfo, routeIndex);
        newFragment.show(ft, "train_list");
	}
	
	public void showRouteMap(){
			
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
	        
	        Fragment prev = getSupportFragmentManager().findFragmentByTag("route_map");
	        if (prev != null) {
	            ft.remove(prev);
	        }
	        ft.addToBackStack(null);
	        
	        RouteMapFragment newFragment = RouteMapFragment.newInstance(this);
	        newFragment.show(ft, "route_map");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any result code for request 101, including a cancel, triggers the click.
		if (requestCode == 101) {
			this.findViewById(R.id.exploreMoreTV).performClick();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
        sourceStation = intent.getIntExtra("srcStn", 0);
        destStation = intent.getIntExtra("dstStn", 0);
        routeOption = intent.getIntExtra("routeOpt", 0);
        // Checked before setContentView, and the return keeps the layout from being inflated for
        // an activity that is finishing.
        if (sourceStation == 0 || destStation == 0) {
           finish();
           return;
        }
        
        setContentView(R.layout.a_route);
	}
}
