/*
 * Shows the host RouteActivity's route on a LargeImageView in a full-screen dialog, with the start
 * and end station names above it. It reads routes, sourceStation and destStation straight from the
 * activity rather than from arguments. The back icon dismisses the dialog, and the map button and
 * reverse icon are hidden.
 */
package com.tordador.mrmapp.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.tordador.mrmapp.MRMApp;
import com.tordador.mrmapp.R;
import com.tordador.mrmapp.activity.RouteActivity;
import com.irscomp.bitmapview.LargeImageView;

public class RouteMapFragment extends DialogFragment {

	private RouteActivity activity;
	private LargeImageView mapView;

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onActivityCreated runs after the dialog exists, so getDialog is non-null here.
		getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogLeftRightAnimation;

	}

	/**
	 * The activity goes on a field, not in arguments, and route, source and destination are read
	 * from it when the view is built. onAttach sets it again for a fragment the system recreates.
	 */
	public static RouteMapFragment newInstance(RouteActivity context) {
		RouteMapFragment fragment = new RouteMapFragment();
		fragment.activity = context;
		return fragment;
	}


	public RouteMapFragment() {
		// Required empty public constructor
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that is not a RouteActivity fails here with ClassCastException.
		this.activity = (RouteActivity) activity;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_MRM_WithNavDrawer);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.f_route_map, container, false);
		mapView = (LargeImageView) view.findViewById(R.id.mapIV);
		// The map is drawn only when routes is set, but both station names are looked up either
		// way.
		if (activity.routes != null) {
			mapView.showRoute(activity.routes, activity.sourceStation, activity.destStation);
		}

		((TextView) view.findViewById(R.id.startStnTV)).setText(MRMApp.getInstance().getStation(activity.sourceStation).getName());
		((TextView) view.findViewById(R.id.endStnTV)).setText(MRMApp.getInstance().getStation(activity.destStation).getName());

		view.findViewById(R.id.backIV).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		view.findViewById(R.id.mapViewFAB).setVisibility(View.GONE);
		view.findViewById(R.id.routeReverseIV).setVisibility(View.GONE);
		return view;
	}

}
