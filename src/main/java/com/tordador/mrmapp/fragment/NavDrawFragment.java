package com.tordador.mrmapp.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tordador.mrmapp.MRMApp;
import com.tordador.mrmapp.R;

public class NavDrawFragment extends Fragment {

	/**
	 * Callbacks interface that all activities using this fragment must implement.
	 */
	private NavigationDrawerCallbacks callbacks;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// indicate that this fragment would like to influence the set of actions in the action bar
		setHasOptionsMenu(true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fail at attach time with a clear message if the host activity does not implement the
		// callbacks interface.
		try {
			callbacks = (NavigationDrawerCallbacks) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The container is passed only for layout parameters; the fragment manager attaches the
		// view itself.
		View rootView = inflater.inflate(R.layout.f_nav_drawer, container, false);
		((TextView)rootView.findViewById(R.id.versionTV)).setText("version " + MRMApp.versionName);
		return rootView;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Drop the activity reference so the detached fragment does not keep it alive.
		callbacks = null;
	}

	/**
	 * Callbacks interface that all activities using this fragment must implement.
	 */
	public static interface NavigationDrawerCallbacks {
		
	}
}
