/*
 * Shows a dialog that lists stations from the app singleton, filtered by a line group, a typed
 * name prefix and the stations to exclude, and grouped under one-character header rows. Stations
 * within 2000 m of a passed location and favourite stations go above the letter sections.
 * Favourites are kept in the activity's preferences as ":id:" tokens, and toggling a star rewrites
 * them and rebuilds the list. The radio group, the spinner and the search box each update one
 * filter field and then call setupAdapter, which needs favStnIds loaded in onCreate and mAdapter
 * built in onCreateView. A tap on a station either goes to a host implementing
 * StationSelectListener or, without one, opens AdvSearchActivity.
 */
package com.tordador.mrmapp.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SectionIndexer;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.tordador.mrmapp.MRMApp;
import com.tordador.mrmapp.R;
import com.tordador.mrmapp.activity.AdvSearchActivity;
import com.tordador.mrmapp.dao.Station;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StationListFragment extends DialogFragment {
	/**
	 * Argument keys; SEL_STATION is written only for positive ids, and CURR_LOCATION only by
	 * newInstance.
	 */
	private static final String ADV_SEARCH = "ADV_SEARCH";
	private static final String CURR_LOCATION = "CURR_LOCATION";
	public static final String KEY_SELECTED_MODULE = "selectedModule";
	private static final String SEL_STATION = "SELECTED_STATION";
	private static final String TAG = "StationListFragment";

	/**
	 * Passed on to the listener, and decides whether a station on several lines asks which line to
	 * use.
	 */
	private boolean advSearch;
	private ImageView clearSearchIV, closeSearchIV;
	private Station destStation;
	/**
	 * Favourite ids, each wrapped in colons and joined, for example ":12::40:", so one id can be
	 * found with indexOf.
	 */
	private String favStnIds;
	/**
	 * Text for the local radio button, looked up at the same index as the spinner entry.
	 */
	private String[] lineArrRBtn;
	private String[] lineArrSpinner;
	/**
	 * Comma-separated line ids matched against each station's address; null or blank means no line
	 * filter.
	 */
	private String lineIdStr;
	public RadioGroup lineSelRG;
	private Spinner localSpinner;
	private StationListAdapter mAdapter;
	/**
	 * May be null, and then no station is marked nearby.
	 */
	protected Location mLastLocation;
	/**
	 * Null when the host does not implement StationSelectListener, which sends taps to
	 * AdvSearchActivity instead.
	 */
	private StationSelectListener mListener;
	private ListView mStationLV;
	private String removedStnIds;
	private EditText searchET;
	/**
	 * Trimmed, lower-cased prefix; null until the first text change.
	 */
	private String searchText;
	/**
	 * Bundle.getLong returns 0 when the key is absent, so 0 means nothing to exclude.
	 */
	private Long selectedStation;
	private SharedPreferences sharedPref;
	private List<Station> stationList;
	private Station sourceStation;

	/**
	 * The location may be null; it is stored as is and only used to find nearby stations.
	 */
	public static StationListFragment newInstance(int selectedStationId, boolean isAdvSearch, Location location) {
		StationListFragment fragment = new StationListFragment();
		Bundle args = new Bundle();
		if (selectedStationId > 0) {
			args.putLong(SEL_STATION, selectedStationId);
		}
		args.putBoolean(ADV_SEARCH, isAdvSearch);
		args.putParcelable(CURR_LOCATION, location);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Creates an instance that preselects the line group matching the given module title.
	 */
	public static StationListFragment newInstanceForOption(int selectedStationId, boolean isAdvSearch, String currentTitle) {
		StationListFragment fragment = new StationListFragment();
		Bundle args = new Bundle();
		if (selectedStationId > 0) {
			args.putLong(SEL_STATION, selectedStationId);
		}
		args.putBoolean(ADV_SEARCH, isAdvSearch);
		// No location is stored, so lists opened this way have no nearby group.
		args.putString(KEY_SELECTED_MODULE, currentTitle);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Rebuilds the list from all stations using the current line, search, source and destination
	 * filters. One-character entries act as section headers. The order is: ⌖ header and nearby
	 * stations by distance when any are nearby, ★ header and favourites when any exist, then letter
	 * sections. sortOrderStr gets one character per header in that same order for the
	 * SectionIndexer.
	 */
	private void setupAdapter() {
		// A new list is built on each call; updateList copies its contents into the adapter's own
		// list.
		stationList = new ArrayList<Station>();
		List<Station> closeStationList = new ArrayList<Station>();
		String sortOrderStr = "";
		// Starting at ★ means the first listed station opens a letter header unless its name
		// starts with that same character.
		String currStr = "\u2605";
		boolean isFav = false;
		// Headers open whenever the first letter differs from the previous station's, so this
		// relies on the stations' order; a letter that shows up again later gets a second header.
		for (Station station : MRMApp.getInstance().stations) {
			if (selectedStation != null && selectedStation.intValue() != 0) {
				if (station.getId().equals(selectedStation)) {
					continue;
				}
			}
			// Each id is looked for in the address with indexOf, for example lineIdStr "5,6" keeps
			// a station whose address is "1,5".
			if (station.getAddress() != null && lineIdStr != null && lineIdStr.trim().length() > 0) {
				String[] lineIds = lineIdStr.split(",");
				boolean belongsToLine = false;
				for (String lineId : lineIds) {
					if (station.getAddress().indexOf(lineId) >= 0) {
						belongsToLine = true;
					}
				}
				if (!belongsToLine) {
					continue;
				}
			}
			// Prefix match on the lower-cased name; an empty search string keeps every station.
			if (searchText != null) {
				if (!station.getName().toLowerCase().startsWith(searchText)) {
					continue;
				}
			}
			if (sourceStation != null && sourceStation.getId() == station.getId()) {
				continue;
			}
			if (destStation != null && destStation.getId() == station.getId()) {
				continue;
			}
			// start a new section header when the first letter changes
			if (station.getName().trim().toUpperCase().charAt(0) != currStr.charAt(0)) {
				// The header is added even if this station then moves into the favourite or nearby
				// group, so a letter header can have no stations under it.
				currStr = "" + station.getName().trim().toUpperCase().charAt(0);
				Station sectionStn = new Station();
				sectionStn.setName(currStr);
				sortOrderStr = sortOrderStr + currStr;
				stationList.add(sectionStn);
			}

			// Only stations near this location stay marked as nearby.
			station.isExpress = false;
			// distanceTo returns metres; for example 1534.7 m marks the station nearby with
			// sortOrder 1534.
			if (mLastLocation != null && station.getLatitude() != null && station.getLongitude() != null) {
				Location stnLocation = new Location(station.getName());
				stnLocation.setLatitude(station.getLatitude().floatValue());
				stnLocation.setLongitude(station.getLongitude().floatValue());
				float distance = mLastLocation.distanceTo(stnLocation);
				if (distance < 2000) {
					station.isExpress = true;
					station.sortOrder = (int) distance;
				}
			}

			// The colons keep ids apart: with ":12::40:", id 2 looks for ":2:" and finds nothing.
			if (favStnIds.indexOf(":" + station.getId() + ":") >= 0) {
				station.isInterchange = true;
				// Favourites go to the top in reverse order of the loop, and a favourite that is
				// also nearby stays in the favourite group.
				stationList.add(0, station);
				isFav = true;
			} else {
				station.isInterchange = false;
				if (station.isExpress) {
					closeStationList.add(station);
				} else {
					stationList.add(station);
				}
			}
		}

		// The ★ header is added after the loop so it sits above all the favourites, and its
		// character goes first in sortOrderStr.
		if (isFav) {
			Station favHeader = new Station();
			favHeader.setName("\u2605");
			sortOrderStr = "\u2605" + sortOrderStr;
			stationList.add(0, favHeader);
		}
		if (closeStationList.size() > 0) {
			Collections.sort(closeStationList, new Comparator<Station>() {

				@Override
				public int compare(Station stn1, Station stn2) {
					// Ascending distance; the subtraction cannot overflow because both values are
					// below 2000.
					return (stn1.sortOrder - stn2.sortOrder);
				}
			});
			// Each insert goes to index 0, so the last insert ends up first. The nearby stations
			// go above the ★ header, then the ⌖ header goes above them.
			stationList.addAll(0, closeStationList);
			currStr = "\u2316";
			Station nearbyHeader = new Station();
			nearbyHeader.setName(currStr);
			// sortOrderStr now follows the list's header order, for example "⌖★AB", and
			// getPositionForSection indexes into it.
			sortOrderStr = currStr + sortOrderStr;
			stationList.add(0, nearbyHeader);
		}
		// Replaces both the rows and the section string that the fast-scroll index reads.
		mAdapter.updateList(stationList, sortOrderStr);
	}

	/**
	 * Appends a token and writes it at once with commit, then rebuilds so the star and the ★ group
	 * update.
	 */
	public void addToFavorite(int stationId) {
		Toast.makeText(getActivity(), "Added to favourite.", Toast.LENGTH_SHORT).show();
		favStnIds = favStnIds + ":" + stationId + ":";
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("fav_stn_ids", favStnIds);
		editor.commit();
		setupAdapter();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getDialog is only non-null when the fragment is shown as a dialog, which this line
		// needs.
		getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogUpDownAnimation;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A failed cast is ignored and leaves mListener null, which selects the AdvSearchActivity
		// path on tap.
		try {
			mListener = (StationSelectListener) activity;
		} catch (ClassCastException e) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_MRM_WithNavDrawer);
		if (getArguments() != null) {
			// Missing keys give 0, false and null, the values that mean no selection, no advanced
			// search and no location.
			selectedStation = getArguments().getLong(SEL_STATION);
			advSearch = getArguments().getBoolean(ADV_SEARCH);
			mLastLocation = getArguments().getParcelable(CURR_LOCATION);
		}
		// getPreferences is the activity's own file; the string resource gives the favourites to
		// use when none are saved.
		sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
		favStnIds = sharedPref.getString("fav_stn_ids", getString(R.string.fav_stn_ids));
		// Both arrays are indexed by spinner position, so they need the same length and order.
		lineArrSpinner = getResources().getStringArray(R.array.local_line_arr);
		lineArrRBtn = getResources().getStringArray(R.array.local_line_arr_index);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.f_station_list, container, false);
		mStationLV = (ListView) rootView.findViewById(android.R.id.list);

		// The adapter has to exist before setupAdapter runs, since setupAdapter ends in
		// mAdapter.updateList.
		stationList = new ArrayList<Station>();
		mAdapter = new StationListAdapter(getActivity(), stationList);
		mStationLV.setAdapter(mAdapter);
		mStationLV.setFastScrollEnabled(true);
		setupAdapter();

		localSpinner = (Spinner) rootView.findViewById(R.id.localSpinner);
		localSpinner.setAdapter(new LineSpinnerAdapter(getActivity(), lineArrSpinner));

		searchET = (EditText) rootView.findViewById(R.id.searchET);
		clearSearchIV = (ImageView) rootView.findViewById(R.id.clearSearchIV);
		closeSearchIV = (ImageView) rootView.findViewById(R.id.closeSearchIV);
		lineSelRG = (RadioGroup) rootView.findViewById(R.id.lineSelRG);
		final Spinner spinner = (Spinner) rootView.findViewById(R.id.localSpinner);
		final RadioButton localRBtn = (RadioButton) rootView.findViewById(R.id.localRBtn);

		// onTextChanged runs before afterTextChanged, so clearing the field hides the radio group
		// and then shows it again.
		TextWatcher searchWatcher = new TextWatcher() {

			@Override
			public void afterTextChanged(Editable cs) {
				if (cs.toString().length() > 0) {
					clearSearchIV.setVisibility(View.VISIBLE);
				} else {
					clearSearchIV.setVisibility(View.GONE);
					lineSelRG.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
			}

			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
				// Setting searchText and rebuilding on each keystroke keeps the list in step with
				// the box.
				searchText = cs.toString().trim().toLowerCase();
				setupAdapter();
				if (lineSelRG.getVisibility() == View.VISIBLE) {
					lineSelRG.setVisibility(View.GONE);
				}
			}
		};
		searchET.addTextChangedListener(searchWatcher);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View selectedView, int position, long arg3) {
				// Ignored unless the local button is checked, so spinner events while another
				// group is active change nothing.
				if (lineSelRG.getCheckedRadioButtonId() == R.id.localRBtn) {
					// A position past 5 leaves lineIdStr as it was.
					switch (position) {
						case 0 :
							lineIdStr = "1,2,3,4,5,6";
							break;
						case 1 :
							lineIdStr = "1";
							break;
						case 2 :
							lineIdStr = "2";
							break;
						case 3 :
							lineIdStr = "3";
							break;
						case 4 :
							lineIdStr = "4";
							break;
						case 5 :
							lineIdStr = "5,6";
							break;
					}
					localRBtn.setText(lineArrRBtn[position]);
					setupAdapter();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// Tapping the local button opens the spinner so a local line can be picked.
		localRBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				spinner.performClick();
			}
		});
		lineSelRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup rg, int rbId) {
				switch (rbId) {
					case R.id.allRBtn :
						// An empty string turns the line filter off in setupAdapter.
						lineIdStr = "";
						break;
					case R.id.metroRBtn :
						lineIdStr = "8";
						break;
					case R.id.monoRBtn :
						lineIdStr = "7";
						break;
					// This sets the default local line ids, then the spinner listener narrows them to
					// its current entry and rebuilds the list, even when the spinner keeps its entry.
					case R.id.localRBtn :
						lineIdStr = "1,2,3,4,5,6";
						spinner.getOnItemSelectedListener().onItemSelected(spinner, null, spinner.getSelectedItemPosition(), 0);
						return;
					// Unknown ids return without rebuilding the list.
					default :
						return;
				}
				setupAdapter();
			}
		});

		clearSearchIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// setText fires the watcher, which sets searchText to "" and rebuilds the list
				// without the prefix filter.
				sourceStation = null;
				searchET.setText("");
				clearSearchIV.setVisibility(View.INVISIBLE);
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchET.getWindowToken(), 0);
			}
		});

		closeSearchIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		searchET.requestFocus();
		// The search box holds focus, but the keyboard stays hidden until the user taps it.
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		Bundle arg = getArguments();
		// toggle checks an unchecked button, which fires onCheckedChanged and applies that line
		// filter; a title matching none of the three leaves the layout's default selection.
		if (arg != null && arg.containsKey(KEY_SELECTED_MODULE)) {
			String currTitle = arg.getString(KEY_SELECTED_MODULE);
			if (currTitle.equalsIgnoreCase(getString(R.string.txt_mumbai_local))) {
				localRBtn.toggle();
			}
			if (currTitle.equalsIgnoreCase(getString(R.string.txt_mumbai_metro))) {
				((RadioButton) rootView.findViewById(R.id.metroRBtn)).toggle();
			}
			if (currTitle.equalsIgnoreCase(getString(R.string.txt_mumbai_mono))) {
				((RadioButton) rootView.findViewById(R.id.monoRBtn)).toggle();
			}
		}
		return rootView;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	/**
	 * replaceAll takes a regex, and ":id:" holds only digits and colons, so it matches literally
	 * and removes every copy of the token.
	 */
	public void removeFromFavorite(int stationId) {
		Toast.makeText(getActivity(), "Removed from favourite.", Toast.LENGTH_SHORT).show();
		favStnIds = favStnIds.replaceAll(":" + stationId + ":", "");
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("fav_stn_ids", favStnIds);
		editor.commit();
		setupAdapter();
	}

	public interface StationSelectListener {
		/**
		 * route is the line id chosen for the station.
		 */
		public void onStationSelected(Station station, int route, boolean isAdvSearch);
	}

	/**
	 * Station adapter
	 */
	private class StationListAdapter extends ArrayAdapter<Station> implements SectionIndexer {
		/**
		 * Replaced on each updateList; the full string only serves until the first rebuild.
		 */
		private String mSections = "\u2316\u2605ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		/**
		 * Shares the list passed to the constructor, so updateList changes what the ArrayAdapter
		 * shows.
		 */
		private List<Station> values = new ArrayList<Station>();
		private final Context context;
		private LayoutInflater mInflater;
		/**
		 * Each row's tag is its Station, and the address gives its line ids, for example "1,5"
		 * gives two choices.
		 */
		private View.OnClickListener setStnClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Station station = (Station) v.getTag();
				final String lineIds[] = station.getAddress().split(",");
				if (mListener == null) {
					if (lineIds.length == 1) {
						findStation(station.getId().intValue(), Integer.parseInt(lineIds[0]));
					} else {
						CharSequence[] items = new CharSequence[lineIds.length];
						for (int i = 0; i < lineIds.length; i++) {
							items[i] = MRMApp.getInstance().getRoute(Integer.parseInt(lineIds[i])).getName();
						}
						showRoutes(items, lineIds, station.getId().intValue());
					}
					return;
				}
				// Outside advanced search, or with one line, the first line id is reported without
				// asking.
				if (!advSearch || lineIds.length <= 1) {
					setupStation(station, Integer.parseInt(lineIds[0]));
					StationListFragment.this.dismiss();
					return;
				}
				// With a single line in the filter that line is used, for example lineIdStr "5"
				// picks 5 for "1,5", while "5,6" still shows the dialog.
				if (lineIdStr != null && lineIdStr.trim().length() > 0 && lineIdStr.indexOf(',') < 0) {
					setupStation(station, Integer.parseInt(lineIdStr));
					StationListFragment.this.dismiss();
					return;
				}
				CharSequence[] items = new CharSequence[lineIds.length];
				for (int i = 0; i < lineIds.length; i++) {
					items[i] = MRMApp.getInstance().getRoute(Integer.parseInt(lineIds[i])).getName();
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("Choose Line");
				builder.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						setupStation(station, Integer.parseInt(lineIds[item]));
						StationListFragment.this.dismiss();
					}
				});
				builder.show();
			}
		};
		private View.OnClickListener favClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Station stn = (Station) v.getTag();
				// isInterchange holds the favourite flag set by setupAdapter, so the tap toggles
				// it.
				if (stn.isInterchange) {
					removeFromFavorite(stn.getId().intValue());
				} else {
					addToFavorite(stn.getId().intValue());
				}
			}
		};

		private class ViewHolder {
			public TextView titleView, descView, distanceView;
			public ImageView favouriteView, myLocationView;
			public LinearLayout stationLayout;
		}

		public StationListAdapter(Context context, List<Station> stations) {
			super(context, R.layout.v_station_entry, stations);
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.context = context;
			this.values = stations;
		}

		/**
		 * Opens AdvSearchActivity with the station and line ids as the "stnId" and "lineId"
		 * extras.
		 */
		private void findStation(int stationId, int routeId) {
			Intent intent = new Intent(getActivity(), AdvSearchActivity.class);
			intent.putExtra("stnId", stationId);
			intent.putExtra("lineId", routeId);
			startActivity(intent);
		}

		private void setupStation(Station station, int routeId) {
			// Without a listener this does nothing, though callers still dismiss the dialog.
			if (mListener != null) {
				mListener.onStationSelected(station, routeId, advSearch);
			}
		}

		private void showRoutes(CharSequence[] items, final String[] lineIds, final int stnId) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("Choose Line");
			builder.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					findStation(stnId, Integer.parseInt(lineIds[item]));
					StationListFragment.this.dismiss();
				}
			});
			builder.show();
		}

		@Override
		public int getPositionForSection(int section) {
			// Walks back from the requested section to the nearest earlier one that has a header.
			// For example, a missing "C" jumps to "B". If none is found, it returns 0. Only headers
			// match, so a favourite or nearby station on top does not take a letter's place.
			for (int i = section; i >= 0; i--) {
				for (int j = 0; j < getCount(); j++) {
					// Skips section indexes past the current string, which can be shorter than the
					// full alphabet.
					if (mSections.length() > i) {
						if (getItem(j).getName().length() == 1 && getItem(j).getName().charAt(0) == mSections.charAt(i)) {
							return j;
						}
					}
				}
			}
			return 0;
		}

		@Override
		public int getSectionForPosition(int arg0) {
			return 0;
		}

		@Override
		public Object[] getSections() {
			// Built from the current mSections, so section indexes line up with the header rows.
			String[] sections = new String[mSections.length()];
			for (int i = 0; i < mSections.length(); i++)
				sections[i] = String.valueOf(mSections.charAt(i));
			return sections;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView;

			// convertView is not reused; each call inflates a new row.
			Station currStation = values.get(position);
			ViewHolder holder = new ViewHolder();
			// single-character names are section headers
			if (currStation.getName().trim().length() > 1) {
				rowView = mInflater.inflate(R.layout.v_station_entry, parent, false);
				holder.titleView = (TextView) rowView.findViewById(R.id.titleTV);
				holder.descView = (TextView) rowView.findViewById(R.id.descTV);
				holder.favouriteView = (ImageView) rowView.findViewById(R.id.clearSrcIV);
				holder.myLocationView = (ImageView) rowView.findViewById(R.id.myLocationIV);
				holder.distanceView = (TextView) rowView.findViewById(R.id.distanceTV);
				holder.stationLayout = (LinearLayout) rowView.findViewById(R.id.stationLL);
			} else {
				rowView = mInflater.inflate(R.layout.v_station_header, parent, false);
				holder.titleView = (TextView) rowView.findViewById(R.id.titleTV);
				holder.titleView.setText(currStation.getName());
			}
			if (currStation.getName().trim().length() > 1) {
				holder.titleView.setText(currStation.getName());
				String descStr = "";
				// Line ids map to route names, for example "1,8" becomes "Name1, Name8" after
				// substring(2) drops the leading ", ".
				String items[] = currStation.getAddress().split(",");
				for (String item : items) {
					descStr = descStr + ", " + MRMApp.getInstance().getRoute(Integer.parseInt(item)).getName();
				}
				holder.descView.setText(descStr.substring(2));
				if (currStation.isInterchange) {
					holder.favouriteView.setImageResource(R.drawable.star_on);
				} else {
					holder.favouriteView.setImageResource(R.drawable.star_off);
				}
				// The icon is only set for nearby stations; other rows keep the layout's image.
				if (currStation.isExpress) {
					holder.myLocationView.setImageResource(R.drawable.my_location);
				}
				// Tags carry the Station so the shared listeners know which row was tapped.
				holder.stationLayout.setOnClickListener(setStnClickListener);
				holder.stationLayout.setTag(currStation);
				holder.favouriteView.setOnClickListener(favClickListener);
				holder.favouriteView.setTag(currStation);
			}
			return rowView;
		}

		public void updateList(List<Station> stations, String sections) {
			// Clearing before copying keeps values a separate list from the one setupAdapter
			// builds.
			values.clear();
			values.addAll(stations);
			mSections = sections;
			mAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * line spinner adapter
	 */
	private static class LineSpinnerAdapter extends ArrayAdapter<String> {

		private final Context context;
		private final String[] lines;

		public LineSpinnerAdapter(Context context, String[] values) {
			super(context, R.layout.v_via_spinner_entry, values);
			this.context = context;
			this.lines = values;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return getView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View rowView = convertView;
			// reuse views
			if (rowView == null) {
				rowView = inflater.inflate(R.layout.v_line_spinner, parent, false);
			}
			final TextView nameView = (TextView) rowView.findViewById(R.id.viaRouteTV);
			final TextView detailView = (TextView) rowView.findViewById(R.id.timeDurationTV);

			// entries are of the form "<name> - <detail>"
			String texts[] = lines[position].split("-");

			nameView.setText(texts[0].trim());
			// Entries need a "-"; "A - B" gives the name "A" and the detail "B".
			detailView.setText(texts[1].trim());

			return rowView;
		}
	}
}
