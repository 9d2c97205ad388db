/*
 * Shows a large map image and centres it on a station picked from the station list dialog. Picking
 * a station fills the search text, shows the clear button and looks up that station's marker
 * sprite; the map then zooms to 1.5 around the marker's centre. Clearing only empties the text and
 * hides the button, and the map stays where it is.
 */
package com.tordador.mrmapp.activity;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tordador.mrmapp.MRMApp;
import com.tordador.mrmapp.R;
import com.tordador.mrmapp.dao.SpriteData;
import com.tordador.mrmapp.dao.Station;
import com.tordador.mrmapp.fragment.StationListFragment;
import com.irscomp.bitmapview.LargeImageView;

import java.util.Iterator;
import java.util.List;

public class BrowseMapActivity extends AppCompatActivity implements 
	StationListFragment.StationSelectListener {

	private LargeImageView mapView;
	private TextView searchView;
	private ImageView clearSearch;
	
	@Override
	public void onStationSelected(Station station, int route, boolean isAdvSearch) {
		searchView.setText(station.getName());
		clearSearch.setVisibility(View.VISIBLE);
		// The clause is appended to the DAO's select on table alias T. LIMIT 1 means at most one
		// marker is used, and a station with none leaves the map where it is.
		List<SpriteData> pins = MRMApp.getInstance().getDaoSession().getSpriteDataDao()
    			.queryRaw(" WHERE T.STATION_ID = " + station.getId() + " AND T.SPRITE_TYPE='Marker' LIMIT 1");
    
    	Iterator<SpriteData> itr = pins.iterator();
    	if (itr.hasNext()) {
    		SpriteData pin = itr.next();
    		// Centre of the marker, scaled down by 4 to map coordinates
    		int focX =  (pin.getMapX().intValue() + (pin.getMapW().intValue() / 2)) / 4;
    		int focY =  (pin.getMapY().intValue() + (pin.getMapH().intValue() / 2)) / 4;
    		// focusPoint is stored on the view as well as passed to the animation.
    		mapView.focusPoint = new PointF(focX, focY);
    		mapView.animateScaleAndCenter(1.5f, new PointF(focX, focY)).start();
    	}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		int srcStn = intent.getIntExtra("srcStn", 0);
        int dstStn = intent.getIntExtra("dstStn", 0);
        int routeOpt = intent.getIntExtra("routeOpt", 0);
        
		setContentView(R.layout.a_browse_map);

		mapView = (LargeImageView)findViewById(R.id.mapIV);
		
		ImageView closeSearchIV = (ImageView)findViewById(R.id.closeSearchIV);
        closeSearchIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	BrowseMapActivity.this.finish();
            }
        });
        
        searchView = (TextView)findViewById(R.id.searchET);
        searchView.setOnClickListener(new OnClickListener(){
        	@Override
            public void onClick(View arg0) {
        		
        		// Any station list already shown is removed before the new one is added, and the
        		// back stack entry lets Back close it.
        		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
 	        
 	        	Fragment prev = getSupportFragmentManager().findFragmentByTag("station_list");
 	        	if (prev != null) {
 	        		ft.remove(prev);
 	        	}
 	        	ft.addToBackStack(null);
            
            	StationListFragment newFragment = StationListFragment.newInstance(0, false, null);
            	newFragment.show(ft, "station_list");
            }
         });
        
        clearSearch = (ImageView)findViewById(R.id.clearSearchIV);
        clearSearch.setOnClickListener(new OnClickListener(){
        	@Override
            public void onClick(View arg0) {
        	   // Only the text and the button change; the map's zoom and focus are kept.
        	   searchView.setText("");
        	   clearSearch.setVisibility(View.GONE);
            }
         });
		
	}
}
