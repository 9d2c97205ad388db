/*
 * ArrayAdapter for a list of route legs, each a StationInfo holding a train with its start and end
 * stop ids and a map of its stops. getView recycles rows through a RouteViewHolder kept in the
 * view tag, fills the header with start and end stops, times and platform markers in the line's
 * colour, and rebuilds an expandable list of intermediate stops on every call. A click on the stop
 * count toggles that list; a click on the train block goes to the item listener and to the host
 * context as an OnRouteSelectedListener. replaceRoutes refills the shared list and refreshes the
 * view.
 */
package com.tordador.mrmapp.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordador.mrmapp.MRMApp;
import com.tordador.mrmapp.R;
import com.tordador.mrmapp.bean.ServiceDetail;
import com.tordador.mrmapp.bean.StationInfo;
import com.tordador.mrmapp.fragment.RouteFragment;

import java.util.List;

public class RouteListAdapter extends ArrayAdapter<StationInfo> {

    private LayoutInflater inflater;
    /**
     * This is the same list object handed to ArrayAdapter, so changes made through replaceRoutes
     * are also seen by getCount.
     */
    private final List<StationInfo> routes;
    private final Context context;
    private OnRouteSelectedListener actionListener;
    private ItemClickListener itemClickListener;
    /**
     * Passed back unchanged to onRouteSelected, so the host knows which fragment the selection
     * came from.
     */
    RouteFragment fragment;

