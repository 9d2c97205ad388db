/*
 * Shows the stops of one train on one line, with the first and last stops in fixed header and
 * footer views and the stops between them in a list. onCreate reads the ids and the header texts
 * from the launching intent, colours the screen with the line colour, and attaches an adapter to
 * an empty list. A background task then queries that line's schedule table for the train, ordered
 * by time, and splits the rows into first, middle and last. On the main thread it passes the
 * middle rows to the adapter and fills the two end-stop views.
 */
package com.tordador.mrmapp.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordador.mrmapp.MRMApp;
import com.tordador.mrmapp.R;
import com.tordador.mrmapp.bean.ServiceInfo;
import com.tordador.mrmapp.ui.adapter.StopListAdapter;

import java.util.ArrayList;
import java.util.List;

public class TrainHaltActivity extends AppCompatActivity {

    /**
     * Empty when the adapter is created; the loaded stops are passed in later through setStops.
     */
    private List<ServiceInfo> stops = new ArrayList<ServiceInfo>();
    protected RecyclerView stopList ;
    protected RecyclerView.LayoutManager layoutManager ;
    protected StopListAdapter stopAdapter;

    private int trainId;
    private int stationId;
    private int lineId;
    /**
     * A resolved colour value, not a resource id, used for the backgrounds, the status bar and the
     * end-stop icon strokes.
     */
    private int lineColor;
    private TextView firstTitleView;
    private TextView firstPlatformView;
    private TextView firstTimeView;
    private TextView lastTitleView;
    private TextView lastPlatformView;
    private TextView lastTimeView;
    private ImageView firstStopIcon;
    private ImageView lastStopIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Missing extras default to 0.
        stationId = intent.getIntExtra("stnId", 0);
        trainId = intent.getIntExtra("trainId", 0);
        lineId = intent.getIntExtra("lineId", 0);
        String speed = intent.getStringExtra("extraDetails");
        String detailsText =  intent.getStringExtra("details");
        lineColor = getResources().getColor(MRMApp.lineColors[lineId -1]);

