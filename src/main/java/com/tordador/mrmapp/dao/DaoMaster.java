/*
 * Registers the seven DAO classes against one SQLiteDatabase and builds DaoSession objects from
 * the resulting config map. OpenHelper supplies that database from a packaged asset file rather
 * than creating tables in code.
 */
package com.tordador.mrmapp.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoMaster extends de.greenrobot.dao.AbstractDaoMaster {

    /** Opens the bundled "mrmv3.png" database; the name argument is not used. */
    public static class OpenHelper extends com.readystatesoftware.sqliteasset.SQLiteAssetHelper {

        public OpenHelper(Context context, String name, int version) {
            super(context, "mrmv3.png", null, version);
            // setForcedUpgrade makes SQLiteAssetHelper overwrite the existing database with the
            // asset copy when the version rises, so local changes do not survive an upgrade.
            setForcedUpgrade();
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Runs onCreate instead of any per-version migration.
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db, int schemaVersion) {
        super(db, schemaVersion);
        // Each class registered here gets a DaoConfig in daoConfigMap, which DaoSession later
        // looks up by the same class.
        registerDaoClass(LineDao.class);
        registerDaoClass(StationDao.class);
        registerDaoClass(StationRouteMappingDao.class);
        registerDaoClass(LineDrawDao.class);
        registerDaoClass(LineRouteDetailsDao.class);
        registerDaoClass(SpriteDataDao.class);
        registerDaoClass(TrainFareDao.class);
    }
    
    /** Creates a new session with a session-wide identity scope. */
    public DaoSession newSession() {
        return new DaoSession(db, de.greenrobot.dao.identityscope.IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(de.greenrobot.dao.identityscope.IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
