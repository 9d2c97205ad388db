package com.tordador.mrmapp.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * Maps Station entities to STATION_MASTER, so the table name does not follow the entity name. Bind
 * parameter is ordinal + 1.
 */
public class StationDao extends c.a.a.a_2 {

    public static final String TABLENAME = "STATION_MASTER";

    /**
     * Properties of entity Station.
     */
    public static class Properties {
        public final static c.a.a.g Id = new c.a.a.g(0, Long.class, "id", true, "_id");
        public final static c.a.a.g Name = new c.a.a.g(1, String.class, "name", false, "NAME");
        public final static c.a.a.g Code = new c.a.a.g(2, String.class, "code", false, "CODE");
        public final static c.a.a.g Lat = new c.a.a.g(3, Float.class, "lat", false, "LAT");
        public final static c.a.a.g Lng = new c.a.a.g(4, Float.class, "lng", false, "LNG");
        public final static c.a.a.g LineIds = new c.a.a.g(5, String.class, "lineIds", false, "LINE_IDS");
    }


    public StationDao(c.a.a.b.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public Long getKey(Station entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Puts the inserted row id on the entity and returns it as the key.
     */
    protected Long updateKeyAfterInsert(Station entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Object a(Object entity) {
        return getKey((Station) entity);
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKeyAfterInsert((Station) entity, rowId);
    }

    protected void bindValues(SQLiteStatement stmt, Station entity) {
        // Clears bindings so that a field skipped for being null binds as NULL instead of a stale
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Parameter 2 is always bound, and bindString throws on null, so it must be set before
        // insert.
        stmt.bindString(2, entity.getName());
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(3, code);
        }
 
        // The Float widens to double for binding. getFloat in readEntity narrows it back, so the
        // stored float value returns unchanged.
        Float lat = entity.getLatitude();
        if (lat != null) {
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
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (Station) entity);
    }
    
    /**
     * With offset 1, name is read from column 2 and the last field from column 6. name has no null
     * check.
     */
    public Station readEntity(Cursor cursor, int offset) {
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
    
    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }
    
}