        // Colouring the status bar needs API 21 or later, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            float[] hsv = new float[3];
            Color.colorToHSV(lineColor, hsv);
            // Scaling brightness by 0.8 gives a darker shade of the line colour, for example a
            // value of 1.0 becomes 0.8, while hue and saturation stay the same.
            hsv[2] *= 0.8f; // value component
            window.setStatusBarColor(Color.HSVToColor(hsv));
        }

        setContentView(R.layout.a_train_halt);
        stopList = findViewById(R.id.trainHaltRV);

        findViewById(R.id.lineHaltIV).setBackgroundColor(lineColor);
        findViewById(R.id.headerRL).setBackgroundColor(lineColor);

        //when close button clicked
        findViewById(R.id.closePopupIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        firstTitleView = (TextView) findViewById(R.id.firstTitleTV);
        firstPlatformView = (TextView) findViewById(R.id.firstPltNumTV);
        firstTimeView = (TextView) findViewById(R.id.firstTimeMinTV);
        firstStopIcon = (ImageView) findViewById(R.id.firstStnStopIV);

        lastTitleView = (TextView) findViewById(R.id.lastTitleTV);
        lastPlatformView = (TextView) findViewById(R.id.lastPltNumTV);
        lastTimeView = (TextView) findViewById(R.id.lastTimeMinTV);
        lastStopIcon = (ImageView) findViewById(R.id.lastStnStopIV);

        TextView headerTV = (TextView) findViewById(R.id.lineNameTV);
        headerTV.setText(MRMApp.getInstance().getRoute(lineId).getName()  + " - " + speed);
        headerTV = (TextView) findViewById(R.id.trainStatusTV);
        headerTV.setText(detailsText);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        stopList.setLayoutManager(layoutManager);
        stopList.setHasFixedSize(true);

        // The adapter gets the station and line ids at creation; the stops arrive later from
        // LoadStopsTask.
        stopAdapter = new StopListAdapter(stops,stationId, lineId, this);
        stopList.setAdapter(stopAdapter);

        // Started after all views are found, because onPostExecute writes into them.
        new LoadStopsTask().execute();

    }

    /**
     * Loads on a background thread and fills the views in onPostExecute on the main thread.
     * firstStop and lastStop carry the two end rows from one phase to the other.
     */
    private class LoadStopsTask extends AsyncTask<Void, Void, List<ServiceInfo>> {

        private ServiceInfo firstStop;
        private ServiceInfo lastStop;

        protected List<ServiceInfo> loadStops(Void... params) {
            List<ServiceInfo> ret = new ArrayList<ServiceInfo>();

            String table_name = "train_schedule_details";
            switch (lineId) {
                case 1:
                    table_name = "tsd_l1";
                    break;
                case 2:
                    table_name = "tsd_l2";
                    break;
                case 3:
                case 4:
                    table_name = "tsd_l34";
                    break;
                case 5:
                case 6:
                    table_name = "tsd_l56";
                    break;
                case 7:
                    table_name = "tsd_l7";
                    break;
                case 8:
                    table_name = "tsd_l8";
                    break;
            }

            // Sorting by time puts the rows in travel order, so the first row is the starting stop
            // and the last row is the final stop.
            String qry = " SELECT T.STATION_ID, T.TIME_IN_MINUTES, T.PLATFORM_NO, T.PLATFORM_SIDE  FROM " + table_name + " T " +
                    " WHERE T.TRAIN_ID = " + trainId + " order by T.TIME_IN_MINUTES ";

            Cursor c = MRMApp.getInstance().getDaoSession().getDatabase().rawQueryWithFactory(null, qry, null, null);
            int idx = 0;
            if (c != null) {
                // On an empty result moveToFirst fails and isAfterLast is true, so the loop is
                // skipped, firstStop stays null and an empty list is returned.
                c.moveToFirst();
                while (!c.isClosed() && !c.isAfterLast())
                {
                    ServiceInfo stop = new ServiceInfo();
                    stop.stationId = c.getInt(0);
                    // The name is looked up from the station id separately for each row.
                    stop.stationName = MRMApp.getInstance().getStation(stop.stationId).getName();
                    stop.timeInMinutes = c.getInt(1);
                    stop.platformNo = c.getString(2);
                    stop.platformSide = c.getString(3);

                    // the first and last stops are shown in the header and footer, not in the list
                    if(idx == 0) {
                        firstStop = stop;
                        // With one row, that stop is both the first and the last.
                        if(c.isLast()) {
                            lastStop = stop;
                        }
                    } else if(c.isLast()) {
                        // With two rows, the list stays empty.
                        lastStop = stop;
                    } else {
                        // For five rows, row 0 becomes firstStop, rows 1 to 3 go to the list and
                        // row 4 becomes lastStop.
                        ret.add(stop);
                    }
                    c.moveToNext();
                    idx++;

                }

                c.close();
            }

            return ret;
        }

        protected void showStops(List<ServiceInfo> stops) {
            // No row for the train leaves the screen without stops.
            if(stops == null || firstStop == null) {
                return;
            }
            stopAdapter.setStops(stops);

            // Scrolls toward the middle stop, for example position 3 of 7 or position 1 of 3; an
            // empty list asks for position 0.
            stopList.smoothScrollToPosition(stops.size()/2);

            firstTitleView.setText(firstStop.stationName);
            // A time of 0 is treated as no time, so the time text is left as it is and the icon is
            // hidden.
            if(firstStop.timeInMinutes > 0) {
                // mutate gives this view its own drawable state, so the stroke set next does not
                // change other views that share the drawable.
                firstTimeView.setText(MRMApp.formatTimeWithAmPm(firstStop.timeInMinutes));
                ((GradientDrawable)firstStopIcon.getDrawable().mutate()).setStroke( getResources().getDimensionPixelSize(R.dimen.terminal_stroke_w), lineColor);

                if(firstStop.platformNo != null && firstStop.platformNo.length()>0) {
                    // For example, platform 2 shows "PF 2 ". side_none is the fallback background.
                    firstPlatformView.setText("PF " + firstStop.platformNo + " ");
                    firstPlatformView.setBackgroundResource(R.drawable.side_none);
                    if(firstStop.platformSide != null && firstStop.platformSide.length()>0) {
                        // Only the first letter counts: L, B and R pick the left, both and right
                        // backgrounds, and any other letter keeps side_none.
                        switch(firstStop.platformSide.charAt(0))
                        {
                            case 'L':
                                firstPlatformView.setBackgroundResource(R.drawable.side_left);
                                break;
                            case 'B':
                                firstPlatformView.setBackgroundResource(R.drawable.side_both);
                                break;
                            case 'R':
                                firstPlatformView.setBackgroundResource(R.drawable.side_right);
                                break;
                        }
                    }
                }
                else {
                    firstPlatformView.setText("");
                    // Resource 0 removes the background, so a stop without a platform number shows
                    // nothing here.
                    firstPlatformView.setBackgroundResource(0);
                }
            }
            else {
                firstStopIcon.setVisibility(View.INVISIBLE);
            }

            // Whenever firstStop is set, lastStop is set too, since the final row always takes an
            // isLast branch, so this cannot be null here.
            lastTitleView.setText(lastStop.stationName);
            // Follows the same rules as the first stop, applied to the last stop's views.
            if(lastStop.timeInMinutes > 0) {
                lastTimeView.setText(MRMApp.formatTimeWithAmPm(lastStop.timeInMinutes));
                ((GradientDrawable)lastStopIcon.getDrawable().mutate()).setStroke( getResources().getDimensionPixelSize(R.dimen.terminal_stroke_w), lineColor);

                if(lastStop.platformNo != null && lastStop.platformNo.length()>0) {
                    lastPlatformView.setText("PF " + lastStop.platformNo + " ");
                    lastPlatformView.setBackgroundResource(R.drawable.side_none);
                    if(lastStop.platformSide != null && lastStop.platformSide.length()>0) {
                        switch(lastStop.platformSide.charAt(0))
                        {
                            case 'L':
                                lastPlatformView.setBackgroundResource(R.drawable.side_left);
                                break;
                            case 'B':
                                lastPlatformView.setBackgroundResource(R.drawable.side_both);
                                break;
                            case 'R':
                                lastPlatformView.setBackgroundResource(R.drawable.side_right);
                                break;
                        }
                    }
                }
                else {
                    lastPlatformView.setText("");
                    lastPlatformView.setBackgroundResource(0);
                }
            }
            else {
                lastStopIcon.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        protected List<ServiceInfo> doInBackground(Void... params) {
            // Runs off the main thread, so loadStops touches no views.
            return loadStops(params);
        }

        @Override
        protected void onPostExecute(List<ServiceInfo> stops) {
            // Runs on the main thread, where the views can be updated.
            showStops(stops);
        }
    }
}
