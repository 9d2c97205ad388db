/*
 * Wraps a Station for data binding. The station's name is copied once, at construction, into an
 * ObservableField, so later changes to the Station do not reach it.
 */
package com.tordador.mrmapp.activity.landing;

import androidx.databinding.ObservableField;

import com.tordador.mrmapp.dao.Station;

public final class StationItem {
    private ObservableField<String> name;
    private Station station;

    public StationItem(Station item) {
        name = new ObservableField<String>(item.getName());
        station = item;
    }

    public final ObservableField<String> getName() {
        return name;
    }

    public final Station getStation() {
        return station;
    }
}
