/*
 * Backs the landing screen's row of last-selected stations. The stored stations are wrapped as
 * StationItems in one list, and the adapter shows that same list. addStation therefore updates the
 * store, the list and the adapter together. The model keeps the activity it was made for because
 * it needs it to start SelectionActivity, and the nested factory supplies that activity since the
 * constructor requires one.
 */
package com.tordador.mrmapp.activity.landing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.tordador.mrmapp.LastSelectedStore;
import com.tordador.mrmapp.activity.SelectionActivity;
import com.tordador.mrmapp.dao.Station;

import java.util.ArrayList;

/**
 * Handler of the landing layout: the last-selected stations, in the order they were stored, and
 * the tap that opens the route finder.
 */
public class LandingViewModel extends ViewModel {

    private final Activity activity;
    private final ArrayList<StationItem> stationItems = new ArrayList<StationItem>();
    /**
     * The adapter is given this very list, so items added here show once the adapter is notified.
     */
    private final LastSelectedAdapter adapter = new LastSelectedAdapter(stationItems);

    public LandingViewModel(Activity activity) {
        this.activity = activity;
        // The store is read only at construction, so stations it gains later through other paths
        // appear only in a new model.
        for (Station station : LastSelectedStore.getInstance().getLastSelected()) {
            stationItems.add(new StationItem(station));
        }
    }

    public LastSelectedAdapter getAdapter() {
        return adapter;
    }

    public ArrayList<StationItem> getStationItems() {
        return stationItems;
    }

    /**
     * Stores the station and adds it to the end of the row.
     */
    public void addStation(Station station) {
        LastSelectedStore.getInstance().addLastSelected(station);
        stationItems.add(new StationItem(station));
        // After the add, the new item is last: a row of 2 becomes 3 and position 2 is reported
        // inserted.
        adapter.notifyItemInserted(stationItems.size() - 1);
    }

    /**
     * Takes the tapped view so it fits a layout click binding; the view is not read.
     */
    public void openSelection(View view) {
        activity.startActivity(new Intent(activity, SelectionActivity.class));
    }

    public static class LandingViewModelFactory implements ViewModelProvider.Factory {
        private final Activity activity;

        public LandingViewModelFactory(Activity activity) {
            this.activity = activity;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Whatever class is asked for, a LandingViewModel is returned, so this factory suits
            // only requests for that class.
            return (T) new LandingViewModel(activity);
        }
    }
}
