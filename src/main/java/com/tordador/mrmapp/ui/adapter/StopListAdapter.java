/*
 * RecyclerView adapter that shows the stops of one service in a single row layout.
 * onCreateViewHolder inflates v_stn_halt_item into a StopViewHolder, and bindStop styles each
 * stop: a line-coloured dot and formatted time for timed halts, bold darker text for the current
 * station, and a platform marker with its side. setStops refills the held list in place and
 * redraws every row.
 */
package com.tordador.mrmapp.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordador.mrmapp.MRMApp;
import com.tordador.mrmapp.R;
import com.tordador.mrmapp.bean.ServiceInfo;

import java.util.List;

/**
 * Lists the stops of one service. The stop whose stationId equals currentStationId is drawn bold
 * and darker.
 */
public class StopListAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied: setStops clears and refills this same list, so the caller's
     * list changes too; getItemCount treats null as empty, but setStops needs the list to be
     * non-null.
     */
    private final List<ServiceInfo> stops;
    private final int currentStationId;
    /**
     * Line ids start at 1 and index lineColors from zero, so line id 3 uses lineColors[2].
     */
    private final int lineId;

    private Context context;

    public StopListAdapter(List<ServiceInfo> stopsList, int currentStationId, int lineId, Context context) {
        stops = stopsList;
        this.currentStationId = currentStationId;
        this.lineId = lineId;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return stops != null ? stops.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one row layout, so viewType is passed on but plays no part in choosing it.
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStop((StopViewHolder) holder, position);
    }

    public void bindStop(StopViewHolder holder, int position) {
        ServiceInfo serviceDetail = stops.get(position);
        // A new mutated drawable is tinted on each bind, so one row's dot colour cannot affect
        // other rows.
        int color = context.getResources().getColor(MRMApp.lineColors[lineId - 1]);
        GradientDrawable drawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.line_stop).mutate();
        drawable.setColor(color);
        int textColorId;
        // Both branches set the typeface and the colour, so a recycled row never keeps bold text
        // from an earlier binding.
        if (currentStationId == serviceDetail.stationId) {
            holder.time.setTypeface(null, Typeface.BOLD);
            holder.title.setTypeface(null, Typeface.BOLD);
            textColorId = R.color.text_black_90;
        } else {
            holder.time.setTypeface(null, Typeface.NORMAL);
            holder.title.setTypeface(null, Typeface.NORMAL);
            textColorId = R.color.text_black_70;
        }
        holder.time.setTextColor(context.getResources().getColor(textColorId));
        holder.title.setTextColor(context.getResources().getColor(textColorId));
        holder.title.setText(serviceDetail.stationName);
        // A positive timeInMinutes means a timed halt with a formatted time and a dot. INVISIBLE in the
        // other branch keeps the dot's space, so rows stay aligned, and a recycled row's time and
        // platform are cleared.
        if (serviceDetail.timeInMinutes > 0) {
            // Times here use the AM/PM format, unlike the hour-minute format used in
            // RouteListAdapter.
            holder.time.setText(MRMApp.formatTimeWithAmPm(serviceDetail.timeInMinutes));
            holder.stopIcon.setImageDrawable(drawable);
            holder.stopIcon.setVisibility(View.VISIBLE);
            if (serviceDetail.platformNo != null && serviceDetail.platformNo.length() > 0) {
                holder.platform.setText("PF " + serviceDetail.platformNo + " ");
                // side_none is set first, so a platform without a recognised side still gets a
                // neutral background.
                holder.platform.setBackgroundResource(R.drawable.side_none);
                if (serviceDetail.platformSide != null && serviceDetail.platformSide.length() > 0) {
                    char rChar = serviceDetail.platformSide.charAt(0);
                    // The first char of platformSide picks the side marker: R, L or B; any other char
                    // keeps side_none.
                    switch (rChar) {
                        case 'R':
                            holder.platform.setBackgroundResource(R.drawable.side_right);
                            break;
                        case 'L':
                            holder.platform.setBackgroundResource(R.drawable.side_left);
                            break;
                        case 'B':
                            holder.platform.setBackgroundResource(R.drawable.side_both);
                            break;
                    }
                }

            } else {
                holder.platform.setText("");
                holder.platform.setBackgroundResource(0);
            }

        } else {
            holder.stopIcon.setVisibility(View.INVISIBLE);
            holder.time.setText("");
            holder.platform.setText("");
            holder.platform.setBackgroundResource(0);
        }
    }

    /**
     * Passing the held list itself would clear it before addAll and leave the adapter empty; null
     * also empties it. Every row is redrawn afterwards.
     */
    public void setStops(List<ServiceInfo> list) {
        stops.clear();
        if (list != null) {
            stops.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The second parameter receives the view type, not a position.
     */
    public StopViewHolder inflateViewHolder(ViewGroup parent, int position) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.v_stn_halt_item, parent, false);
        StopViewHolder holder = new StopViewHolder(itemView);
        return holder;
    }

    /**
     * Looks up the row's views once, when the holder is created.
     */
    public static final class StopViewHolder extends RecyclerView.ViewHolder {

        public final TextView time;
        public final TextView title;
        public final TextView platform;
        public final RelativeLayout cardLayout;
        public final ImageView stopIcon;

        public StopViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.timeMinTV);
            title = (TextView) itemView.findViewById(R.id.titleTV);
            platform = (TextView) itemView.findViewById(R.id.pltNumTV);
            stopIcon = (ImageView) itemView.findViewById(R.id.stnStopIV);
            cardLayout = (RelativeLayout) itemView.findViewById(R.id.stnCardLL);
        }
    }
}
