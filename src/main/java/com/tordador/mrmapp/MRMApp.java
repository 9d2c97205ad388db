/*
 * Application class that prepares shared state when the process starts. onCreate sets up
 * LastSelectedStore and a font, reads the package version, sets up Parse push, and then starts a
 * background task. That task opens the database and fills the in-memory station, route and
 * line-drawing lookups, then sets cacheLoaded. Static helpers format minutes since midnight as
 * clock text and read or write string entries in the default shared preferences.
 */
package com.tordador.mrmapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.SparseArray;

import com.tordador.mrmapp.dao.DaoMaster;
import com.tordador.mrmapp.dao.DaoSession;
import com.tordador.mrmapp.dao.LineDraw;
import com.tordador.mrmapp.dao.Route;
import com.tordador.mrmapp.dao.Station;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParsePush;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MRMApp
  extends androidx.multidex.MultiDexApplication
{
  /**
   * Holds eight color resources, and the fifth and sixth entries are both ind_rail.
   */
  public static final int[] lineColors = { R.color.wr_main, R.color.cr_main, R.color.hr_main, R.color.th_main, R.color.ind_rail, R.color.ind_rail, R.color.mono_main, R.color.metro_main };
  private static MRMApp instance;
  public static Typeface mediumTypeface;
  public static Typeface secondaryTypeface;
  /**
   * The default 54 is replaced in onCreate by the installed package's versionCode. That value is
   * then passed as the schema version when the cache opens the database.
   */
  public static int versionCode = 54;
  public static String versionName = "";
  /**
   * Set to true only in handleResult after loadCache returns SUCCESS, so it stays false while
   * loading is still running.
   */
  public static boolean cacheLoaded;
  private SQLiteDatabase database;
  private DaoMaster daoMaster;
  private DaoSession daoSession;
  public List<Station> stations = new ArrayList<>();
  public List<LineDraw> lineDraws = new ArrayList<>();
  /**
   * Filled by CacheLoadTask on a background thread. Until that finishes, getStation, getRoute and
   * getLineDraw return null.
   */
  private SparseArray<Station> stationsById = new SparseArray<>();
  private Map<Long, Route> routesById = new HashMap<>();
  /**
   * Keys are strings of the form from:to:line, built the same way in loadCache and getLineDraw.
   * For example, ids 12, 15 and 3 give the key 12:15:3.
   */
  private Map<String, LineDraw> lineDrawsByKey = new HashMap<>();
  public String sourceName = "";
  
  public MRMApp()
  {
    // Records the instance the framework creates, so the static helpers can reach it.
    instance = this;
  }
  
  // Formats minutes since midnight as a 12-hour "hh:mm" string without AM/PM.
  public static String formatHourMinute(long time)
  {
    long hours = time / 60L;
    // Only hours past 24 are wrapped, and only once. For example, 1500 gives hour 25, which
    // becomes 1.
    if (hours > 24L) {
      hours -= 24L;
    }
    String prefix = "";
    String hoursText;
    long minutes;
    // For example, 785 gives hours 13, modHours 1 and minutes 5, which yields 01:05. Hour 12 stays
    // as 12, and hour 0 gives 00.
    if (hours > 12L)
    {
      long modHours = hours - 12L;
      if (modHours < 10L) {
        prefix = "0";
      }
      minutes = time % 60L;
      if (minutes < 10L) {
        hoursText = prefix + modHours + ":0" + minutes;
      } else {
        hoursText = prefix + modHours + ":" + minutes;
      }
      return hoursText;
    }
    if (hours < 10L) {
      prefix = "0";
    }
    minutes = time % 60L;
    if (minutes < 10L) {
      hoursText = prefix + hours + ":0" + minutes;
    } else {
      hoursText = prefix + hours + ":" + minutes;
    }
    return hoursText;
  }
  
  public static MRMApp getInstance()
  {
    if (instance == null) {
      // A new instance made here has not been through onCreate, so the caches and typefaces it
      // exposes are not loaded.
      instance = new MRMApp();
    }
    return instance;
  }
  
  public static String getPreference(String key)
  {
    // A missing key reads as an empty string.
    return PreferenceManager.getDefaultSharedPreferences(getInstance()).getString(key, "");
  }
  
  public static void setPreference(String key, String value)
  {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getInstance());
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(key, value);
    // commit writes synchronously on the calling thread.
    editor.commit();
  }
  
  // Formats minutes since midnight as a 12-hour "hh:mm AM/PM" string.
  public static String formatTimeWithAmPm(long time)
  {
    long hours = time / 60L;
    if (hours > 24L) {
      hours -= 24L;
    }
    String retVal = "";
    long minutes;
    if (hours > 12L)
    {
      long modHours = hours - 12L;
      if (modHours < 10L) {
        retVal = "0";
      }
      // modHours is 12 only when hours is 24, which covers times from 1440 to 1499, shown as 12:mm
      // AM.
      if (modHours == 12L)
      {
        minutes = time % 60L;
        if (minutes < 10L) {
          retVal = retVal + modHours + ":0" + minutes + " AM";
        } else {
          retVal = retVal + modHours + ":" + minutes + " AM";
        }
      }
      else
      {
        minutes = time % 60L;
        if (minutes < 10L) {
          retVal = retVal + modHours + ":0" + minutes + " PM";
        } else {
          retVal = retVal + modHours + ":" + minutes + " PM";
        }
      }
    }
    else
    {
      if (hours < 10L) {
        retVal = "0";
      }
      // Hour 12 is labelled PM, and hour 0 comes out as 00:mm AM. For example, 725 gives 12:05 PM
      // and 45 gives 00:45 AM.
      if (hours == 12L)
      {
        minutes = time % 60L;
        if (minutes < 10L) {
          retVal = retVal + hours + ":0" + minutes + " PM";
        } else {
          retVal = retVal + hours + ":" + minutes + " PM";
        }
      }
      else
      {
        minutes = time % 60L;
        if (minutes < 10L) {
          retVal = retVal + hours + ":0" + minutes + " AM";
        } else {
          retVal = retVal + hours + ":" + minutes + " AM";
        }
      }
    }
    return retVal;
  }
  
  public LineDraw getLineDraw(Long fromStationId, Long toStationId, Long lineId)
  {
    // Uses the same key format as loadCache, and a null id appears as the text null inside the
    // key.
    String key = fromStationId + ":" + toStationId + ":" + lineId;
    return this.lineDrawsByKey.get(key);
  }
  
  public Station getStation(int stationId)
  {
    return this.stationsById.get(stationId);
  }
  
  public DaoSession getDaoSession()
  {
    return this.daoSession;
  }
  
  public Route getRoute(int routeId)
  {
    // The id is widened to Long because routesById is keyed by Long, and an Integer key would
    // never match.
    return this.routesById.get(Long.valueOf(routeId));
  }
  
  @Override
  public void onCreate()
  {
    super.onCreate();
    
    // Must run before any call to LastSelectedStore.getInstance, since that class's constructor
    // uses this context.
    LastSelectedStore.init(this);
    mediumTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
    try
    {
      // If NameNotFoundException is thrown, the defaults 54 and the empty string remain.
      versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
      versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      Log.e("MRMApp", e.getMessage());
    }
    
    Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");
    ParseInstallation.getCurrentInstallation().saveInBackground();
    // The result arrives later in done, where a null exception means the subscription succeeded.
    ParsePush.subscribeInBackground("android", new SaveCallback()
    {
      @Override
      public void done(ParseException e)
      {
        if (e == null) {
          Log.d("com.parse.push", "successfully subscribed to the broadcast channel.");
        } else {
          Log.e("com.parse.push", "failed to subscribe for push", e);
        }
      }
    });
    
    // Relies on versionCode being set above, because the task opens the database with it.
    CacheLoadTask task = new CacheLoadTask();
    task.context = this;
    instance = this;
    // execute runs loadCache on a background thread and then handleResult on the main thread.
    task.execute(new String[0]);
  }
  
  // Loads lines, stations and line drawings from the database into memory.
  private class CacheLoadTask
    extends AsyncTask
  {
    public Context context;
    
    public CacheLoadTask() {}
    
    /**
     * Runs on the background thread and fills the maps that getStation, getRoute and getLineDraw
     * read.
     */
    protected String loadCache(String... params)
    {
      // The database name is derived from part of the package name.
      DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(this.context, this.context.getPackageName().substring(4, 12), MRMApp.versionCode);
      // The session built from this database is what getDaoSession returns, and it is null until
      // this point.
      MRMApp.this.database = helper.getReadableDatabase();
      MRMApp.this.daoMaster = new DaoMaster(MRMApp.this.database, MRMApp.versionCode);
      MRMApp.this.daoSession = MRMApp.this.daoMaster.newSession();
      

      for (Route route : MRMApp.this.daoSession.getLineDao().loadAll()) {
        MRMApp.this.routesById.put(route.getId(), route);
      }
      
      // Raw SQL tail that keeps only stations with _ID below 148, sorted by name, so the stations
      // list is in name order.
      String whereClause = " WHERE _ID < 148 ORDER BY T.NAME ASC ";
      for (Station station : MRMApp.this.daoSession.getStationDao().queryRaw(whereClause))
      {
        MRMApp.this.stations.add(station);
        MRMApp.this.stationsById.put(station.getId().intValue(), station);
      }
      
      // Replaces the list outright instead of appending to it, unlike stations above.
      MRMApp.this.lineDraws = MRMApp.this.daoSession.getLineDrawDao().loadAll();
      for (LineDraw draw : MRMApp.this.lineDraws)
      {
        String key = draw.getFromStnId() + ":" + draw.getToStnId() + ":" + draw.getLineId();
        MRMApp.this.lineDrawsByKey.put(key, draw);
      }
      
      Log.d("MRM-Cache", "All Done !!!");
      return "SUCCESS";
    }
    
    protected void handleResult(String result)
    {
      // This calls AsyncTask's own onPostExecute, not the override below, so it does not recurse.
      super.onPostExecute(result);
      if ("SUCCESS".equals(result)) {
        MRMApp.cacheLoaded = true;
      }
    }
    
    @Override
    protected Object doInBackground(Object[] params)
    {
      // The cast holds because onCreate passes a String array to execute.
      return loadCache((String[])params);
    }
    
    @Override
    protected void onPostExecute(Object s)
    {
      handleResult((String)s);
    }
  }
}
