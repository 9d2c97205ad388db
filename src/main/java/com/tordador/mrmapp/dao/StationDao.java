/*
 * Converts Station objects to and from STATION_MASTER rows for greenDAO's base class. bindValues
 * fills prepared insert and update statements, and updateKeyAfterInsert puts the new row id on the
 * entity. readEntity and readKey rebuild objects from query results at a column offset.
 */
package com.tordador.mrmapp.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public class StationDao extends de.greenrobot.dao.AbstractDao<Station, Long> {

    public static final String TABLENAME = "STATION_MASTER";

    /**
     * Properties of entity Station.
     */
    public static class Properties {
        public final static de.greenrobot.dao.Property Id = new de.greenrobot.dao.Property(0, Long.class, "id", true, "_id");
        public final static de.greenrobot.dao.Property Name = new de.greenrobot.dao.Property(1, String.class, "name", false, "NAME");
        public final static de.greenrobot.dao.Property Code = new de.greenrobot.dao.Property(2, String.class, "code", false, "CODE");
        public final static de.greenrobot.dao.Property Lat = new de.greenrobot.dao.Property(3, Float.class, "lat", false, "LAT");
        public final static de.greenrobot.dao.Property Lng = new de.greenrobot.dao.Property(4, Float.class, "lng", false, "LNG");
        public final static de.greenrobot.dao.Property LineIds = new de.greenrobot.dao.Property(5, String.class, "lineIds", false, "LINE_IDS");
    }


    public StationDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column reads as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Long getKey(Station entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected Long updateKeyAfterInsert(Station entity, long rowId) {
        // Keeping the generated id on the entity lets getKey return it for later updates and
        // deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Station entity) {
        // The statement is reused, so clearing it first makes each null field skipped below go in
        // as NULL rather than as the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Name is bound with no null check; Android's bindString throws IllegalArgumentException
        // on null, so each stored Station needs a name.
        stmt.bindString(2, entity.getName());
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(3, code);
        }
 
        Float lat = entity.getLatitude();
        if (lat != null) {
            // Float coordinates are bound as double; a float widened this way and read back with
            // getFloat comes back unchanged, while a value stored with more precision by other
            // means is rounded to float.
            stmt.bindDouble(4, lat);
        }
 
        Float lng = entity.getLongitude();
        if (lng != null) {
            stmt.bindDouble(5, lng);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }
    }
    
    @Override
    public Station readEntity(Cursor cursor, int offset) {
        // With offset 0, lat and lng are columns 3 and 4; with offset 2 they are columns 5 and 6.
        Station entity = new Station( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // code
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // lat
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // lng
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // lineIds
        );
        return entity;
    }

    /** Not used: its only caller, refresh(), is never called, and the entity has no setters. */
    @Override
    protected void readEntity(Cursor cursor, Station entity, int offset) {
        throw new UnsupportedOperationException("refresh");
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
