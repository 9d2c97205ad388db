/*
 * Lets the user pick a source and destination station, load the route options between them and
 * open the route screen, while listing saved and recent routes below a search header. Station
 * pickers report back through onStationSelected, which fills srcStation or dstStation depending on
 * selectingSource; once both are positive, loader 1 fills the option spinner, and the route button
 * hands source, destination and option to RouteActivity. Loader 0 fills the favorites list through
 * FavoriteAdapter, whose row and star clicks open, save or remove routes and then reload that
 * list. On creation it also uploads unsynced route records in the background once enough days have
 * passed since the last successful upload.
 */
package com.tordador.mrmapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.tordador.mrmapp.MRMApp;
import com.tordador.mrmapp.R;
import com.tordador.mrmapp.dao.Station;
import com.tordador.mrmapp.dao.internal.FavRoute;
import com.tordador.mrmapp.dao.internal.InternalDaoManager;
import com.tordador.mrmapp.dao.internal.NotifyMsg;
import com.tordador.mrmapp.fragment.NotificationListFragment;
import com.tordador.mrmapp.fragment.RouteFragment;
import com.tordador.mrmapp.fragment.StationListFragment;
import com.tordador.mrmapp.loader.DatabaseListLoader;
import com.tordador.mrmapp.loader.RouteChoiceLoader;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectionActivity extends BaseActivity
        implements LoaderManager.LoaderCallbacks, StationListFragment.StationSelectListener,
                   NotificationListFragment.OnNotificationSelectedListener,
                   GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
    /**
     * Adapter for favoriteList; it wraps the same list object as favorites, so setEntries changes
     * what both refer to.
     */
    private FavoriteAdapter favAdapter;
    private ListView favoriteList;
    /**
     * Created empty in onCreate and handed to favAdapter, which edits this list in place when
     * loader 0 delivers results.
     */
    private List<FavRoute> favorites;

    /**
     * Rebuilt on each non-empty route-option result; the spinner's item count is what the route
     * button checks to decide whether any route exists.
     */
    private RouteFragment.ViaSpinnerAdapter routeOptionAdapter;

    private Spinner  routeOptionSpinner;
    private ImageView cancelIV;
    private ImageView arrowIV;
    private TextView srcStnTV;
    private TextView dstStnTV;
    private Button   routeBtn;
    /**
     * Station whose name matches the autocomplete text after a dropdown pick; reset to null when
     * the field is emptied, and used by the advanced search row to skip the picker.
     */
    private Station selectedStation;

    private ImageView routeReverseIV;
    private ImageView backBtn;
    private AutoCompleteTextView stationSearch;
    private ImageView openDrawerIV;
    private ImageView notificationIV;

    /**
     * Passed along to the station pickers and to advanced search; this class only reads it.
     */
    protected  Location currentLocation;

    /**
     * Station ids, where 0 means not chosen yet; route loading and the route button both require
     * each to be positive.
     */
    private int srcStation;
    private int dstStation;
    /**
     * Spinner position of the chosen route option, sent to RouteActivity and AdvSearchActivity as
     * "routeOpt"; the route button resets it to 0 before reading the spinner.
     */
    private int routeOption;

    /**
     * Tells onStationSelected which end the picked station fills; the source and destination
     * labels set it just before opening the picker.
     */
    private boolean selectingSource = true;

    /**
     * Reads the whole stream into one string with line breaks dropped, closes it and returns null
     * for a null stream; the sync task only searches the result for a marker word.
     */
    private static String readStream(InputStream is)
        throws IOException
    {
        BufferedReader r = null;
        if (is == null)
        {
            return null;
        }
        r = new BufferedReader(new InputStreamReader(is));
        String line;
        String ret = "";
        while ( (line = r.readLine()) != null)
        {
          ret += line;
        }
        is.close();
        return ret;
      }

    /**
     * Shows the notification list as a dialog; any dialog already under the same tag is removed in
     * the same transaction, so only one copy is ever on screen.
     */
    private void showNotifications() 
    {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        Fragment prev = getSupportFragmentManager().findFragmentByTag("notification_list");
        if (null != prev)
        {
            ft.remove(prev);
        }
        // Putting the transaction on the back stack lets the back key dismiss the dialog.
        ft.addToBackStack(null);

        NotificationListFragment newFragment = NotificationListFragment.newInstance();
        newFragment.show(ft, "notification_list");
    }

    @Override
    public void onNotificationSelected(NotifyMsg notif)
    {
    }

    /**
     * Renders each FavRoute as either a header row or a route row, and wires the row and its star
     * icon to click handlers that work on the FavRoute stored as the view's tag.
     */
    public class FavoriteAdapter extends  ArrayAdapter<FavRoute> {

        private final Context context;
        private LayoutInflater inflater;
        /**
         * The constructor replaces this initial list with the caller's list, which is also the
         * list given to ArrayAdapter, so both always see the same entries.
         */
        private List<FavRoute> entries = new ArrayList<FavRoute>();

        public FavoriteAdapter(Context context, List<FavRoute> entries)  {
            super(context, R.layout.v_fav_entry, entries);
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.context = context;
            this.entries = entries;
        }

        /**
         * Empties the shared list and refills it from newEntries, so passing null leaves the list
         * empty; notifyDataSetChanged then redraws the rows.
         */
        public void setEntries( List<FavRoute> newEntries)  {
            entries.clear();
            if (newEntries != null) {
                entries.addAll(newEntries);
            }
            notifyDataSetChanged();
        }

        private class ViewHolder  {
            public TextView titleTV;
            public TextView viaTV;
            public ImageView iconIV;
        }


        /**
         * Inflates a fresh row on every call instead of reusing convertView, choosing the layout
         * by the entry's ids.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            final FavRoute favRoute = entries.get(position);
            final ViewHolder viewHolder = new ViewHolder();

            // A null entry or one with source id 0 becomes a header row; its title is set only
            // when junction names are longer than one character, so for example "A" leaves the
            // layout's own text.
            if ((favRoute == null) || (0 == favRoute.getSrcId())) {
                rowView = inflater.inflate(R.layout.v_navdrawer_header, parent, false);

                if ((favRoute != null) && (favRoute.getJunctionNames() != null) && (favRoute.getJunctionNames().length() > 1)) {
                    viewHolder.titleTV = (TextView) rowView.findViewById(R.id.titleTV);
                    viewHolder.titleTV.setTypeface(MRMApp.secondaryTypeface, Typeface.NORMAL);

                    viewHolder.titleTV.setText(favRoute.getJunctionNames());
                }
            }
            else if ((favRoute.getSrcId() > 0) && (favRoute.getDstId() > 0))
            {
                rowView = inflater.inflate(R.layout.v_fav_entry, parent, false);

                viewHolder.titleTV = (TextView)rowView.findViewById(R.id.trainStatusTV);
                viewHolder.titleTV.setTypeface(MRMApp.secondaryTypeface, Typeface.NORMAL);

                viewHolder.iconIV = (ImageView)rowView.findViewById(R.id.iconTV);
                viewHolder.viaTV = (TextView)rowView.findViewById(R.id.viaTV);

                viewHolder.viaTV.setTypeface(MRMApp.secondaryTypeface, Typeface.NORMAL);

                viewHolder.titleTV.setText(favRoute.srcName + " \u2192 " + favRoute.dstName);
                viewHolder.viaTV.setText("Via: " + favRoute.getJunctionNames());

                // Favourites get the filled star; other entries are recent routes, shown with the
                // empty star and a different row background.
                if (favRoute.isFavorite()) {
                    viewHolder.iconIV.setImageResource(R.drawable.star_on);
                }
                else {
                    viewHolder.iconIV.setImageResource(R.drawable.star_off);
                    RelativeLayout stnVLayout = (RelativeLayout) rowView.findViewById(R.id.stnVLayout);
                    stnVLayout.setBackgroundResource(R.drawable.recent_item_bg);
                }

                //Route item click
                rowView.setOnClickListener(entryClickListener);
                // The tag carries the route to entryClickListener, and the icon's tag below does
                // the same for favClickListener, since neither listener knows the position.
                rowView.setTag(favRoute);

                //Favorite icon click
                viewHolder.iconIV.setOnClickListener(favClickListener);
                viewHolder.iconIV.setTag(favRoute);
            }
            return rowView;
        }

        /**
         * Shared by all route rows; it redraws the list and passes the tagged route to
         * onRouteSelected.
         */
        private OnClickListener entryClickListener = new OnClickListener()  {
            @Override
            public void onClick(View v) {
                notifyDataSetChanged();
                FavRoute selRoute = (FavRoute)v.getTag();
                SelectionActivity.this.onRouteSelected(selRoute);
            }
        };

        /**
         * Toggles the tagged route: a favourite is removed through the DAO, anything else is
         * marked favourite and saved, and the list is then reloaded from the database.
         */
        private OnClickListener favClickListener = new OnClickListener()  {
            @Override
            public void onClick(View v) {
                FavRoute route = (FavRoute) v.getTag();
                if (route.isFavorite()) {
                    InternalDaoManager.getInstance().removeRoute(route);
                }
                else {
                    route.setFavorite(true);
                    InternalDaoManager.getInstance().saveRoute(route);
                }
                SelectionActivity.this.reloadFavorites();
            }
        };
    }

    /**
     * Starts RouteActivity with the current source, destination and option; callers set those
     * three fields first.
     */
    private void openRoute() {
        Intent routeIntent = new Intent(this, RouteActivity.class);
        routeIntent.putExtra("srcStn", srcStation);
        routeIntent.putExtra("dstStn", dstStation);
        routeIntent.putExtra("routeOpt", routeOption);
        startActivity(routeIntent);
    }

    /**
     * Loader 1 computes route options for the two stations; restartLoader discards any earlier
     * result so a changed pair always produces fresh options.
     */
    private void loadRoute() {
        Bundle data = new Bundle();
        data.putInt("src", srcStation);
        data.putInt("dst", dstStation);
        getSupportLoaderManager().restartLoader(1, data, this);
    }

    /**
     * Uploads route records not yet synced, at most once per interval, and records the time only
     * when the server confirms, so a failed upload is retried the next time the activity is
     * created.
     */
    private void syncUsageStats() {

        long lastSyncTime;
        int daysSinceSync;
        long currentTime = System.currentTimeMillis();

        // The leading "0" lets an empty stored value parse as 0, which makes the elapsed days
        // count from the epoch and forces a sync; a stored value such as "1500" still parses as
        // 1500.
        lastSyncTime = Long.parseLong("0" + MRMApp.getPreference("last_sync"));

        // DAY_IN_MILLIS is 24 × 60 × 60 × 1000 milliseconds. The division
        // truncates, so 2.9 days gives 2 and does not trigger; three whole days are needed.
        daysSinceSync = (int)((currentTime - lastSyncTime) / DateUtils.DAY_IN_MILLIS);
        //Upload once more than two days have passed since the last sync
        if ((daysSinceSync > 2) && isOnline() ) {
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    String response = null;
                    try {
                        List<FavRoute> unSynced = InternalDaoManager.getInstance().listUnsyncedRoutes();
                        // With no unsynced routes nothing is sent and last_sync stays unchanged,
                        // so the day check keeps passing on later launches.
                        if ((unSynced != null) && (unSynced.size() > 0)) {
                            JSONArray statsJsonArray = new JSONArray();
                            // Uses the timestamp pattern from resources with Locale.US so digits
                            // and month names do not change with the device language.
                            SimpleDateFormat sdf = new SimpleDateFormat(SelectionActivity.this.getResources()
                                    .getString(R.string.timestamp_route_format)
                                    , Locale.US);
                            // Each route becomes one JSON object with its ids, junctions,
                            // favourite and active flags, device and app version, and
                            // last-modified time.
                            for (FavRoute favoriteRoute : unSynced) {
                                JSONObject statsJson = new JSONObject();
                                statsJson.put("srcId", favoriteRoute.getSrcId());
                                statsJson.put("dstId", favoriteRoute.getDstId());
                                statsJson.put("jxIdLst", favoriteRoute.getJunctionIds());
                                statsJson.put("jxStrLst", favoriteRoute.getJunctionNames());
                                statsJson.put("osIdentifier", "Android " + Build.VERSION.RELEASE);
                                statsJson.put("appVer", MRMApp.versionName);
                                statsJson.put("fav", favoriteRoute.isFavorite());
                                statsJson.put("active", favoriteRoute.isActive());
                                statsJson.put("lastModifiedTS", sdf.format(new Date(favoriteRoute.getLastModified().longValue())));
                                statsJsonArray.put(statsJson);
                            }
                            HttpURLConnection urlConnection = null;
                            // The "usage_stats_url" preference, when set, takes the place of the address below.
                            String statsUrl = MRMApp.getPreference("usage_stats_url");
                            URL toUrl = new URL(statsUrl.length() > 0 ? statsUrl : "http://stats.example/stats.php");
                            urlConnection = (HttpURLConnection) toUrl.openConnection();
                            urlConnection.setDoOutput(true);
                            // A chunk length of 0 selects the default chunk size, so the body is
                            // streamed without the length having to be known in advance.
                            urlConnection.setChunkedStreamingMode(0);
                            urlConnection.setRequestProperty("App-Version-X",
                                    "YOUR_APP_VERSION_TOKEN");
                            urlConnection.setRequestProperty("Accept", "application/json");
                            urlConnection.setRequestProperty("Content-type", "application/json");

                            // The body is the whole array serialised at once; closing the stream
                            // completes the request before the response is read.
                            OutputStream out = new BufferedOutputStream(urlConnection.getOutputStream());
                            out.write(statsJsonArray.toString().getBytes());
                            out.flush();
                            out.close();
                            InputStream istream = null;
                            istream = urlConnection.getInputStream();
                            response = readStream(istream);
                            // Only a response containing "SUCCESS" marks every uploaded route
                            // synced and stores the current time; any other reply leaves both
                            // untouched.
                            if ((response != null) && (response.indexOf("SUCCESS") >= 0)) {
                                for (FavRoute favoriteRoute : unSynced) {
                                    InternalDaoManager.getInstance().markRouteSynced(favoriteRoute);
                                }
                                //Update the last sync date
                                MRMApp.setPreference("last_sync", "" + System.currentTimeMillis());
                            }
                            urlConnection.disconnect();
                        }

                    } catch (IOException e) {

                        // Network and JSON failures are caught so the background task ends
                        // quietly; the message only goes into the unused result.
                        response = "Error :" + e.getMessage();
                    } catch (JSONException e) {
                        response = "Error :" + e.getMessage();
                    }

                    return response;
                }

                @Override
                protected void onPostExecute(String response) {
                }
            }.execute(null, null, null);
        }
    }

    /**
     * Reports whether Play services are usable, logging the result code as an error when the user
     * could resolve it and an info line otherwise.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Log.e("SelectionActivity", "GooglePlayServicesUtil Error:" + resultCode);
            } else {
                Log.i("SelectionActivity", "This device is not supported.");
            }
            return false;
        }
        return true;
    }


    /**
     * Configures station name search
     */
    private void setupStationSearch() {
        cancelIV.setVisibility(View.GONE);
        // Offers every known station's name in the autocomplete dropdown.
        final List<Station> stations = MRMApp.getInstance().stations;
        List<String> stationNames = new ArrayList<String>();
        for (Station stn : stations) {
            stationNames.add(stn.getName());
        }
        ArrayAdapter<String> stationAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, stationNames);
        stationSearch.setAdapter(stationAdapter);

        // The click position indexes the filtered dropdown, not the station list, so the station
        // is found again by a case-insensitive match on the field's text.
        stationSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("selected", String.valueOf(position));
                for (Station stn : stations) {
                    if (stn.getName().equalsIgnoreCase(stationSearch.getText().toString())) {
                        selectedStation = stn;
                        break;
                    }
                }
            }
        });

        stationSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // An empty field clears the chosen station and hides the clear icon; any text shows
            // the icon.
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(stationSearch.getText())) {
                    selectedStation = null;
                    cancelIV.setVisibility(View.GONE);
                } else {
                    cancelIV.setVisibility(View.VISIBLE);
                }

            }
        });
        // Clearing the text also fires afterTextChanged, which resets selectedStation and hides
        // this icon.
        cancelIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stationSearch.setText("");
            }
        });
    }

    @Override
    public Loader onCreateLoader(int requestId, Bundle data) {
        Loader returnLoader = null;
        if (requestId == 1) {
            returnLoader = new RouteChoiceLoader(getApplicationContext(), data.getInt("src"), data.getInt("dst"));
        } else {
            returnLoader = new DatabaseListLoader(getApplicationContext());
        }
        return returnLoader;
    }

    @Override
    public void onLoaderReset(Loader loader) {
        if (loader.getId() == 1) {
            routeOptionSpinner.setVisibility(View.GONE);
            arrowIV.setVisibility(View.GONE);
        }
        else {
            favAdapter.setEntries(null);
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object result) {
        // An empty or null option list hides the spinner and gives it an empty adapter, so its
        // count drops to 0 and the route button reports that no route exists.
        if (loader.getId() == 1) {
            List routeOptLst = (List) result;
            if ((routeOptLst == null) || (routeOptLst.size() < 1)) {
                routeOptionSpinner.setVisibility(View.GONE);
                arrowIV.setVisibility(View.GONE);
                routeOptionSpinner.setAdapter(new RouteFragment.ViaSpinnerAdapter(getApplicationContext(), new ArrayList()));
            } else {
                routeOptionSpinner.setVisibility(View.VISIBLE);
                arrowIV.setVisibility(View.VISIBLE);
                routeOptionAdapter = new RouteFragment.ViaSpinnerAdapter(getApplicationContext(), routeOptLst);
                routeOptionSpinner.setAdapter(routeOptionAdapter);
            }
        } else {
            // Favorites results go through setEntries, which copies them into the list the adapter
            // already wraps.
            favAdapter.setEntries((List<FavRoute>) result);
        }
    }

    /**
     * Triggered when selection is made from the station list popup
     */
    @Override
    public void onStationSelected(Station station, int lineId, boolean selectLine) {
        // With selectLine set, the station goes straight to advanced search with the given line;
        // otherwise it fills whichever end selectingSource names.
        if (station == null) return;
        if (selectLine) {
            final Intent advSearchInt = new Intent(SelectionActivity.this, AdvSearchActivity.class);
            advSearchInt.putExtra("stnId", station.getId().intValue());
            advSearchInt.putExtra("lineId", lineId);
            advSearchInt.putExtra("routeOpt", routeOption);
            advSearchInt.putExtra("CURR_LOCATION", currentLocation);
            startActivity(advSearchInt);
        }
        else {
            TextView stnTV = null;
            if (selectingSource) {
                srcStation = station.getId().intValue();
                srcStnTV.setText(station.getName());
                stnTV = srcStnTV;
            } else {
                dstStation = station.getId().intValue();
                dstStnTV.setText(station.getName());
                stnTV = dstStnTV;
            }

            stnTV.setTypeface(MRMApp.mediumTypeface);
            // Route options load only when both ends are set, for example after choosing source 5
            // and then destination 9.
            if ((srcStation > 0) && (dstStation > 0)) {
                loadRoute();
            }
        }
    }

    /**
     * A route with both ids nonzero is copied into the selection fields and opened; any other
     * route only triggers a reload of the list.
     */
    public void onRouteSelected(FavRoute route) {
        if ((route.getSrcId() != 0) && (route.getDstId() != 0)) {
            srcStation = route.getSrcId();
            dstStation = route.getDstId();
            routeOption = route.getRouteOption();
            openRoute();
        }
        else {
            reloadFavorites();
        }
    }

    /**
     * Restarts loader 0 only once the app reports its cache as loaded; before that the call does
     * nothing.
     */
    public void reloadFavorites() {
        if (MRMApp.cacheLoaded)
            getSupportLoaderManager().restartLoader(0, null, this);
    }

    /**
     * True only when there is an active network that reports itself connected.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Refer to the javadoc for ConnectionResult to see what error codes might be returned in
        // onConnectionFailed.
        Log.i("SelectionActivity", "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
    }
    @Override
    public void onConnectionSuspended(int cause) {
        // The connection has been interrupted.
        Log.i("SelectionActivity", "Connection suspended");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view and drawer come first because every findViewById and openDrawer call
        // below depends on them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_station_sel);

        setupDrawer();

        //Get reference to controls
        favoriteList = (ListView)findViewById(R.id.favListView);
        openDrawerIV = (ImageView)findViewById(R.id.openDrawerIV);
        notificationIV = (ImageView)findViewById(R.id.notificationIV);

        // The search header is inflated separately, so its controls are looked up on searchView
        // rather than on the activity.
        View searchView = getLayoutInflater().inflate(R.layout.v_search_header, null);
        View footerView = getLayoutInflater().inflate(R.layout.v_selection_footer, null);
        stationSearch = (AutoCompleteTextView)searchView.findViewById(R.id.stationlist);
        cancelIV = (ImageView)searchView.findViewById(R.id.cancel_action);

        footerView.findViewById(R.id.versionTV).setVisibility(View.GONE);
        footerView.findViewById(R.id.imageView9).setVisibility(View.GONE);
        srcStnTV = (TextView)searchView.findViewById(R.id.srcStnTV);
        dstStnTV = (TextView)searchView.findViewById(R.id.dstStnTV);
        routeBtn = (Button)searchView.findViewById(R.id.getRouteBtn);
        routeReverseIV = (ImageView)searchView.findViewById(R.id.routeReverseIV);
        routeOptionSpinner = (Spinner)searchView.findViewById(R.id.routeOptionSpinner);
        arrowIV = (ImageView)searchView.findViewById(R.id.arrow);
        footerView.findViewById(R.id.mrmAppURLTV).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_url)));
                startActivity(browserIntent);
            }
        });

        //Add list header
        favoriteList.addHeaderView(searchView);
        favorites = new ArrayList<FavRoute>();
        favAdapter = new FavoriteAdapter(this, favorites);
        favoriteList.setAdapter(favAdapter);

        // The spinner and arrow start hidden and only appear once loader 1 returns at least one
        // option.
        routeOptionSpinner.setVisibility(View.GONE);

        arrowIV.setVisibility(View.GONE);
        backBtn = (ImageView)findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //Setup call backs
        srcStnTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

                Fragment prev = getSupportFragmentManager().findFragmentByTag("station_list");
                if (null != prev)
                {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);

                StationListFragment newFragment = StationListFragment.newInstance(dstStation, false, currentLocation);
                newFragment.show(ft, "station_list");

                selectingSource = true;
            }
        });

        // Same picker for the destination end, passing the source id and clearing selectingSource.
        dstStnTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                Fragment prev = getSupportFragmentManager().findFragmentByTag("station_list");
                if (null != prev)
                {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);
                StationListFragment newFragment = StationListFragment.newInstance(srcStation, false, currentLocation);
                newFragment.show(ft, "station_list");

                selectingSource = false;
            }
        });

        // Swaps both the ids and the labels, then reloads options only when both labels have text
        // and both ids are positive.
        routeReverseIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int tmpStn = srcStation;
                srcStation = dstStation;
                dstStation = tmpStn;

                //Swap src/dst text
                String tmpStnStr = srcStnTV.getText().toString();
                srcStnTV.setText(dstStnTV.getText());
                dstStnTV.setText(tmpStnStr);

                if ((srcStnTV.getText().length() > 0) &&
                    (dstStnTV.getText().length() > 0) &&
                    (srcStation > 0) &&
                    (dstStation > 0) ) {

                    loadRoute();
                }
            }
        });

        // With both ends set, a different source and destination but no options shows a no-route
        // message; otherwise the spinner's current position becomes the route option and the route
        // opens.
        routeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((srcStation > 0) && (dstStation > 0)) {
                    routeOption = 0;
                    if ((srcStation != dstStation) && (routeOptionSpinner.getCount() < 1)) {
                        Log.e("Route Find", "No Route Found "+ srcStation + " > " + dstStation);
                        Toast.makeText(getApplicationContext(),
                                "Sorry No Route found! " +
                                "Please write feedback if this seems as an error.", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        routeOption = routeOptionSpinner.getSelectedItemPosition();
                        openRoute();
                    }
                }
            }
        });

        searchView.findViewById(R.id.advSearchRL).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selectedStation != null) {
                    String[] lineIds = selectedStation.getLineIds().split(",");
                    onStationSelected(selectedStation, Integer.parseInt(lineIds[0]), true);
                    return;
                }

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                Fragment prev = getSupportFragmentManager().findFragmentByTag("station_list");
                if (null != prev)
                {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);
                StationListFragment newFragment = StationListFragment.newInstance(0, true, currentLocation);
                newFragment.show(ft, "station_list");
            }
        });

        openDrawerIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openDrawer();
            }
        });
        notificationIV.setOnClickListener(new OnClickListener()  {
            @Override
            public void onClick(View v) {
                SelectionActivity.this.showNotifications();
            }
        });

        // An intent can ask for the notification list to open straight away through the
        // "show_notification" extra.
        Intent myIntent= getIntent();
        if(myIntent != null) {
            if (myIntent.getBooleanExtra("show_notification", false)) {
                showNotifications();
            }
        }

        //Initialize
        getSupportLoaderManager().initLoader(0, null, this);

        //Trigger Usage Stat sync
        syncUsageStats();

       //Route finder
       setupStationSearch();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Reloads favorites each time the activity returns, so routes saved or changed on other
        // screens show up; the Play services result is only logged.
        reloadFavorites();
        checkPlayServices();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
