package com.tordador.mrmapp.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoMaster extends c.a.a.b_2 {

    /** Opens the bundled "mrmv3.png" database; the name argument is not used. */
    public static class OpenHelper extends com.irscomp.a.a_2 {

        public OpenHelper(Context context, String name, int version) {
            super(context, "mrmv3.png", null, version);
            a();
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change just reruns onCreate on the existing database. There is no
            // per-version migration step.
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db, int schemaVersion) {
        super(db, schemaVersion);
        // DaoSession's constructor fetches a map entry for each of these seven DAO classes.
        a(LineDao.class);
        a(StationDao.class);
        a(StationRouteMappingDao.class);
        a(LineDrawDao.class);
        a(LineRouteDetailsDao.class);
        a(SpriteDataDao.class);
        a(TrainFareDao.class);
    }
    
    /** Creates a new session with a session-wide identity scope. */
    public DaoSession a() {
        return new DaoSession(b, c.a.a.a.d_2.Session, d);
    }
    
}
