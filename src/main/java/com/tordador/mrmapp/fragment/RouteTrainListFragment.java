/*
 * Shows, in a dialog, the trains of one line that stop at the chosen train's start station and
 * later at its end station. newInstance stores the route, seeds schedule with the chosen train and
 * makes the RouteFragment the listener, all in fields. onCreateView fills the header. When the
 * route has more than one stop, it also shows the list and starts ScheduleLoadTask, which queries
 * the line's schedule table in the background and hands the rows and the chosen train's position
 * to TrainListAdapter. selectTrain closes the dialog and reports the pick with routeIndex.
 */
package com.tordador.mrmapp.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordador.mrmapp.MRMApp;
import com.tordador.mrmapp.R;
import com.tordador.mrmapp.bean.StationInfo;
import com.tordador.mrmapp.bean.Train;
import com.tordador.mrmapp.ui.adapter.TrainListAdapter;

import java.util.ArrayList;
import java.util.List;

public class RouteTrainListFragment extends DialogFragment {

	protected RecyclerView trainRecyclerView;
	protected TrainListAdapter adapter;


	public static RouteTrainListFragment newInstance(RouteFragment routeFragment, StationInfo route, int routeIndex) {
		RouteTrainListFragment fragment = new RouteTrainListFragment();
		fragment.route = route;
		// Seeding schedule with the chosen train lets the adapter show it before the query
		// returns.
		fragment.schedule.add(route.train);
		fragment.routeIndex = routeIndex;
		fragment.listener = routeFragment;
		return fragment;
	}

	/**
	 * routeIndex is passed back unchanged so the listener can tell which route entry the pick
	 * belongs to.
	 */
	public void selectTrain(Train train) {
		dismiss();
		listener.onTrainSelected(train, routeIndex);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogLeftRightAnimation;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.v_route_train_list, container, false);

		final TrainHeaderHolder holder = new TrainHeaderHolder(view);

		// The title looks up the train's fromId and toId in stopsById, so both stops must be
		// present.
		if (route != null && route.stopsById.size() > 1) {
			holder.trainStatusText.setText(route.stopsById.get(route.train.fromId).stationName + " → " +
					route.stopsById.get(route.train.toId).stationName);
			trainRecyclerView = (RecyclerView) view.findViewById(R.id.stnTimeRV);
			layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
			trainRecyclerView.setLayoutManager(layoutManager);
			trainRecyclerView.setHasFixedSize(true);
			// The adapter starts with the seeded one-train list at index 0, and the loaded list
			// replaces it later through setTrains.
			adapter = new TrainListAdapter(this.schedule, 0, route.line.getLineId(), getActivity(), this);
			trainRecyclerView.setAdapter(adapter);
			new ScheduleLoadTask().execute(route);
		}

		// A dialog recreated by the system has no route, and shows only its close controls.
		if (route != null) {
			// Line ids are 1-based, hence lineId - 1 as the index into lineColors.
			int lineColor = getResources().getColor(MRMApp.lineColors[route.line.getLineId() - 1]);
			holder.lineNameText.setText(route.line.getName());
			holder.headerLayout.setBackgroundColor(lineColor);
		}

		holder.closeIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		holder.closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		view.setTag(holder);

