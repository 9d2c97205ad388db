package com.tordador.mrmapp.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * Maps LineRouteDetails entities to LINE_ROUTE_DETAILS, with four columns in ordinal order. Bind
 * parameter is ordinal + 1.
 */
public class LineRouteDetailsDao extends c.a.a.a_2 {

    public static final String TABLENAME = "LINE_ROUTE_DETAILS";

    /**
     * Properties of entity LineRouteDetails.
     */
    public static class Properties {
        public final static c.a.a.g Id = new c.a.a.g(0, Long.class, "id", true, "_id");
        public final static c.a.a.g LineId = new c.a.a.g(1, Integer.class, "lineId", false, "LINE_ID");
        public final static c.a.a.g RouteInfo = new c.a.a.g(2, String.class, "routeInfo", false, "ROUTE_INFO");
        public final static c.a.a.g OrderNo = new c.a.a.g(3, Integer.class, "orderNo", false, "ORDER_NO");
    }


    public LineRouteDetailsDao(c.a.a.b.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public Long getKey(LineRouteDetails entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Copies the inserted row id onto the entity so that it carries its key afterwards.
     */
    protected Long updateKeyAfterInsert(LineRouteDetails entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Object a(Object entity) {
        return getKey((LineRouteDetails) entity);
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKeyAfterInsert((LineRouteDetails) entity, rowId);
    }

    /**
     * Clearing first stops a reused statement from carrying an earlier entity's lineId or orderNo
     * into a null slot.
     */
    protected void bindValues(SQLiteStatement stmt, LineRouteDetails entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer lineId = entity.getLineId();
        if (lineId != null) {
            stmt.bindLong(2, lineId);
        }
        // Parameter 3 is always bound, and bindString throws on null, so this value is required.
        stmt.bindString(3, entity.getRouteName());
 
        Integer orderNo = entity.getStopCount();
        if (orderNo != null) {
            stmt.bindLong(4, orderNo);
        }
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (LineRouteDetails) entity);
    }
    
    /**
     * With offset 3, the id is read from column 3, routeInfo from 5 and orderNo from 6. routeInfo
     * has no null check and takes getString's result as is.
     */
    public LineRouteDetails readEntity(Cursor cursor, int offset) {
        LineRouteDetails entity = new LineRouteDetails( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // lineId
            cursor.getString(offset + 2), // routeInfo
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // orderNo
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
