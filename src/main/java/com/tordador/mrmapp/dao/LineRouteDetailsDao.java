/*
 * Converts LineRouteDetails objects to and from LINE_ROUTE_DETAILS rows for greenDAO's base class.
 * The base class calls bindValues to fill prepared statements, updateKeyAfterInsert after an
 * insert, and readEntity or readKey on query results. Properties ordinal N maps to bind parameter
 * N+1 and to cursor column offset+N, so the four ordinals, the binds and the reads must stay in
 * step.
 */
package com.tordador.mrmapp.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public class LineRouteDetailsDao extends de.greenrobot.dao.AbstractDao<LineRouteDetails, Long> {

    public static final String TABLENAME = "LINE_ROUTE_DETAILS";

    /**
     * Properties of entity LineRouteDetails.
     */
    public static class Properties {
        public final static de.greenrobot.dao.Property Id = new de.greenrobot.dao.Property(0, Long.class, "id", true, "_id");
        public final static de.greenrobot.dao.Property LineId = new de.greenrobot.dao.Property(1, Integer.class, "lineId", false, "LINE_ID");
        public final static de.greenrobot.dao.Property RouteInfo = new de.greenrobot.dao.Property(2, String.class, "routeInfo", false, "ROUTE_INFO");
        public final static de.greenrobot.dao.Property OrderNo = new de.greenrobot.dao.Property(3, Integer.class, "orderNo", false, "ORDER_NO");
    }


    public LineRouteDetailsDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Long getKey(LineRouteDetails entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected Long updateKeyAfterInsert(LineRouteDetails entity, long rowId) {
        // Stores the generated row id so getKey finds the row for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, LineRouteDetails entity) {
        // The reused statement is cleared so null fields skipped below bind as NULL instead of
        // keeping the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer lineId = entity.getLineId();
        if (lineId != null) {
            stmt.bindLong(2, lineId);
        }
        // routeInfo has no null check, and Android's bindString throws IllegalArgumentException on
        // null, so it must be set before saving.
        stmt.bindString(3, entity.getRouteInfo());
 
        Integer orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindLong(4, orderNo);
        }
    }
    
    @Override
    public LineRouteDetails readEntity(Cursor cursor, int offset) {
        // With offset 3, for instance, routeInfo is read from column 5 and orderNo from column 6.
        LineRouteDetails entity = new LineRouteDetails( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // lineId
            cursor.getString(offset + 2), // routeInfo
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // orderNo
        );
        return entity;
    }

    /** Not used: its only caller, refresh(), is never called, and the entity has no setters. */
    @Override
    protected void readEntity(Cursor cursor, LineRouteDetails entity, int offset) {
        throw new UnsupportedOperationException("refresh");
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