    /**
     * routeInfos becomes the adapter's backing list and is later cleared and refilled by
     * replaceRoutes, so the caller's list changes with it.
     */
    public RouteListAdapter(List<StationInfo> routeInfos, Context context, RouteFragment fragment) {
        super(context, R.layout.v_route_list_item, routeInfos);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        routes = routeInfos;
        this.context = context;
        // The context must implement OnRouteSelectedListener; otherwise this cast throws
        // ClassCastException during construction.
        actionListener = (OnRouteSelectedListener) context;
        this.fragment = fragment;
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * newRoutes must not be the same list as routes, because clear would empty both before addAll.
     * A null argument throws after the list is already cleared.
     */
    public final void replaceRoutes(List<StationInfo> newRoutes) {
        routes.clear();
        routes.addAll(newRoutes);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        final StationInfo stationInfo = routes.get(position);
        RouteViewHolder holder;
        // A new row is inflated only when no recycled view is passed; the holder is kept as the
        // view tag, so recycled rows skip the findViewById lookups.
        if (v == null) {
            v = inflater.inflate(R.layout.v_route_list_item, parent, false);
            holder = new RouteViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (RouteViewHolder) v.getTag();
        }
        // lineColors is indexed from zero while line ids start at 1: line id 1 uses lineColors[0],
        // and an id outside 1 to the array length throws.
        int color = context.getResources().getColor(MRMApp.lineColors[stationInfo.line.getLineId() - 1]);
        // Header stop details are filled only when stopsById has more than one entry; otherwise
        // these views are left untouched.
        if (stationInfo.stopsById != null && stationInfo.stopsById.size() > 1) {
            // Start and end stops are looked up in stopsById by the train's fromId and toId; both
            // ids must be keys there, or the chained field access throws a NullPointerException.
            holder.startStation.setText(stationInfo.stopsById.get(stationInfo.train.fromId).stationName);
            holder.timeLabel.setText(MRMApp.formatHourMinute(stationInfo.stopsById.get(stationInfo.train.fromId).timeInMinutes));
            // A null or empty platform number clears both the text and the background; otherwise
            // side_none is set first, so an unknown side letter still shows a neutral marker.
            if (stationInfo.stopsById.get(stationInfo.train.fromId).platformNo != null && stationInfo.stopsById.get(stationInfo.train.fromId).platformNo.length() > 0) {
                holder.startPlatform.setText("PF " + stationInfo.stopsById.get(stationInfo.train.fromId).platformNo);
                holder.startPlatform.setBackgroundResource(R.drawable.side_none);
                if (stationInfo.stopsById.get(stationInfo.train.fromId).platformSide != null && stationInfo.stopsById.get(stationInfo.train.fromId).platformSide.length() > 0) {
                    // Only the first letter of platformSide counts: R, L or B picks a side
                    // drawable, and any other letter leaves side_none.
                    char rChar = stationInfo.stopsById.get(stationInfo.train.fromId).platformSide.charAt(0);
                    switch (rChar) {
                        case 'R':
                            holder.startPlatform.setBackgroundResource(R.drawable.side_right);
                            break;
                        case 'L':
                            holder.startPlatform.setBackgroundResource(R.drawable.side_left);
                            break;
                        case 'B':
                            holder.startPlatform.setBackgroundResource(R.drawable.side_both);
                            break;
                    }
                }
            } else {
                holder.startPlatform.setText("");
                holder.startPlatform.setBackgroundResource(0);
            }
            // The outlines of both terminal icons take the line colour. Each icon is mutated, so
            // rows of other lines keep their own colour.
            GradientDrawable drawable = (GradientDrawable) holder.startStationIcon.getDrawable().mutate();
            // The stroke width comes from the terminal_stroke_w dimension, converted to pixels for
            // the current density.
            int borderWidth = context.getResources().getDimensionPixelSize(R.dimen.terminal_stroke_w);
            drawable.setStroke(borderWidth, color);
            drawable = (GradientDrawable) holder.endStationIcon.getDrawable().mutate();
            drawable.setStroke(borderWidth, color);

            if (holder.stopCount != null) {
                // Example: stopCount 7, stationCount 5 and durationMinutes 12 give "5 stops. 3 stations.
                // 12 mins."
                holder.stopCount.setText((stationInfo.stopCount - 2) + " stops. " + (stationInfo.stationCount - 2) + " stations. " + stationInfo.durationMinutes + " mins.");
            }
            // The end stop mirrors the start stop: time, name, then platform with the same side
            // rules.
            holder.endTime.setText(MRMApp.formatHourMinute(stationInfo.stopsById.get(stationInfo.train.toId).timeInMinutes));
            holder.endStation.setText(stationInfo.stopsById.get(stationInfo.train.toId).stationName);

            if (stationInfo.stopsById.get(stationInfo.train.toId).platformNo != null && stationInfo.stopsById.get(stationInfo.train.toId).platformNo.length() > 0) {
                holder.endPlatform.setText("PF " + stationInfo.stopsById.get(stationInfo.train.toId).platformNo);
                holder.endPlatform.setBackgroundResource(R.drawable.side_none);
                if (stationInfo.stopsById.get(stationInfo.train.toId).platformSide != null && stationInfo.stopsById.get(stationInfo.train.toId).platformSide.length() > 0) {
                    char rChar = stationInfo.stopsById.get(stationInfo.train.toId).platformSide.charAt(0);
                    switch (rChar) {
                        case 'R':
                            holder.endPlatform.setBackgroundResource(R.drawable.side_right);
                            break;
                        case 'L':
                            holder.endPlatform.setBackgroundResource(R.drawable.side_left);
                            break;
                        case 'B':
                            holder.endPlatform.setBackgroundResource(R.drawable.side_both);
                            break;
                    }
                }
            } else {
                holder.endPlatform.setText("");
                holder.endPlatform.setBackgroundResource(0);
            }

            // Continuation icons link consecutive legs: the first row hides its start connector
            // and the last row hides its end connector, and INVISIBLE keeps their space.
            if (position == 0) {
                holder.startContinueIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.startContinueIcon.setVisibility(View.VISIBLE);
            }

            if (position == routes.size() - 1) {
                holder.endContinueIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.endContinueIcon.setVisibility(View.VISIBLE);
            }
        }
        String html;
        String time = "";
        // waitMinutes 135 gives h = 2 and 135 - 120 = 15, so " IN <b>2 H 15</b>
        // MINUTES". Values of 0 or below add no time text.
        if (stationInfo.waitMinutes > 0) {
            if (stationInfo.waitMinutes > 59) {
                int h = stationInfo.waitMinutes/60;
                time = " IN <b>" + h + " H " + (stationInfo.waitMinutes - (h*60)) + "</b> MINUTES";
            } else {
                time = " IN <b>" + stationInfo.waitMinutes + "</b> MINUTES";
            }

        }
        // Example: position 2 with no wait gives "3. ON " followed by the upper-cased line name;
        // the bold tags in time render only because the text goes through Html.fromHtml.
        html = (position + 1) + ". ON " + stationInfo.line.getName().toUpperCase() + time;
        holder.lineName.setText(Html.fromHtml(html));
        holder.destinationCode.setText(stationInfo.train.endStationCode);

        holder.destinationName.setText(stationInfo.train.endStationName + " - " + stationInfo.train.speed);

        holder.trainInfo.setText("from " + stationInfo.train.startStationName);

        // A car count of -1 is replaced by 12 and written back into the shared train object, so
        // later reads also see 12.
        if (stationInfo.train.carCount == -1) {
            stationInfo.train.carCount = 12;
        }
        // Example: 12 cars, Sunday only and specialType "LS" give "12 car | Sunday Only | Ladies
        // Special".
        String carInfo = stationInfo.train.carCount + " car" + (stationInfo.train.sundayOnly ? " | Sunday Only" : "")
                + (stationInfo.train.notOnSunday ? " | Not on Sunday" : "") + (stationInfo.train.holidayOnly ? " | Holiday Only" : "");
        if ("LS".equals(stationInfo.train.specialType)) {
            carInfo += " | Ladies Special";
        } else if (stationInfo.train.specialType != null && stationInfo.train.specialType.trim().length() > 1) {
            carInfo += " | " + stationInfo.train.specialType.trim();
        }

        holder.carCount.setText(carInfo);

        holder.destinationCode.setTextColor(color);
        holder.lineName.setTextColor(color);
        holder.lineIcon.setBackgroundColor(color);
        // The stop list is emptied before it is refilled, so a recycled row never keeps the
        // previous leg's stops.
        holder.expandedStationsLayout.setVisibility(View.VISIBLE);
        holder.expandedStationsLayout.removeAllViews();
        // The same tinted dot drawable is set on every timed stop view in this row. It is mutated,
        // so the dots of other rows keep their line colour.
        GradientDrawable drawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.line_stop).mutate();
        drawable.setColor(color);
        // Every id in linkedIds other than the two end points becomes a newly inflated stop view;
        // each such id must map to a stop in stopsById.
        for (Integer stopId : stationInfo.linkedIds) {
            if (stopId != stationInfo.train.fromId && stopId != stationInfo.train.toId) {
                ServiceDetail stationTrain = stationInfo.stopsById.get(stopId);
                // Each stop view is new, so no colour or visibility set for an earlier stop
                // carries over.
                View stopView = View.inflate(context, R.layout.v_stn_linear_item, null);
                TextView txtTitle = (TextView) stopView.findViewById(R.id.titleTV);
                txtTitle.setText(stationTrain.stationName);
                txtTitle.setTypeface(null, Typeface.NORMAL);
                TextView txtTime = (TextView) stopView.findViewById(R.id.timeMinTV);
                TextView txtPlatform = (TextView) stopView.findViewById(R.id.pltNumTV);
                ImageView stnHaltIcon = (ImageView) stopView.findViewById(R.id.stnStopIV);
                txtTime.setTypeface(null, Typeface.NORMAL);
                // A positive time is a timed halt. Other stops are drawn as passed through:
                // grey title, transparent time, hidden dot.
                if (stationTrain.timeInMinutes > 0) {
                    txtTime.setText(MRMApp.formatHourMinute(stationTrain.timeInMinutes));
                    if (stationTrain.platformNo != null && stationTrain.platformNo.length() > 0) {
                        txtPlatform.setText("PF " + stationTrain.platformNo + " ");
                        txtPlatform.setBackgroundResource(R.drawable.side_none);
                        if (stationTrain.platformSide != null && stationTrain.platformSide.length() > 0) {
                            char rChar = stationTrain.platformSide.charAt(0);
                            switch (rChar) {
                                case 'R':
                                    txtPlatform.setBackgroundResource(R.drawable.side_right);
                                    break;
                                case 'L':
                                    txtPlatform.setBackgroundResource(R.drawable.side_left);
                                    break;
                                case 'B':
                                    txtPlatform.setBackgroundResource(R.drawable.side_both);
                                    break;
                            }
                        }
                    } else {
                        txtPlatform.setText("");
                        txtPlatform.setBackgroundResource(0);
                    }

                    stnHaltIcon.setImageDrawable(drawable);
                } else {
                    // text_black_4c greys the title, and a transparent time hides the text while
                    // keeping its width, so names stay aligned with timed stops.
                    txtTitle.setTextColor(context.getResources().getColor(R.color.text_black_4c));
                    txtTime.setTextColor(context.getResources().getColor(R.color.transparent));
                    txtPlatform.setText("");
                    stnHaltIcon.setVisibility(View.INVISIBLE);
                }

                holder.expandedStationsLayout.addView(stopView);
            }
        }
        // The list is hidden here but made visible again, with the collapse icon, at the end of
        // getView, so every bound row starts expanded.
        holder.expandedStationsLayout.setVisibility(View.GONE);
        // The listener is replaced on each bind, so position and holder always refer to the
        // current row; the expanded state lives only in the view and is reset on the next bind.
        holder.stopCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
                // Toggles between expanded and collapsed and swaps the icon to match.
                if (holder.expandedStationsLayout.getVisibility() == View.VISIBLE) {
                    holder.expandedStationsLayout.setVisibility(View.GONE);
                    holder.expandIcon.setImageResource(R.drawable.list_expand);
                } else {
                    holder.expandedStationsLayout.setVisibility(View.VISIBLE);
                    holder.expandIcon.setImageResource(R.drawable.list_collapse);
                }
            }
        });
        // Selecting the train block first reports the position to the item listener, then sends
        // the leg to the host context together with this adapter's fragment.
        holder.includeTrainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
                if (actionListener != null) {
                    actionListener.onRouteSelected(fragment, stationInfo, position);
                }
            }
        });
        holder.expandedStationsLayout.setVisibility(View.VISIBLE);
        holder.expandIcon.setImageResource(R.drawable.list_collapse);
        return v;
    }

    /**
     * Caches the row's child views; one is created per inflated row and reused through the view
     * tag.
     */
    public static final class RouteViewHolder {
        public final TextView lineName;
        public final TextView startStation;
        public final TextView startPlatform;
        public final TextView destinationCode;
        public final TextView startTime;
        public final TextView timeLabel;
        public final TextView destinationName;
        public final TextView trainInfo;
        public final TextView carCount;
        public final TextView stopCount;
        public final TextView endTime;
        public final TextView endStation;
        public final TextView endPlatform;
        public ImageView startContinueIcon;
        public ImageView startStationIcon;
        public ImageView lineIcon;
        public ImageView endStationIcon;
        public ImageView endContinueIcon;
        public ImageView expandIcon;
        public LinearLayout expandedStationsLayout;
        private final RelativeLayout includeTrainLayout;

        public RouteViewHolder(View v) {
            lineName = (TextView) v.findViewById(R.id.lineNameTV);
            startStation = (TextView) v.findViewById(R.id.startStnTV);
            startPlatform = (TextView) v.findViewById(R.id.startPltTV);
            destinationCode = (TextView) v.findViewById(R.id.trainDstCodeTV);
            startTime = (TextView) v.findViewById(R.id.startTimeTV);
            timeLabel = (TextView) v.findViewById(R.id.timeLabelTV);
            destinationName = (TextView) v.findViewById(R.id.trainDstNameTV);
            trainInfo = (TextView) v.findViewById(R.id.trainInfoTV);
            carCount = (TextView) v.findViewById(R.id.trainCarCountTV);
            stopCount = (TextView) v.findViewById(R.id.stopCountTV);
            endTime = (TextView) v.findViewById(R.id.endTimeTV);
            endStation = (TextView) v.findViewById(R.id.endStnTV);
            endPlatform = (TextView) v.findViewById(R.id.endPltTV);
            startContinueIcon = (ImageView) v.findViewById(R.id.startContIV);
            startStationIcon = (ImageView) v.findViewById(R.id.startStnIV);
            lineIcon = (ImageView) v.findViewById(R.id.lineIV);
            endStationIcon = (ImageView) v.findViewById(R.id.endStnIV);
            endContinueIcon = (ImageView) v.findViewById(R.id.endContIV);
            expandIcon = (ImageView) v.findViewById(R.id.expandIV);
            includeTrainLayout = (RelativeLayout) v.findViewById(R.id.includeTrainRL);
            expandedStationsLayout = (LinearLayout) v.findViewById(R.id.expandedStationLL);
        }
    }

    /**
     * Implemented by the host context, as the constructor's cast requires; it receives the
     * fragment, the selected leg and its position.
     */
    public interface OnRouteSelectedListener {
        void onRouteSelected(RouteFragment fragment, StationInfo info, int index);
    }
}