		return view;
	}

	public static final class TrainHeaderHolder {
		public final RelativeLayout headerLayout;
		public final TextView lineNameText;
		public final TextView trainStatusText;
		public final ImageView closeIcon;
		public final ImageView lineIcon;
		public final View closeView;

		public TrainHeaderHolder(View view) {
			headerLayout = (RelativeLayout) view.findViewById(R.id.headerRL);
			lineNameText = (TextView) view.findViewById(R.id.lineNameTV);
			trainStatusText = (TextView) view.findViewById(R.id.trainStatusTV);
			closeIcon = (ImageView) view.findViewById(R.id.closePopupIV);
			lineIcon = (ImageView) view.findViewById(R.id.lineIV);
			closeView = view.findViewById(R.id.closeV);
		}


	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_MRM_WithNavDrawer);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		this.route = null;
	}

	private List<Train> schedule = new ArrayList<>();
	/**
	 * Holds the chosen train's position in the loaded list. It is written in doInBackground, read
	 * in onPostExecute, and stays 0 when the train is not found.
	 */
	private int currentIndex = 0;
	private OnTrainSelectedListener listener;
	private int routeIndex;
	private StationInfo route;
	protected RecyclerView.LayoutManager layoutManager;

	public interface OnTrainSelectedListener {
		public void onTrainSelected(Train train, int routeIndex);
	}

	private class ScheduleLoadTask extends AsyncTask<StationInfo, Integer, List<Train>> {

		protected List<Train> loadSchedule(StationInfo... params) {
			if (params == null || params.length == 0) {
				return null;
			}
			// All query inputs come from the first parameter.
			int startStnId = params[0].train.fromId;
			int endStnId = params[0].train.toId;
			int lineId = params[0].line.getLineId();
			int selectedTrainId = params[0].train.trainId;
			List<Train> schedule = new ArrayList<Train>();

			// each line (or pair of lines) has its own schedule table
			String trainScheduleDetail = "train_schedule_details";
			// Line ids other than 1 to 8 keep the default table name.
			switch (lineId) {
				case 1:
					trainScheduleDetail = "tsd_l1";
					break;
				case 2:
					trainScheduleDetail = "tsd_l2";
					break;
				case 3:
				case 4:
					trainScheduleDetail = "tsd_l34";
					break;
				case 5:
				case 6:
					trainScheduleDetail = "tsd_l56";
					break;
				case 7:
					trainScheduleDetail = "tsd_l7";
					break;
				case 8:
					trainScheduleDetail = "tsd_l8";
					break;
			}
			// The table is joined with itself. T rows are stops at the start station, and D rows
			// are stops of the same train and line at the end station, which must come later. Only
			// trains going from start to end are kept, ordered by departure minute. For example, a
			// train at the start at 480 and the end at 510 is kept, while one passing the end at
			// 470 before the start at 480 is not.
			String sql = " SELECT T.TRAIN_ID, T.START_STN_ID,T.TIME_IN_MINUTES, T.END_STN_ID,D.TIME_IN_MINUTES, T.NO_OF_CAR, T.SPEED, T.SPECIAL_INFO, T.SUNDAY_ONLY, T.HOLIDAY_ONLY, T.NOT_ON_SUNDAY, T.PLATFORM_NO, T.PLATFORM_SIDE  FROM " + trainScheduleDetail + " T, " + trainScheduleDetail +
					" D  where T.STATION_ID = " + startStnId + " and D.STATION_ID = " + endStnId +
					" and T.LINE_ID = D.LINE_ID  and T.LINE_ID = " + lineId + " and D.TIME_IN_MINUTES > T.TIME_IN_MINUTES " +
					" and T.TRAIN_ID = D.TRAIN_ID  order by T.TIME_IN_MINUTES ";

			Cursor cursor = MRMApp.getInstance().getDaoSession().getDatabase().rawQueryWithFactory(null, sql, null, null);
			int i = 0;
			if (cursor != null) {
				// On an empty result moveToFirst leaves isAfterLast true, so the loop is skipped
				// and an empty list is returned.
				cursor.moveToFirst();
				while (!cursor.isAfterLast() && !cursor.isClosed()) {

					Train data = new Train();
					data.trainId = cursor.getInt(0);
					// i is the row's position; if the chosen train matches more than one row, the
					// last one wins.
					if (data.trainId == selectedTrainId) {
						currentIndex = i;
					}
					data.startStationName = MRMApp.getInstance().getStation(cursor.getInt(1)).getName();
					data.departureMinute = cursor.getInt(2);
					data.endStationCode = MRMApp.getInstance().getStation(cursor.getInt(3)).getCode();
					data.endStationName = MRMApp.getInstance().getStation(cursor.getInt(3)).getName();
					data.arrivalMinute = cursor.getInt(4);
					data.carCount = cursor.getInt(5);
					// A null or "S" speed reads as Slow, and any other value reads as Fast.
					data.speed = cursor.getString(6) == null || cursor.getString(6).equalsIgnoreCase("S") ? "Slow" : "Fast";
					data.specialType = cursor.getString(7);
					// Each flag column is true only when it holds 1.
					data.sundayOnly = cursor.getInt(8) == 1;
					data.holidayOnly = cursor.getInt(9) == 1;
					data.notOnSunday = cursor.getInt(10) == 1;
					data.platformNo = cursor.getString(11);
					data.platformSide = cursor.getString(12);
					schedule.add(data);
					cursor.moveToNext();
					i++;
				}
				cursor.close();
			}
			return schedule;
		}

		protected void onScheduleLoaded(List<Train> schedule) {
			super.onPostExecute(schedule);
			adapter.setTrains(schedule, currentIndex);
			// With more than 15 rows above the chosen train, the list first jumps to 15 rows
			// before it so the smooth scroll stays short. For example, index 20 jumps to 5, then
			// scrolls smoothly to 22 when the list has more than 22 rows, or to 20 otherwise.
			if (currentIndex > 15) {
				trainRecyclerView.scrollToPosition(currentIndex - 15);
			}
			if(currentIndex < (schedule.size()-2)) {
				trainRecyclerView.smoothScrollToPosition(currentIndex + 2);
			} else {
				trainRecyclerView.smoothScrollToPosition(currentIndex);
			}
		}

		@Override
		protected List<Train> doInBackground(StationInfo... trainInfos) {
			return loadSchedule(trainInfos);
		}

		@Override
		protected void onPostExecute(List<Train> trains) {
			onScheduleLoaded(trains);
		}
	}
}
