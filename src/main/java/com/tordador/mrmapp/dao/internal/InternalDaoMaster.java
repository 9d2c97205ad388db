/*
 * Ties the two DAOs to one schema: createAllTables creates both tables, InternalOpenHelper runs it
 * on creation and upgrade, and the constructor registers both DAO classes so newSession can build
 * sessions from their configs. The schema version is the app's versionCode, so each new version
 * code brings onUpgrade.
 */
package com.tordador.mrmapp.dao.internal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.identityscope.IdentityScopeType;

import com.tordador.mrmapp.MRMApp;

public class InternalDaoMaster extends de.greenrobot.dao.AbstractDaoMaster {
    /**
     * Taken from MRMApp.versionCode, so a higher app version code runs onUpgrade even when no
     * table changed.
     */
    public static final int schemaVersion = MRMApp.versionCode;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        FavRouteDao.createTable(db, ifNotExists);
        NotifyMsgDao.createTable(db, ifNotExists);
    }
    
    public static class InternalOpenHelper extends SQLiteOpenHelper {

        public InternalOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, schemaVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + schemaVersion);
            createAllTables(db, true);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");

            // Only an upgrade from 40 or lower to 41 or higher copies old route rows into the new
            // layout: JX_ID_LST gets the constant 'Via Route', SYNCED_ON is NULL so every copied
            // row counts as unsynced, and USAGE_COUNT is 0. For example 40 to 45 takes this
            // branch, while 41 to 45 only runs onCreate, which leaves existing tables in place.
            if (oldVersion <= 40 && newVersion >= 41) {
                db.execSQL("ALTER TABLE 'FAV_ROUTE' RENAME TO 'OLD_FAV_ROUTE'; ");
                onCreate(db);
                db.execSQL("INSERT INTO 'FAV_ROUTE' SELECT _id, SRC_STN_ID, DST_STN_ID, ROUTE_ID, 'Via Route', ROUTE_STR, IS_FAV, ROUTE_GEN_TIME, NULL, 0, IS_ACTIVE FROM OLD_FAV_ROUTE; ");
            } else {
                onCreate(db);
            }
        }
    }

    public InternalDaoMaster(SQLiteDatabase db) {
        super(db, schemaVersion);
        registerDaoClass(FavRouteDao.class);
        registerDaoClass(NotifyMsgDao.class);
    }

    public InternalDaoSession newSession() {
        // The default session uses the Session identity scope.
        return new InternalDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public InternalDaoSession newSession(IdentityScopeType type) {
        return new InternalDaoSession(db, type, daoConfigMap);
    }
    
}
