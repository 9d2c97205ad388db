package com.tordador.mrmapp.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * Maps StationRouteMapping entities to STATION_ROUTE_MAPPING, with eight columns. Bind parameter
 * is ordinal + 1 and read column is offset + ordinal.
 */
public class StationRouteMappingDao extends c.a.a.a_2 {

    public static final String TABLENAME = "STATION_ROUTE_MAPPING";

    /**
     * Properties of entity StationRouteMapping.
     */
    public static class Properties {
        public final static c.a.a.g Id = new c.a.a.g(0, Long.class, "id", true, "_id");
        public final static c.a.a.g SourceStationId = new c.a.a.g(1, int.class, "sourceStationId", false, "SOURCE_STATION_ID");
        public final static c.a.a.g DestStationId = new c.a.a.g(2, int.class, "destStationId", false, "DEST_STATION_ID");
        public final static c.a.a.g Route = new c.a.a.g(3, String.class, "route", false, "ROUTE");
        public final static c.a.a.g Priority = new c.a.a.g(4, Short.class, "priority", false, "PRIORITY");
        public final static c.a.a.g Lines = new c.a.a.g(5, String.class, "lines", false, "LINES");
        public final static c.a.a.g Time = new c.a.a.g(6, String.class, "time", false, "TIME");
        public final static c.a.a.g Active = new c.a.a.g(7, Boolean.class, "active", false, "ACTIVE");
        
    }


    public StationRouteMappingDao(c.a.a.b.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public Long getKey(StationRouteMapping entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Writes the generated row id back to the entity and returns it.
     */
    protected Long updateKeyAfterInsert(StationRouteMapping entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Object a(Object entity) {
        return getKey((StationRouteMapping) entity);
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKeyAfterInsert((StationRouteMapping) entity, rowId);
    }

    protected void bindValues(SQLiteStatement stmt, StationRouteMapping entity) {
        // Clearing first means the optional route, priority, lines, time and active fields bind as
        // NULL when absent, not as the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Both station ids are primitive ints, so they are always bound and have no null case. 0
        // is stored as 0.
        stmt.bindLong(2, entity.getSourceStationId());
        stmt.bindLong(3, entity.getDestStationId());
 
        String route = entity.getRoute();
        if (route != null) {
            stmt.bindString(4, route);
        }
 
        Short priority = entity.getPriority();
        if (priority != null) {
            // The Short widens to long for binding, and readEntity narrows it back with getShort.
            stmt.bindLong(5, priority);
        }
        
        String lines = entity.getLines();
        if (lines != null) {
            stmt.bindString(6, lines);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(7, time);
        }
 
        Boolean active = entity.getActive();
        if (active != null) {
            // Booleans are stored as 1 or 0. A null active is left unbound and stays NULL.
            stmt.bindLong(8, active ? 1L: 0L);
        }
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (StationRouteMapping) entity);
    }
    
    /**
     * active reads as getShort != 0, so any nonzero value, such as 2, becomes true. A NULL column
     * becomes null rather than false.
     */
    public StationRouteMapping readEntity(Cursor cursor, int offset) {
        StationRouteMapping entity = new StationRouteMapping( //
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
    
    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }
    
}
