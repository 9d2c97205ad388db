/*
 * Shows a full-screen dialog with one checkbox per station id from the comma-separated towards and
 * from lists, and keeps two filter strings of the checked ids. newInstance packs the five values
 * into arguments, onCreate reads them back, and onCreateView builds the boxes, tagging each with
 * the list it belongs to. Every toggle rewrites the matching filter and sends both filters to the
 * host activity, which onAttach requires to implement OnFilterChangedListener. On Lollipop and
 * later, onActivityCreated tints the status bar with a darkened color of the line.
 */
package com.tordador.mrmapp.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.tordador.mrmapp.MRMApp;
import com.tordador.mrmapp.R;
import com.tordador.mrmapp.dao.Station;

public class FilterDialogFragment extends DialogFragment {

	private OnFilterChangedListener listener;
	/**
	 * A 1-based line number, since onActivityCreated reads MRMApp.lineColors at lineId - 1.
	 */
	private int lineId;

	/**
	 * Comma-separated station ids, with one checkbox per non-blank entry; onCreateView splits this
	 * and from, so both must be non-null by then.
	 */
	private String towards;
	private String from;
	/**
	 * Holds the checked ids, each after a comma, such as ",3,7"; both filters start from the
	 * arguments and are rewritten on every toggle.
	 */
	private String fromFilter;
	private String towardsFilter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getDialog().getWindow();
			// clear FLAG_TRANSLUCENT_STATUS flag:
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			float[] hsv = new float[3];
			Color.colorToHSV(getResources().getColor(MRMApp.lineColors[lineId - 1]), hsv);
			// Scaling the HSV value by 0.8 darkens the line color while keeping its hue and
			// saturation, so a value of 1.0 becomes 0.8.
			hsv[2] *= 0.8f;
			window.setStatusBarColor(Color.HSVToColor(hsv));

		}

	}

	/**
	 * The keys must match the ones onCreate reads; arguments are kept when the system recreates
	 * the fragment, unlike plain fields.
	 */
	public static FilterDialogFragment newInstance(String towards, String from, String towardsFilter, String fromFilter, int lineId) {
		FilterDialogFragment fragment = new FilterDialogFragment();
		Bundle args = new Bundle();
		args.putString("towards", towards);
		args.putString("from", from);
		args.putString("towardsFilter", towardsFilter);
		args.putString("fromFilter", fromFilter);
		args.putInt("lineId", lineId);
		fragment.setArguments(args);
		return fragment;
	}


	public FilterDialogFragment() {
		// Required empty public constructor
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Try to cast the activity to our interface
			listener = (OnFilterChangedListener) activity;
		} catch (ClassCastException e) {
			// Otherwise throw a ClassCastException.
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_MRM_WithNavDrawer);
		// Without arguments the strings stay null and lineId stays 0.
		if (getArguments() != null) {
			towards = getArguments().getString("towards");
			from = getArguments().getString("from");
			fromFilter = getArguments().getString("fromFilter");
			towardsFilter = getArguments().getString("towardsFilter");
			lineId = getArguments().getInt("lineId");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.v_adv_option, container, false);

		RadioGroup fromRG = (RadioGroup) view.findViewById(R.id.fromRG);
		RadioGroup towardRG = (RadioGroup) view.findViewById(R.id.towardRG);

		// A filter grows by appending ",<id>" when checked and shrinks by removing it when
		// unchecked. For example, ",3" plus station 7 gives ",3,7", and unchecking 7 gives ",3"
		// again. Only the whole id is removed, so unchecking 1 keeps ",12".
		CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
			// One listener serves both groups, and the tag prefix picks the filter to change.
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Log.i("Radio", isChecked + " :" + buttonView.getTag());
				// tag is "T,<stationId>" for towards and "F,<stationId>" for from
				if (isChecked) {
					String[] tag = buttonView.getTag().toString().split(",");
					if ("T".equals(tag[0])) {
						towardsFilter = towardsFilter + "," + tag[1];
					} else {
						fromFilter = fromFilter + "," + tag[1];
					}
				} else {
					String[] tag = buttonView.getTag().toString().split(",");
					if ("T".equals(tag[0])) {
						// The lookahead needs the id to end at a comma or at the end of the
						// string, and replaceAll removes every such match, so an id present twice
						// goes at once.
						towardsFilter = towardsFilter.replaceAll("," + tag[1] + "(?![^,])", "");
					} else {
						fromFilter = fromFilter.replaceAll("," + tag[1] + "(?![^,])", "");
					}
				}
				// The local listener shadows the field, hence the qualified name. Both whole
				// filters are sent on each change, so the host gets the full current state rather
				// than a change.
				FilterDialogFragment.this.listener.onFilterChanged(towardsFilter, fromFilter);
			}
		};


		// Each box is inserted at the next index, so boxes keep the list's order and come before
		// any children the layout already gives the group.
		int towardIndex = 0;
		for (String t : towards.split(",")) {
			if (!t.trim().equals("")) {
				// parseInt on a non-numeric entry throws NumberFormatException.
				Station station = MRMApp.getInstance().getStation(Integer.parseInt(t.trim()));
				CheckBox checkBox = new CheckBox(getActivity());
				checkBox.setText(TextUtils.isEmpty(station.getCode()) ? station.getName() : station.getCode() + " - " + station.getName());
				checkBox.setTextColor(getResources().getColor(R.color.text_black_90));
				// A box starts checked when the filter already holds the whole id ",<id>". A null or
				// blank filter leaves every box unchecked.
				checkBox.setChecked(towardsFilter != null && !towardsFilter.trim().equals("") && (towardsFilter + ",").indexOf("," + t + ",") >= 0);
				checkBox.setTag("T," + t);
				// Attached only after setChecked, so the initial state does not fire
				// onCheckedChanged and append the id a second time.
				checkBox.setOnCheckedChangeListener(listener);
				towardRG.addView(checkBox, towardIndex++);
			}
		}

		int fromIndex = 0;
		// Mirrors the towards loop, with the from filter and an "F," tag.
		for (String f : from.split(",")) {
			if (!f.trim().equals("")) {
				Station station = MRMApp.getInstance().getStation(Integer.parseInt(f.trim()));
				CheckBox checkBox = new CheckBox(getActivity());
				checkBox.setText(TextUtils.isEmpty(station.getCode()) ? station.getName() : station.getCode() + " - " + station.getName());
				checkBox.setTextColor(getResources().getColor(R.color.text_black_90));
				checkBox.setChecked(fromFilter != null && !fromFilter.trim().equals("") && (fromFilter + ",").indexOf("," + f + ",") >= 0);
				checkBox.setTag("F," + f);
				checkBox.setOnCheckedChangeListener(listener);
				fromRG.addView(checkBox, fromIndex++);
			}
		}

		// Both controls only dismiss, because the filters were already delivered on each toggle
		// and closing applies nothing.
		view.findViewById(R.id.preferenceFAB).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		view.findViewById(R.id.dismissV).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		Toast.makeText(getActivity(), "Filter your train list with Towards & From.", Toast.LENGTH_LONG).show();
		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		this.listener = null;
	}

	/**
	 * This interface must be implemented by activities that contain this
	 * fragment to allow an interaction in this fragment to be communicated
	 * to the activity and potentially other fragments contained in that
	 * activity.
	 */
	public interface OnFilterChangedListener {
		public void onFilterChanged(String towards, String from);
	}
}
