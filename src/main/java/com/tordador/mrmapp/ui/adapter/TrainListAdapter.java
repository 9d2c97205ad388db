/*
 * Binds a list of Train beans into RecyclerView rows, fading the rows before a highlight index and
 * colouring each destination code with its line's colour. setTrains refills the list in place and
 * stores that index, and bindTrain reads both for each row. Tapping a row hands the train to the
 * RouteTrainListFragment when one was given; otherwise it opens TrainHaltActivity with the
 * station, train, line and details text as extras.
 */
package com.tordador.mrmapp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordador.mrmapp.MRMApp;
import com.tordador.mrmapp.R;
import com.tordador.mrmapp.activity.TrainHaltActivity;
import com.tordador.mrmapp.bean.Train;
import com.tordador.mrmapp.fragment.RouteTrainListFragment;

import java.util.List;

public class TrainListAdapter extends RecyclerView.Adapter {

	private final List<Train> trains;
	private final int lineId;
	private final int stationId;
	private Context context;
	private RouteTrainListFragment listener;
	/**
	 * Rows above this index are faded and the row at it is logged. It stays 0 until setTrains sets
	 * it, so row 0 takes the highlight branch from the start.
	 */
	private int highlightPosition;

	public TrainListAdapter(List<Train> trains, int stationId, int lineId, Context context, RouteTrainListFragment listener) {
		super();
		this.trains = trains;
		this.stationId = stationId;
		this.lineId = lineId;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty here, but setTrains and bindTrain still need a non-null
		// list.
		return trains != null ? trains.size() : 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createTrainViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindTrain((TrainViewHolder) holder, position);
	}

	public void bindTrain(TrainViewHolder holder, int position) {

		final Train train = trains.get(position);

		int color = context.getResources().getColor(R.color.text_black_99);
		int bgcolor = context.getResources().getColor(R.color.white);
		int hlcolor = 0;

		// With setTrains(list, 3), rows 0 to 2 get the faded text and background, row 3 is logged
		// and gets white, and later rows keep the defaults set above.
		if (position < highlightPosition) {
			// subtracting the top bit halves the alpha of the line colour for trains already gone
			hlcolor = -1 << 31;
			color = context.getResources().getColor(R.color.text_black_4c);
			bgcolor = context.getResources().getColor(R.color.text_white_40);
		} else if (position == highlightPosition) {
			Log.d("Train", highlightPosition + " :: " + train.trainId);
			bgcolor = context.getResources().getColor(R.color.white);
		}
		// lineId is 1-based, so it must lie between 1 and the length of MRMApp.lineColors; a
		// lineId of 0 would index -1 and throw.
		int ltcolor = context.getResources().getColor(MRMApp.lineColors[lineId - 1]) - hlcolor;

		holder.startTime.setTextColor(color);
		holder.trainInfo.setTextColor(color);
		holder.destinationName.setTextColor(color);
		holder.infoLayout.setBackgroundColor(bgcolor);

		holder.destinationCode.setText(train.endStationCode);
		holder.startTime.setText(MRMApp.formatTimeWithAmPm(train.departureMinute));
		holder.destinationName.setText(train.endStationName + " - " + train.speed);
		holder.trainInfo.setText("from " + train.startStationName);
		holder.carCount.setText(train.carCount + "");

		// This runs after the count text was set and writes 12 back into the shared Train object,
		// so the details line and later binds of the same train show 12.
		if (train.carCount == -1) {
			train.carCount = 12;
		}

		// For example, 12 cars with sundayOnly set gives "12 car | Sunday Only"; each flag adds
		// its own segment in this fixed order.
		String details = train.carCount + " car" + (train.sundayOnly ? " | Sunday Only" : "") + (train.notOnSunday ? " | Not on Sunday" : "")
				+ (train.holidayOnly ? " | Holiday Only" : "");
		if ("LS".equals(train.specialType)) {
			details += " | Ladies Special";
		} else {
			// Special types of one character after trimming, other than LS, add nothing to the
			// details.
			if (train.specialType != null && train.specialType.trim().length() > 1) {
				details += " | " + train.specialType.trim();
			}
		}

		// Rows are recycled, so the empty case must clear both the text and the background left by
		// an earlier train.
		if (train.platformNo != null && train.platformNo.length() > 0) {
			holder.platform.setText("PF " + train.platformNo + " ");
			holder.platform.setBackgroundResource(R.drawable.side_none);
		} else {
			holder.platform.setText("");
			holder.platform.setBackgroundResource(0);
		}

		// This replaces the bare count set earlier, so the row shows the full details string.
		holder.carCount.setText(details);
		holder.destinationCode.setTextColor(ltcolor);

		final String extraDetails = train.speed;

		holder.infoLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				if (listener != null) {
					listener.selectTrain(train);
				} else {
					Intent intent = new Intent(context, TrainHaltActivity.class);
					intent.putExtra("stnId", stationId);
					intent.putExtra("trainId", train.trainId);
					intent.putExtra("lineId", lineId);
					// Read at click time, this is the details string that bindTrain built for this
					// row.
					intent.putExtra("details", holder.carCount.getText());
					intent.putExtra("extraDetails", extraDetails);
					context.startActivity(intent);
				}
			}

		});

	}

	/**
	 * Clears and refills the list given to the constructor instead of swapping the reference, so
	 * that list must be non-null and mutable; a null newTrains leaves the adapter empty.
	 */
	public void setTrains(List<Train> newTrains, int index) {
		highlightPosition = index;
		trains.clear();
		if (newTrains != null) {
			trains.addAll(newTrains);
		}
		notifyDataSetChanged();
	}

	public TrainViewHolder createTrainViewHolder(ViewGroup parent, int viewType) {
		View customView = LayoutInflater.from(parent.getContext()).inflate(R.layout.v_train_list_item, parent, false);
		return new TrainViewHolder(customView);
	}

	public static final class TrainViewHolder extends RecyclerView.ViewHolder {

		public final TextView destinationCode;
		public final TextView startTime;
		public final TextView destinationName;
		public final TextView carCount;
		public final TextView trainInfo;
		public final TextView platform;
		public final RelativeLayout infoLayout;

		public TrainViewHolder(View customView) {
			super(customView);
			destinationCode = (TextView) customView.findViewById(R.id.trainDstCodeTV);
			startTime = (TextView) customView.findViewById(R.id.startTimeTV);
			destinationName = (TextView) customView.findViewById(R.id.trainDstNameTV);
			trainInfo = (TextView) customView.findViewById(R.id.trainInfoTV);
			carCount = (TextView) customView.findViewById(R.id.trainCarCountTV);
			platform = (TextView) customView.findViewById(R.id.pltNumTV);
			infoLayout = (RelativeLayout) customView.findViewById(R.id.trainInfoRL);
		}

	}

}
