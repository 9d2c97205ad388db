/*
 * Keeps a growing list of stations in private shared preferences, stored as one JSON string under
 * a single key. init must run before the first getInstance, because the lazily built single
 * instance opens the preferences through the saved context. addLastSelected reads the whole list,
 * appends to it and writes it back synchronously, while getLastSelected decodes it with Gson.
 */
package com.tordador.mrmapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tordador.mrmapp.dao.Station;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LastSelectedStore {

    private SharedPreferences prefs;
    private static Context appContext;
    private SharedPreferences.Editor prefsEditor;
    private static LastSelectedStore instance;

    public static LastSelectedStore getInstance (){
        if(instance == null)
            instance = new LastSelectedStore();
        return instance;
    }

    private LastSelectedStore() {
        prefs = appContext.getSharedPreferences(appContext.getString(R.string.app_name) + "secretVal", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

    }

    public static void init(Context appContext){
        LastSelectedStore.appContext = appContext;
    }

    public void addLastSelected (Station station){
        // Nothing checks for duplicates, so selecting the same station twice stores it twice.
        ArrayList<Station> list = getLastSelected();
        list.add(station);
        prefsEditor.putString("lastSelectedStation", new com.google.gson.Gson().toJson(list));
        prefsEditor.commit();
    }

    public ArrayList<Station> getLastSelected (){
        String value = prefs.getString("lastSelectedStation", "");

        // A missing key reads as an empty string, so a fresh install gets a new empty list instead
        // of a parse attempt.
        if (TextUtils.isEmpty(value))
            return new ArrayList<>();

        Type type = new com.google.gson.reflect.TypeToken<List<Station>>() {}.getType();

        ArrayList<Station> list = new com.google.gson.Gson().fromJson(value, type);
        return list;
    }

}
