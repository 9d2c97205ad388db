/*
 * Lets the user pick a time and route for a trip between two stations, then shows the train legs
 * found for it. onCreateView builds a RouteSearch from the station ids held by RouteActivity and
 * starts loader 1. When the loader delivers the route options, onLoadFinished fills the via
 * spinner and calls reloadRoutes. reloadRoutes starts a RouteLoadTask, which finds one train per
 * leg off the main thread and hands the legs to the list adapter and to activity.routes. The
 * fragment shares sourceStation, destStation, routeOption and routes with RouteActivity, and
 * stores recent and favourite routes through InternalDaoManager.
 */
package com.tordador.mrmapp.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.tordador.mrmapp.MRMApp;
import com.tordador.mrmapp.R;
import com.tordador.mrmapp.activity.RouteActivity;
import com.tordador.mrmapp.bean.RouteOption;
import com.tordador.mrmapp.bean.RouteSearch;
import com.tordador.mrmapp.bean.ServiceDetail;
import com.tordador.mrmapp.bean.StationInfo;
import com.tordador.mrmapp.bean.Train;
import com.tordador.mrmapp.dao.LineRouteDetails;
import com.tordador.mrmapp.dao.Station;
import com.tordador.mrmapp.dao.TrainFare;
import com.tordador.mrmapp.dao.TrainFareDao;
import com.tordador.mrmapp.dao.internal.FavRoute;
import com.tordador.mrmapp.dao.internal.InternalDaoManager;
import com.tordador.mrmapp.loader.RouteChoiceLoader;
import com.tordador.mrmapp.ui.adapter.ItemClickListener;
import com.tordador.mrmapp.ui.adapter.RouteListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own callback for the date and time dialogs, for loader 1, and for train picks from
 * the route list, so each of those paths ends up in reloadRoutes or in a new RouteLoadTask.
 */
