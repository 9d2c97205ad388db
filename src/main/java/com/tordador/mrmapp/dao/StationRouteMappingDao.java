/*
 * greenDAO's base class drives the conversion. It calls bindValues to fill a prepared insert or
 * update statement from a RouteRecord, updateKeyAfterInsert with the new row id, and readEntity or
 * readKey on query results. The two station ids are primitive ints, so they are bound and read
 * with no null handling, while the other fields map SQL NULL to Java null. Active is kept as an
 * integer 1 or 0, and priority as an integer read back as a short.
 */
package com.tordador.mrmapp.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * Maps RouteRecord entities to STATION_ROUTE_MAPPING, with eight columns. Bind parameter
 * is ordinal + 1 and read column is offset + ordinal.
 */
public class StationRouteMappingDao extends de.greenrobot.dao.AbstractDao<RouteRecord, Long> {

    public static final String TABLENAME = "STATION_ROUTE_MAPPING";

    /**
     * Properties of entity RouteRecord.
     */
    public static class Properties {
        public final static de.greenrobot.dao.Property Id = new de.greenrobot.dao.Property(0, Long.class, "id", true, "_id");
        /**
         * int.class matches the primitive station ids, which bindValues binds unconditionally and
         * readEntity reads with getInt and no isNull check.
         */
        public final static de.greenrobot.dao.Property SourceStationId = new de.greenrobot.dao.Property(1, int.class, "sourceStationId", false, "SOURCE_STATION_ID");
        public final static de.greenrobot.dao.Property DestStationId = new de.greenrobot.dao.Property(2, int.class, "destStationId", false, "DEST_STATION_ID");
        public final static de.greenrobot.dao.Property Route = new de.greenrobot.dao.Property(3, String.class, "route", false, "ROUTE");
        public final static de.greenrobot.dao.Property Priority = new de.greenrobot.dao.Property(4, Short.class, "priority", false, "PRIORITY");
        public final static de.greenrobot.dao.Property Lines = new de.greenrobot.dao.Property(5, String.class, "lines", false, "LINES");
        public final static de.greenrobot.dao.Property Time = new de.greenrobot.dao.Property(6, String.class, "time", false, "TIME");
        public final static de.greenrobot.dao.Property Active = new de.greenrobot.dao.Property(7, Boolean.class, "active", false, "ACTIVE");
        
    }


    public StationRouteMappingDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Long getKey(RouteRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected Long updateKeyAfterInsert(RouteRecord entity, long rowId) {
        entity.setId(rowId);
        // Keeping the generated id on the entity lets getKey return it for later updates and
        // deletes.
        return rowId;
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RouteRecord entity) {
        // The statement is reused, so clearing it first makes a null field skipped below bind as
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSourceStationId());
        stmt.bindLong(3, entity.getDestStationId());
 
        // The ROUTE column, parameter 4, is filled from getStationIds, LINES from getLineCode and
        // TIME from getStationTimes; readEntity passes the same three columns back to the
        // constructor in that order.
        String route = entity.getStationIds();
        if (route != null) {
            stmt.bindString(4, route);
        }
 
        Short priority = entity.getPriority();
        if (priority != null) {
            // The Short is widened for bindLong; readEntity reads it back with getShort.
            stmt.bindLong(5, priority);
        }
        
        String lines = entity.getLineCode();
        if (lines != null) {
            stmt.bindString(6, lines);
        }
 
        String time = entity.getStationTimes();
        if (time != null) {
            stmt.bindString(7, time);
        }
 
        Boolean active = entity.getActive();
        if (active != null) {
            // Booleans are stored as 1 or 0; readEntity treats any nonzero value as true, so a
            // stored 2 reads back as true.
            stmt.bindLong(8, active ? 1L: 0L);
        }
    }
    
    @Override
    public RouteRecord readEntity(Cursor cursor, int offset) {
        // With offset 0, route is column 3 and active column 7; with offset 8 they are columns 11
        // and 15.
        RouteRecord entity = new RouteRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // sourceStationId
            cursor.getInt(offset + 2), // destStationId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // route
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4), // priority
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lines
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // time
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0 // active
        );
        return entity;
    }

    /** Not used: its only caller, refresh(), is never called, and the entity has no setters. */
    @Override
    protected void readEntity(Cursor cursor, RouteRecord entity, int offset) {
        throw new UnsupportedOperationException("refresh");
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