public class RouteFragment extends Fragment implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, LoaderManager.LoaderCallbacks, RouteTrainListFragment.OnTrainSelectedListener {
    protected ListView resultList;
    protected RouteListAdapter resultAdapter;
    /**
     * Rebuilt in every onCreateView; its source, destination, date and routes list feed each
     * loader run, each leg search, and each recent or favourite record.
     */
    private RouteSearch query;
    private TextView startStationText;
    private TextView endStationText;
    private TextView dateText;
    private TextView timeText;
    private Spinner routeOptionSpinner;
    private Spinner fareSpinner;
    private ImageView reverseIcon;
    private RouteActivity activity;
    /**
     * The stored route last found for the current source, destination and option; looked up again
     * on every star tap and every finished load.
     */
    private FavRoute favourite;
    private ImageView favouriteIcon;
    private TextView favouriteText;
    /**
     * Created in onLoadFinished, so it is null until the first load completes; onTrainSelected
     * checks for that.
     */
    private ViaSpinnerAdapter optionAdapter;
    /**
     * Created empty in onLoadFinished; reloadRoutes writes the two fare entries into slots 0 and
     * 1.
     */
    private ViaSpinnerAdapter fareAdapter;
    /**
     * Only one task is kept: each new search cancels a running task before replacing it.
     */
    private RouteLoadTask loadTask;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast ties this fragment to RouteActivity, whose station ids, option index and routes
        // list are read throughout, so onCreateView depends on this having run first.
        activity = (RouteActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_route, container, false);
        query = new RouteSearch();
        // Station ids come from the activity and are resolved through the app-wide lookup; the
        // reverse button later swaps both the Station objects and these ids.
        query.source = MRMApp.getInstance().getStation(activity.sourceStation);
        query.destination = MRMApp.getInstance().getStation(activity.destStation);
        startStationText = (TextView) view.findViewById(R.id.startStnTV);
        endStationText = (TextView) view.findViewById(R.id.endStnTV);
        reverseIcon = (ImageView) view.findViewById(R.id.routeReverseIV);
        resultList = (ListView) view.findViewById(R.id.resultLV);
        // list header and footer
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.v_route_list_header, container, false);
        View footerView = getActivity().getLayoutInflater().inflate(R.layout.v_route_footer, container, false);
        View applink = footerView.findViewById(R.id.mrmAppURLTV);
        applink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_url)));
                startActivity(intent);
            }
        });
        // Header and footer are added before setAdapter further down, the order older ListView
        // versions require.
        resultList.addHeaderView(headerView);
        resultList.addFooterView(footerView);
        // The spinners and the date and time labels sit inside the list header and footer views,
        // so they are found there rather than in the root view.
        routeOptionSpinner = (Spinner) headerView.findViewById(R.id.routeOptionSpinner);
        fareSpinner = (Spinner) footerView.findViewById(R.id.fareSpinner);
        dateText = (TextView) headerView.findViewById(R.id.dateTV);
        timeText = (TextView) headerView.findViewById(R.id.timeTV);
        dateText.setTypeface(MRMApp.mediumTypeface);
        timeText.setTypeface(MRMApp.mediumTypeface);
        favouriteIcon = (ImageView)footerView.findViewById(R.id.addFavRouteIV);
        favouriteText=(TextView) footerView.findViewById(R.id.addFavRouteTV);
        RelativeLayout favouriteRL=(RelativeLayout) footerView.findViewById(R.id.favouriteRL);
        favouriteRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lookup uses the current source, destination and activity.routeOption, so the
                // star always reflects the option the spinner shows.
                favourite = InternalDaoManager.getInstance().findLatestRoute(query.source.getId().intValue(), query.destination.getId().intValue(), activity.routeOption);
                // Three cases follow. If a stored route is marked favourite, it is unmarked and
                // removed, and persistFavourite then saves it again with the flag cleared and a
                // new time stamp. If a stored route is not a favourite, it is marked and saved. If
                // nothing is stored, a new favourite record is created.
                if (favourite != null && favourite.getFavourite()) {
                    favourite.setFavourite(false);
                    InternalDaoManager.getInstance().removeRoute(favourite);
                    favouriteIcon.setImageResource(R.drawable.star_off);
                    favouriteText.setText("Add to Favourite");
                    Toast.makeText(getActivity().getApplicationContext(), "Removed from favourite.", Toast.LENGTH_SHORT).show();
                    persistFavourite(favourite);
                } else {
                    // Image Icon = on
                    //create a favourite route adding then
                    if (favourite != null) {
                        favourite.setFavourite(true);
                        persistFavourite(favourite);
                    } else {
                        // addFavourite reads query.routes at the option index, so this branch
                        // needs the loader to have finished.
                        addFavourite(query.source.getId().intValue(), query.destination.getId().intValue(), activity.routeOption);
                    }
                    favouriteIcon.setImageResource(R.drawable.star_on);
                    favouriteText.setText("Remove from Favourite");
                    Toast.makeText(getActivity().getApplicationContext(), "Added to favourite.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        RelativeLayout shareRL=(RelativeLayout) footerView.findViewById(R.id.shareRL);
        shareRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                String trainStops = "";
                String routeStations = "";
                // Builds two texts from the current legs: a station chain and a block for each
                // leg. With legs A to B and B to D, routeStations becomes "A > B > D" plus a blank
                // line. Each leg block gives the boarding station, an optional platform, and the
                // departure time, end-station code, end-station name, car count and speed letter.
                for (StationInfo result : activity.routes) {
                    routeStations += MRMApp.getInstance().getStation(result.train.fromId).getName() + " > ";
                    // The first leg, whose fromId equals activity.sourceStation, reads "From";
                    // later legs read "Board at". The " on PF-" suffix is added only when
                    // platformNo is non-empty. A carCount of 0 or less prints as 12, and speed
                    // prints its first letter, F or S.
                    trainStops += (result.train.fromId == activity.sourceStation ? "From " : "Board at ") + MRMApp.getInstance().getStation(result.train.fromId).getName() +
                            (result.stopsById.get(result.train.fromId).platformNo.length() > 0 ? " on PF-" + result.stopsById.get(result.train.fromId).platformNo : "") +
                            "\n" + MRMApp.formatTimeWithAmPm(result.train.departureMinute) + " [" + result.train.endStationCode + "] " + result.train.endStationName + " " + (result.train.carCount > 0 ? result.train.carCount : 12) + "" + (result.train.speed != null ? result.train.speed.charAt(0) : "") + "\n\n";
                    // Only the leg that ends at activity.destStation adds the "Reaches" line and
                    // the last station name to the chain.
                    if (result.train.toId == activity.destStation) {
                        trainStops += "Reaches " + MRMApp.getInstance().getStation(result.train.toId).getName() + " at " + MRMApp.formatTimeWithAmPm(result.train.arrivalMinute);
                        routeStations += MRMApp.getInstance().getStation(result.train.toId).getName() + "\n\n";
                    }
                }
                share.putExtra(android.content.Intent.EXTRA_TEXT, routeStations + trainStops + "\n--sent via " + getString(R.string.app_name));
                startActivity(share);
            }
        });
        //feedbackbutton
        View feedbackbtnRL = footerView.findViewById(R.id.feedbackRL);
        feedbackbtnRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                // ACTION_SENDTO with a mailto URI limits the handlers to mail apps, and the
                // chooser lets the user pick one.
                emailIntent.setData(Uri.parse("mailto:" + "feedback@app.example")); // only email apps should handle this

                startActivity(Intent.createChooser(emailIntent, "Send feedback"));

            }
        });
        // The adapter starts from the activity's current routes list; showResults later passes
        // each new result list through replaceRoutes. The fragment is passed as the third
        // argument, and it also implements OnTrainSelectedListener.
        resultAdapter = new RouteListAdapter(activity.routes, getActivity(), this);
        resultAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        resultList.setAdapter(resultAdapter);
        // Starts loader 1 for the route options between the two stations; fares themselves are
        // read later in reloadRoutes.
        loadTrainFares();
        reverseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swap turns the query around, keeps the activity ids in step so the share
                // text and later lookups use the new direction, and swaps the labels at once. The
                // loader restart then resets query.date to the current time.
                Station oldSource = query.source;
                query.source = query.destination;
                query.destination = oldSource;
                activity.sourceStation = query.source.getId().intValue();
                activity.destStation = query.destination.getId().intValue();
                String startStation = startStationText.getText().toString();
                startStationText.setText(endStationText.getText());
                endStationText.setText(startStation);
                loadTrainFares();
            }
        });
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });
        ImageView backBtn = (ImageView) view.findViewById(R.id.backIV);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        View mapButton = view.findViewById(R.id.mapViewFAB);
        mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showRouteMap();
            }
        });

        return view;
    }


    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // This is called when a new Loader needs to be created.
        if (id == 1) {
            // Only loader id 1 is built here; its src and dst come from the Bundle filled in
            // loadTrainFares. Any other id gets null.
            return new RouteChoiceLoader(getActivity(), args.getInt("src"), args.getInt("dst"));
        }
        return null;
    }


    /**
     * Each call resets query.date to the current time, so a date or time picked earlier is dropped
     * when the stations are reversed. The first call uses initLoader; later calls use
     * restartLoader, because initLoader would reuse the existing loader with its old src and dst.
     * Loader 1 belongs to the activity's loader manager.
     */
    public void loadTrainFares() {
        Bundle args = new Bundle();
        args.putInt("src", this.query.source.getId().intValue());
        args.putInt("dst", this.query.destination.getId().intValue());
        query.date = Calendar.getInstance();
        Loader loader = getActivity().getSupportLoaderManager().getLoader(1);
        if (loader == null) {
            getActivity().getSupportLoaderManager().initLoader(1, args, this);
        } else {
            getActivity().getSupportLoaderManager().restartLoader(1, args, this);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // When loader 1 is reset, its options are gone, so the via spinner is hidden.
        if (loader.getId() == 1) {
            routeOptionSpinner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        if (loader.getId() == 1) {
            // The loader's result is cast to the list of route options; from here on, query.routes
            // is indexed by activity.routeOption.
            this.query.routes = (List<RouteOption>) data;
            startStationText.setText(query.source.getName());
            endStationText.setText(query.destination.getName());
            // Date and time are formatted with patterns from string resources in the US locale, so
            // month and day names stay in English whatever the device language.
            SimpleDateFormat sdf = new SimpleDateFormat(getResources().getString(R.string.date_route_format), Locale.US);
            dateText.setText(sdf.format(query.date.getTime()));
            sdf = new SimpleDateFormat(getResources().getString(R.string.time_route_format), Locale.US);
            timeText.setText(sdf.format(query.date.getTime()));
            // ArrayAdapter keeps the list it is given, and ViaSpinnerAdapter keeps the same
            // reference, so optionAdapter.setEntry writes straight into query.routes.
            this.optionAdapter = new ViaSpinnerAdapter(getActivity(), query.routes);
            routeOptionSpinner.setAdapter(optionAdapter);
            // The saved option index is restored before the listener is attached; the search
            // itself is started by the explicit reloadRoutes call below.
            routeOptionSpinner.setSelection(activity.routeOption, true);
            // The fare adapter starts with an empty list; reloadRoutes fills it in slot order, 0
            // then 1.
            this.fareAdapter = new ViaSpinnerAdapter(getActivity(), (new ArrayList<RouteOption>()));
            fareSpinner.setAdapter(fareAdapter);
            routeOptionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The chosen index is stored on the activity, because reloadRoutes,
                    // showResults and the favourite lookups all read it from there.
                    activity.routeOption = position;
                    reloadRoutes();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            reloadRoutes();
            // Opening a route stores it: an unknown route is saved as a recent, non-favourite
            // record; a known route has its time stamp refreshed, and the star is switched on if
            // it is a favourite.
            this.favourite = InternalDaoManager.getInstance().findLatestRoute(query.source.getId().intValue(), query.destination.getId().intValue(), activity.routeOption);
            if (this.favourite == null) {
                // create a new recent route
                addRecentRoute(query.source.getId().intValue(), query.destination.getId().intValue(), activity.routeOption);
                favouriteIcon.setImageResource(R.drawable.star_off);
                favouriteText.setText("Add to Favourite");
                Toast.makeText(getActivity(), "Added to Recent.", Toast.LENGTH_SHORT).show();
            } else if (this.favourite.getFavourite()) {
                // Image Icon = on
                persistFavourite(this.favourite);
                favouriteIcon.setImageResource(R.drawable.star_on);
                favouriteText.setText("Remove from Favourite");
            } else {
                persistFavourite(this.favourite);
            }
        }
    }

    @Override
    public void onTrainSelected(Train train, int position) {
        Log.d("mrm_logo", "TIB " + train.trainId);
        // optionAdapter is null until the first load has finished; in that case, or if any part of
        // the route is missing, a train tap does nothing.
        final RouteOption routeOption = optionAdapter != null ? optionAdapter.getItem(activity.routeOption) : null;
        if (routeOption != null && routeOption.stationIds != null && query.source != null && query.destination != null) {
            // Builds the same pipe-separated chain as reloadRoutes. For source 5, stationIds
            // "9|12" and destination 20, it gives "5|9|12|20", and computeRoutes splits that into
            // the legs 5 to 9, 9 to 12 and 12 to 20.
            String trainRoute = query.source.getId() + "|" + routeOption.stationIds.trim() + "|" + query.destination.getId();
            if (loadTask != null && loadTask.running) {
                loadTask.cancel(true);
            }


            // Set up to rebuild from the tapped leg onward. Legs before position are reused from
            // activity.routes. The tapped leg is read for the chosen train's id and times, and the
            // legs after it are searched from 2 minutes after its arrival. The start time is sent
            // as "0", so computeRoutes takes its start from currentResult.
            loadTask = new RouteLoadTask();
            loadTask.selectedIndex = position;
            loadTask.currentResult = activity.routes.get(position);
            loadTask.pendingTrain = train;
            loadTask.forward = true;
            loadTask.execute(new String[]{trainRoute, "0", routeOption.lineCode});

        }
    }

    /**
     * Saves the current option as a route record. It copies that option's stationIds and summary
     * and stamps it with query.date. It differs from addFavourite only in the boolean passed after
     * the summary: false here, true there.
     */
    public void addRecentRoute(int srcStation, int dstStation, int routeOption) {
        FavRoute route = new FavRoute(
                null,
                srcStation,
                dstStation,
                routeOption,
                query.routes.get(routeOption).stationIds,
                query.routes.get(routeOption).summary,

                false,
                Long.valueOf(query.date.getTimeInMillis()),
                null,
                0,
                true
        );
        InternalDaoManager.getInstance().saveRoute(route);
    }

    /**
     * The time stamp comes from query.date, which may be a user-picked date rather than the
     * current time; only when query or its date is missing is the current time used.
     */
    public void persistFavourite(FavRoute favourite) {
        Calendar cal = query != null && query.date != null ? query.date : Calendar.getInstance();
        favourite.setLastModified(Long.valueOf(cal.getTimeInMillis()));
        InternalDaoManager.getInstance().saveRoute(favourite);
    }

    /**
     * Clears activity.routes to a new empty list and cancels a running task before starting a new
     * one. The list view keeps showing the old legs until showResults hands over the new ones.
     */
    public void reloadRoutes() {
        int routeOption = activity.routeOption;
        final RouteOption option = query.routes.get(routeOption);
        activity.routes = new ArrayList<StationInfo>();
        if (loadTask != null && loadTask.running) {
            loadTask.cancel(true);
        }
        loadTask = new RouteLoadTask();
        // The task runs only when the option has a station list and both ends are known; otherwise
        // no legs are loaded, but the fares below are still read.
        if (option != null && option.stationIds != null && query.source != null && query.destination != null) {
            String trainRoute = query.source.getId() + "|" + option.stationIds.trim() + "|" + query.destination.getId();
            int hour = query.date.get(Calendar.HOUR_OF_DAY);
            int minute = query.date.get(Calendar.MINUTE);
            // The search start is minutes since midnight; for example, 18:30 gives 18 * 60 + 30 =
            // 1110.
            int timeInMinutes = (hour * 60 + minute);
            loadTask.execute(new String[]{trainRoute, timeInMinutes + "", option.lineCode});
        }

        de.greenrobot.dao.query.QueryBuilder<TrainFare> fareQueryBuilder = MRMApp.getInstance().getDaoSession().getTrainFareDao().queryBuilder();
        fareQueryBuilder.where(TrainFareDao.Properties.FromId.eq(query.source.getId()),
                TrainFareDao.Properties.ToId.eq(query.destination.getId()));
        // Each fare row for this pair writes "2ND" into slot 0 and "1ST" into slot 1, with the
        // amount placed in travelMinutes, the field the adapter displays. Several rows overwrite
        // the same two slots, so the last one wins. No rows leaves the fare list as it was.
        for (TrainFare trainFare : fareQueryBuilder.list()) {
            RouteOption entry = new RouteOption();
            entry.summary = "2ND";
            entry.travelMinutes = trainFare.getFare2D();
            fareAdapter.setEntry(entry, 0);
            entry = new RouteOption();
            entry.summary = "1ST";
            entry.travelMinutes = trainFare.getFare1D();
            fareAdapter.setEntry(entry, 1);
        }
    }

    public void addFavourite(int srcStation, int dstStation, int routeOption) {
        FavRoute route = new FavRoute(
                null,
                srcStation,
                dstStation,
                routeOption,
                query.routes.get(routeOption).stationIds,
                query.routes.get(routeOption).summary,
                true,
                Long.valueOf(query.date.getTimeInMillis()),
                null,
                0,
                true
        );
        InternalDaoManager.getInstance().saveRoute(route);
    }


    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Only year, month and day change, so the chosen time of day is kept. DatePicker's
        // zero-based month matches Calendar.MONTH.
        query.date.set(Calendar.YEAR, year);
        query.date.set(Calendar.MONTH, monthOfYear);
        query.date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        SimpleDateFormat sdf = new SimpleDateFormat(getResources().getString(R.string.date_route_format), Locale.US);
        dateText.setText(sdf.format(query.date.getTime()));
        reloadRoutes();
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Only hour and minute change, so the chosen date is kept; reloadRoutes then uses the new
        // minutes since midnight.
        query.date.set(Calendar.HOUR_OF_DAY, hourOfDay);
        query.date.set(Calendar.MINUTE, minute);
        SimpleDateFormat sdf = new SimpleDateFormat(getResources().getString(R.string.time_route_format), Locale.US);
        timeText.setText(sdf.format(query.date.getTime()));
        reloadRoutes();
    }

    public void showDatePicker() {
        // query is created in onCreateView, so before that point the picker does not open; the
        // dialog starts at the current query date.
        if (query != null) {
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, query.date.get(Calendar.YEAR),
                    query.date.get(Calendar.MONTH), query.date.get(Calendar.DAY_OF_MONTH));
            dialog.show();
        }

    }

    public void showTimePicker() {
        if (query != null) {
            // The dialog follows the device's 12- or 24-hour setting and starts at the query's
            // hour and minute.
            TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), this,
                    query.date.get(Calendar.HOUR_OF_DAY), query.date.get(Calendar.MINUTE),
                    DateFormat.is24HourFormat(getActivity()));
            timePickerDialog.show();
        }
    }


    /**
     * An ArrayAdapter that keeps its backing list so entries can be replaced by index. It is used
     * both for the route options and for the two fare entries.
     */
    public static class ViaSpinnerAdapter extends ArrayAdapter<RouteOption> {
        private final Context context;
        private final List<RouteOption> entries;

        public ViaSpinnerAdapter(Context context, List<RouteOption> list) {
            super(context, R.layout.v_via_spinner_entry, list);
            this.context = context;
            this.entries = list;
        }

        /**
         * Replaces the entry at location if it exists and inserts it otherwise. Callers fill slots
         * in order, for example 0 then 1 on an empty list, so location never goes past the list's
         * size.
         */
        public void setEntry(RouteOption entry, int location) {
            if (location < entries.size()) {
                entries.set(location, entry);
            } else {
                entries.add(location, entry);
            }
            notifyDataSetChanged();
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.v_via_spinner_entry, parent, false);
            }

            TextView viaTV = (TextView) convertView.findViewById(R.id.viaRouteTV);
            TextView timeDurationTV = (TextView) convertView.findViewById(R.id.timeDurationTV);
            TextView changeCountTV = (TextView) convertView.findViewById(R.id.changeCountTV);
            RouteOption routeOption = entries.get(position);
            viaTV.setText("Via: " + routeOption.summary);
            viaTV.setTypeface(MRMApp.mediumTypeface);
            timeDurationTV.setText(routeOption.travelMinutes != 0 ? (routeOption.travelMinutes < 60 ? routeOption.travelMinutes + " min" : (MRMApp.formatHourMinute(routeOption.travelMinutes)) + " H") : "");
            changeCountTV.setText((routeOption.stopCount < 1 ? "no" : routeOption.stopCount) + " change");

            return convertView;
        }

        /**
         * The closed spinner uses the v_via_text_entry layout, while the drop-down uses
         * v_via_spinner_entry; both are filled the same way.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.v_via_text_entry, parent, false);
            }
            TextView viaTV = (TextView) convertView.findViewById(R.id.viaRouteTV);
            TextView timeDurationTV = (TextView) convertView.findViewById(R.id.timeDurationTV);
            TextView changeCountTV = (TextView) convertView.findViewById(R.id.changeCountTV);
            RouteOption routeOption = entries.get(position);
            viaTV.setText("Via: " + routeOption.summary);
            viaTV.setTypeface(MRMApp.mediumTypeface);
            timeDurationTV.setText(routeOption.travelMinutes != 0 ? (routeOption.travelMinutes < 60 ? routeOption.travelMinutes + " min" : (MRMApp.formatHourMinute(routeOption.travelMinutes)) + " H") : "");
            changeCountTV.setText((routeOption.stopCount < 1 ? "no" : routeOption.stopCount) + " change");

            return convertView;
        }
    }

    /**
     * Finds the trains for each leg of the chain in doInBackground. onPreExecute, onPostExecute
     * and onCancelled run on the main thread and manage the progress dialog and the running flag.
     * selectedIndex, currentResult, pendingTrain and forward are set only by onTrainSelected; a
     * plain reloadRoutes search leaves them at their defaults.
     */
    public class RouteLoadTask extends AsyncTask<String, Void, List<StationInfo>> {
        private ProgressDialog progressDialog;
        public int selectedIndex;
        public StationInfo currentResult;
        public Train pendingTrain;
        /**
         * Always set true in onTrainSelected. When false, computeRoutes would also reuse the legs
         * after selectedIndex and search the selected leg backwards with '<'.
         */
        public boolean forward;

        /**
         * Set in onPreExecute and cleared in showResults and onCancelled; both searches check it
         * before cancelling.
         */
        public boolean running;
        /**
         * The journey's first departure and last arrival, set by computeRoutes and used by
         * showResults to compute the option's travel time.
         */
        private int departureMinute;
        private int arrivalMinute;

        public RouteLoadTask() {
            super();
            // The dialog is bound to the activity, so a task can only be built after onCreate has
            // set activity.
            progressDialog = new ProgressDialog(activity);
        }

        /**
         * Builds one leg from source to dest and returns null when no line or no train is found.
         * when is minutes since midnight. With '>', the earliest train departing after when is
         * taken; with '<', the latest train departing before it. An existing leg keeps its line
         * and station list and only has its train searched again.
         */
        public StationInfo buildResult(int when, StationInfo existing, Station source, Station dest, char compareCriteria){
            Cursor cursor = null;
            StationInfo stationInfo = null;
            int stopCount = 0;

            if(existing==null){
                // line search and extraction
                stationInfo = new StationInfo();
                // Wrapping each id in commas keeps id 1 from matching 11 or 21. Station ids must
                // therefore sit between commas in ROUTE_INFO, and the first matching line by
                // ORDER_NO is used.
                List<LineRouteDetails> routes = MRMApp.getInstance().getDaoSession().getLineRouteDetailsDao().queryRaw(" WHERE T.ROUTE_INFO like '%," + source.getId() + ",%'  AND T.ROUTE_INFO like '%," + dest.getId() + ",%' ORDER BY ORDER_NO");
                if (routes != null && routes.size() > 0) {
                    stationInfo.line = MRMApp.getInstance().getRoute(routes.get(0).getLineId());
                    String routeInfo = routes.get(0).getRouteInfo();
                    String[] stationIds;
                    String startStation = "," + source.getId() + ",";
                    String endStation = "," + dest.getId() + ",";
                    int startIndex = routeInfo.indexOf(startStation);
                    int endIndex = routeInfo.indexOf(endStation);
                    // Example: ROUTE_INFO ",3,5,8,9," with source 5 and dest 9 gives startIndex 2
                    // and endIndex 6. The substring from 2 to 9 is ",5,8,9,", which yields 5, 8
                    // and 9 in travel order once the empty piece is skipped.
                    if (startIndex < endIndex) {
                        String foundRoute = routeInfo.substring(startIndex, endIndex + endStation.length());
                        Log.d("Route got <", foundRoute);
                        stationIds = foundRoute.split(",");
                        for (String stationId : stationIds) {
                            if (stationId.trim().length() > 0) {
                                Station lineStation = MRMApp.getInstance().getStation(Integer.parseInt(stationId));
                                ServiceDetail serviceDetail = new ServiceDetail();
                                serviceDetail.stationId = lineStation.getId().intValue();
                                serviceDetail.stationName = lineStation.getName();
                                stationInfo.stopsById.put(serviceDetail.stationId, serviceDetail);
                                stationInfo.linkedIds.add(serviceDetail.stationId);
                            }
                        }

                    } else {
                        // In the opposite direction, source 9 and dest 5 slice the same ",5,8,9,"
                        // and walk it backwards, so linkedIds becomes 9, 8, 5.
                        String foundRoute = routeInfo.substring(endIndex, startIndex + startStation.length());
                        Log.d("Route got > ", foundRoute);
                        stationIds = foundRoute.split(",");
                        for (int i = stationIds.length - 1; i >= 0; i--) {
                            String stationId = stationIds[i];
                            if (stationId.trim().length() > 0) {
                                Station lineStation = MRMApp.getInstance().getStation(Integer.parseInt(stationId));
                                ServiceDetail serviceDetail = new ServiceDetail();
                                serviceDetail.stationId = lineStation.getId().intValue();
                                serviceDetail.stationName = lineStation.getName();
                                stationInfo.stopsById.put(serviceDetail.stationId, serviceDetail);
                                stationInfo.linkedIds.add(serviceDetail.stationId);
                            }
                        }
                    }
                } else {
                    // No line serves both stations, so the leg cannot be built and computeRoutes
                    // stops at this point.
                    Log.e("Route", "Route not found");
                    return null;
                }
            } else {
                stationInfo = existing;
            }
            // prepare list of general stations
            stationInfo.stopsById = new SparseArray<>();
            // stopsById is rebuilt from linkedIds on every call, so an existing leg drops the
            // times and platforms from its earlier run before the new rows fill them in.
            for(Integer stationId:stationInfo.linkedIds){
                ServiceDetail serviceDetail = new ServiceDetail();
                serviceDetail.stationId = stationId;
                serviceDetail.stationName = MRMApp.getInstance().getStation(stationId).getName();
                stationInfo.stopsById.put(serviceDetail.stationId, serviceDetail);
            }

            // schedule retrieval!
            String table = "train_schedule_details";
            // The schedule table depends on the leg's line id; ids not listed here keep
            // the default table name.
            switch (stationInfo.line.getId().intValue()) {
                case 1:
                    table = "tsd_l1";
                    break;
                case 2:
                    table = "tsd_l2";
                    break;
                case 3:
                case 4:
                    table = "tsd_l34";
                    break;
                case 5:
                case 6:
                    table = "tsd_l56";
                    break;
                case 7:
                    table = "tsd_l7";
                    break;
                case 8:
                    table = "tsd_l8";
                    break;
            }
            // Sunday searches leave out trains flagged NOT_ON_SUNDAY and
            // every other day leaves out SUNDAY_ONLY trains.
            String daysCond = " and tas1.SUNDAY_ONLY = 0 ";
            // The weekday comes from query.date, so the date chosen in the picker decides which
            // trains qualify.
            if (query.date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                daysCond = " and tas1.NOT_ON_SUNDAY = 0 ";
            }
            // The inner query picks one train, limited to 1, that stops at source and later at
            // dest in the same direction, takes under 180 minutes between them, and departs after
            // or before when. For example, with when 1110 and '>', trains leaving source after
            // 18:30 are sorted ascending and the earliest is taken. The outer query returns that
            // train's rows from the source stop to the dest stop, in time order.
            String sql = "SELECT * FROM " + table + " T , (select tas1.station_id as src_station_id, " +
                    " tas1.train_id as train_id, " +
                    " tas1.line_id as line_id, " +
                    " tas1.time_in_minutes as src_time_in_mins, " +
                    " tas2.time_in_minutes as dest_time_in_mins, " +
                    " tas2.station_id as dest_station_id" +
                    " from " + table + " tas1, " + table + " tas2 " +
                    " where tas1.train_id = tas2.train_id " +
                    " and tas1.station_id = " + source.getId() +
                    " and tas2.station_id = " + dest.getId() + daysCond +
                    " and tas1.time_in_minutes < tas2.time_in_minutes " +
                    " and tas1.time_in_minutes " + compareCriteria + " " + when +
                    " and (tas2.time_in_minutes-tas1.time_in_minutes) < 180 " +
                    " and tas1.direction = tas2.direction " +
                    " order by tas1.time_in_minutes "+ (compareCriteria=='>'?" asc ":" desc ")+
                    " limit 1) Q2 " +
                    " WHERE T.TRAIN_ID = Q2.train_id" +
                    " AND T.TIME_IN_MINUTES >=  Q2.src_time_in_mins " +
                    " AND T.TIME_IN_MINUTES <= dest_time_in_mins " +
                    " ORDER BY T.TIME_IN_MINUTES ";
            // A tapped train replaces the search with that train's own rows between its departure
            // and arrival minutes. It is cleared after one use, so later legs go back to the
            // normal search.
            if (pendingTrain != null) {
                sql = "SELECT * FROM " + table + " tas1 " +
                        " WHERE tas1.TRAIN_ID = " + pendingTrain.trainId +
                        daysCond +
                        " AND tas1.TIME_IN_MINUTES >=  " + pendingTrain.departureMinute +
                        " AND tas1.TIME_IN_MINUTES <=  " + pendingTrain.arrivalMinute +
                        " ORDER BY tas1.TIME_IN_MINUTES ";

                pendingTrain = null;
            }
            cursor = MRMApp.getInstance().getDaoSession().getDatabase().rawQueryWithFactory(null, sql, null, null);
            boolean nextDay = false;
            if (cursor != null) {
                cursor.moveToFirst();
                // If nothing matches, the search runs again without the time bound, which for '>'
                // takes the first train of the day. nextDay then adds 1440 to every time, so a 330
                // departure becomes 1770 and stays after the times of the same day.
                if (cursor.isClosed() || cursor.isAfterLast()) {
                    // nothing left today, take the earliest train of the next day
                    sql = "SELECT * FROM " + table + " T , (select tas1.station_id as src_station_id, " +
                            " tas1.train_id as train_id, " +
                            " tas1.line_id as line_id, " +
                            " tas1.time_in_minutes as src_time_in_mins, " +
                            " tas2.time_in_minutes as dest_time_in_mins, " +
                            " tas2.station_id as dest_station_id" +
                            " from " + table + " tas1, " + table + " tas2 " +
                            " where tas1.train_id = tas2.train_id " +
                            " and tas1.station_id = " + source.getId() +
                            " and tas2.station_id = " + dest.getId() + daysCond +
                            " and tas1.time_in_minutes < tas2.time_in_minutes " +
                            " and (tas2.time_in_minutes-tas1.time_in_minutes) < 180 " +
                            " and tas1.direction = tas2.direction " +
                            " order by tas1.time_in_minutes "+ (compareCriteria=='>'?" asc ":" desc ")+
                            " limit 1) Q2 " +
                            " WHERE T.TRAIN_ID = Q2.train_id" +
                            " AND T.TIME_IN_MINUTES >=  Q2.src_time_in_mins " +
                            " AND T.TIME_IN_MINUTES <= dest_time_in_mins " +
                            " ORDER BY T.TIME_IN_MINUTES ";

                    cursor.close();
                    cursor = MRMApp.getInstance().getDaoSession().getDatabase().rawQueryWithFactory(null, sql, null, null);
                    nextDay = true;
                }
            }
            if (cursor != null) {
                cursor.moveToFirst();
                boolean header = true;

                // Columns are read by position from SELECT *, meaning the schedule table's columns
                // followed by the subquery's. The first row is the boarding stop and fills the
                // Train fields, and every row, including the first, becomes a stop.
                while (!cursor.isClosed() && !cursor.isAfterLast()) {
                    Station station = MRMApp.getInstance().getStation(cursor.getInt(12));
                    if (header) {
                        stationInfo.line = MRMApp.getInstance().getRoute(cursor.getInt(11));
                        stationInfo.train = new Train();
                        stationInfo.train.trainId = cursor.getInt(0);
                        stationInfo.train.carCount = cursor.getInt(4);
                        // Speed is "Slow" when column 6 is null or equals "S" in any case, and
                        // "Fast" otherwise.
                        stationInfo.train.speed = cursor.getString(6)!=null && !cursor.getString(6).equalsIgnoreCase("S") ? "Fast" : "Slow";
                        stationInfo.train.specialType = cursor.getString(7);
                        stationInfo.train.sundayOnly = cursor.getInt(8) == 1;
                        stationInfo.train.holidayOnly = cursor.getInt(9) == 1;
                        stationInfo.train.notOnSunday = cursor.getInt(10) == 1;
                        stationInfo.train.fromId = station.getId().intValue();
                        stationInfo.train.startStationName = MRMApp.getInstance().getStation(cursor.getInt(16)).getName();
                        // toId is taken from dest rather than from a row; the arrival time is read
                        // from stopsById under that id after the loop.
                        stationInfo.train.toId = dest.getId().intValue();
                        stationInfo.train.endStationName = MRMApp.getInstance().getStation(cursor.getInt(17)).getName();
                        stationInfo.train.endStationCode = MRMApp.getInstance().getStation(cursor.getInt(17)).getCode();
                        stationInfo.train.departureMinute = cursor.getInt(13) + (nextDay ? 24 * 60 : 0);

                        header = false;
                    }
                    // A stop that is not in the sliced station list still gets a ServiceDetail,
                    // and it is added to stopsById.
                    ServiceDetail serviceDetail = stationInfo.stopsById.get(station.getId().intValue());
                    // A stop outside the sliced station list is logged and given a new
                    // ServiceDetail.
                    if (serviceDetail == null) {
                        Log.e("STB", "wierd, could find STB for " + station.getId() + " " + station.getName());
                        serviceDetail = new ServiceDetail();
                        serviceDetail.stationId = station.getId().intValue();
                        serviceDetail.stationName = station.getName();
                    }
                    // Stop times get the same next-day shift as the departure, so arrival minus
                    // departure stays correct across midnight.
                    serviceDetail.timeInMinutes = cursor.getInt(13) + (nextDay ? 24 * 60 : 0);
                    serviceDetail.platformNo = cursor.getString(14);
                    serviceDetail.platformSide = cursor.getString(15);
                    stationInfo.stopsById.put(station.getId().intValue(), serviceDetail);
                    cursor.moveToNext();
                    // stopCount counts the train's rows, the boarding stop included; zero rows
                    // means no train was found for this leg.
                    stopCount++;
                }
                stationInfo.stopCount = stopCount;
                cursor.close();
            }
            if (stopCount == 0) {
                return null;
            }


            // stationCount counts the stations in the line slice, which can differ from stopCount,
            // the number of rows the train returned.
            stationInfo.stationCount = stationInfo.linkedIds.size();

            // The outer query's bound stops at the dest time, so the dest row is part of the
            // result and its entry holds the arrival.
            stationInfo.train.arrivalMinute = stationInfo.stopsById.get(stationInfo.train.toId).timeInMinutes;
            // The leg takes arrival less departure, e.g. 1815 - 1770 = 45 minutes.
            stationInfo.durationMinutes = stationInfo.train.arrivalMinute - stationInfo.train.departureMinute;

            return stationInfo;
        }

        @Override
        protected List<StationInfo> doInBackground(String... params) {
            return computeRoutes(params);
        }

        protected List<StationInfo> computeRoutes(final String... params) {
            // With fewer than three parameters, null is returned and showResults receives null.
            if (params == null || params.length < 3) return null;
            StationInfo stationInfo = null;
            List<StationInfo> results = new ArrayList<StationInfo>();
            long timeStart = System.currentTimeMillis();
            // load from db
            int when = Integer.parseInt(params[1]);
            // now starts at the query time and then moves to each leg's arrival, so every wait is
            // measured from the moment the rider is at the boarding station.
            int now = query.date.get(Calendar.HOUR_OF_DAY) * 60 + query.date.get(Calendar.MINUTE) ;
            Log.i("RouteFragment", "param: " + params[0]);
            // The chain is split on '|', and empty or "0" pieces are skipped, so "5|0|20" forms
            // the single leg 5 to 20. Each station becomes the source of the next leg.
            String[] stations = params[0].trim().split("\\|");
            Station source = null;
            int pos = 0;
            for (String eachStation : stations) {
                if (eachStation.trim().length() == 0 || eachStation.equals("0"))
                    continue;
                Station dest = MRMApp.getInstance().getStation(Integer.parseInt(eachStation));

                if (source != null) {
                    // Legs before the tapped one are copied from activity.routes without a query;
                    // when forward is false, the legs after it are copied too.
                    if (currentResult != null && (pos < selectedIndex || (!forward && pos > selectedIndex))) {
                        // load bit from activity
                        stationInfo = activity.routes.get(pos);

                    } else {
                        StationInfo existing = null;
                        char direction = '>';
                        if (currentResult != null) {
                            // With a tapped leg and when still 0, the search starts 2 minutes
                            // after that leg's boarding time; after the first rebuilt leg, when
                            // comes from the previous arrival.
                            when = when != 0 ? when : currentResult.stopsById.get(currentResult.train.fromId).timeInMinutes + 2;
                            if (pos == selectedIndex && !forward) {
                                // train coming from end to start
                                direction = '<';
                                when = currentResult.stopsById.get(currentResult.train.fromId).timeInMinutes;
                                existing = activity.routes.get(pos);
                            } else {
                                existing = activity.routes.get(pos);
                            }
                        }
                        // A normal search passes a null existing leg and '>', so each leg takes
                        // the first train leaving after when.
                        stationInfo = buildResult(when, existing, source, dest, direction);
                        // A leg with no line or no train ends the search: the legs found so far are
                        // shown, with no journey time.
                        if (stationInfo == null) {
                            departureMinute = 0;
                            break;
                        }
                        // The wait before departure is counted from the query time or
                        // from the previous leg's arrival.
                        stationInfo.waitMinutes = stationInfo.train.departureMinute - now;
                        // The next leg searches from 2 minutes after this arrival, so an arrival
                        // at 1115 starts the next search at 1117.
                        when = stationInfo.stopsById.get(stationInfo.train.toId).timeInMinutes + 2;
                    }
                    now = stationInfo.stopsById.get(stationInfo.train.toId).timeInMinutes;

                    results.add(stationInfo);
                    // The leg that starts at the query's source sets the journey departure, and
                    // the leg that ends at its destination sets the arrival.
                    if (source.getId().intValue() == query.source.getId().longValue()) {
                        departureMinute = stationInfo.train.departureMinute;
                    }
                    if (dest.getId().intValue() == query.destination.getId().longValue()) {
                        arrivalMinute = stationInfo.stopsById.get(stationInfo.train.toId).timeInMinutes;
                    }
                    // pos counts only built legs and indexes activity.routes, so it must stay in
                    // step with that list when legs are reused.
                    pos++;
                }
                source = dest;

            }


            Log.d("Timing ", " Full route calculation : " + (System.currentTimeMillis() - timeStart));
            return results;
        }

        protected void showResults(final List<StationInfo> stationInfoList) {

            // Runs on the main thread from onPostExecute. It publishes the legs to the activity
            // and the list, then writes the journey time into the chosen option.
            super.onPostExecute(stationInfoList);
            running = false;
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            activity.routes = stationInfoList;
            resultAdapter.replaceRoutes(stationInfoList);
            int optionIndex = activity.routeOption;
            if (optionIndex >= 0) {
                RouteOption option = query.routes.get(optionIndex);
                // Travel time is arrival minus departure; for example, 1190 - 1110 = 80 minutes,
                // which the spinner shows through formatHourMinute with " H". Because
                // optionAdapter shares query.routes, the set and setEntry calls write to the same
                // list.
                option.travelMinutes = arrivalMinute - departureMinute;
                Log.d("MRMRoute", "timeOfJourney " + option.travelMinutes + " for " + optionIndex);
                query.routes.set(optionIndex, option);
                optionAdapter.setEntry(option, optionIndex);
                routeOptionSpinner.setSelection(optionIndex);
                optionAdapter.notifyDataSetChanged();
            }

        }

        @Override
        protected void onCancelled() {
            // A cancelled AsyncTask never reaches onPostExecute, so a superseded search leaves the
            // shown legs alone and only clears the flag and the dialog.
            super.onCancelled();
            running = false;
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPostExecute(List<StationInfo> stationInfo) {
            showResults(stationInfo);
        }

        @Override
        protected void onPreExecute() {
            // The flag is set on the main thread before the background work starts, so a search
            // started right after this one already sees it running and cancels it.
            running = true;
            progressDialog.setMessage("Please wait");
            progressDialog.show();
        }
    }

}
