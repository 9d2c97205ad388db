package com.tordador.mrmapp.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * Maps LineDraw entities to LINE_DRAW. Bind parameter is ordinal + 1 and read column is offset +
 * ordinal for all seven properties.
 */
public class LineDrawDao extends c.a.a.a_2 {

    public static final String TABLENAME = "LINE_DRAW";

    /**
     * Properties of entity LineDraw.
     */
    public static class Properties {
        public final static c.a.a.g Id = new c.a.a.g(0, Long.class, "id", true, "_id");
        public final static c.a.a.g LineId = new c.a.a.g(1, Integer.class, "lineId", false, "LINE_ID");
        public final static c.a.a.g FromStnId = new c.a.a.g(2, Integer.class, "fromStnId", false, "FROM_STN_ID");
        public final static c.a.a.g ToStnId = new c.a.a.g(3, Integer.class, "toStnId", false, "TO_STN_ID");
        public final static c.a.a.g DrawScript = new c.a.a.g(4, String.class, "drawScript", false, "DRAW_SCRIPT");
        public final static c.a.a.g StrokeColor = new c.a.a.g(5, String.class, "strokeColor", false, "STROKE_COLOR");
        public final static c.a.a.g StrokeWidth = new c.a.a.g(6, Integer.class, "strokeWidth", false, "STROKE_WIDTH");
    }


    public LineDrawDao(c.a.a.b.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public Long getKey(LineDraw entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Stores the generated row id on the entity and returns it as the key.
     */
    protected Long updateKeyAfterInsert(LineDraw entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Object a(Object entity) {
        return getKey((LineDraw) entity);
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKeyAfterInsert((LineDraw) entity, rowId);
    }

    /**
     * Optional fields are bound only when non-null. After clearBindings, each skipped parameter
     * stays NULL, and readEntity turns NULL back into null.
     */
    protected void bindValues(SQLiteStatement stmt, LineDraw entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer lineId = entity.getLineId();
        if (lineId != null) {
            // Integer values widen to long for binding, and readEntity narrows them back with
            // getInt.
            stmt.bindLong(2, lineId);
        }
 
        Integer fromStnId = entity.getFromStnId();
        if (fromStnId != null) {
            stmt.bindLong(3, fromStnId);
        }
 
        Integer toStnId = entity.getToStnId();
        if (toStnId != null) {
            stmt.bindLong(4, toStnId);
        }
 
        // bindString throws on null, so the value bound to parameter 5 must be non-null.
        stmt.bindString(5, entity.getName());
 
        String strokeColor = entity.getDescription();
        if (strokeColor != null) {
            stmt.bindString(6, strokeColor);
        }
 
        Integer strokeWidth = entity.getWidth();
        if (strokeWidth != null) {
            stmt.bindLong(7, strokeWidth);
        }
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (LineDraw) entity);
    }

    /**
     * Columns are read in ordinal order from offset. With offset 2, the id comes from column 2 and
     * strokeWidth from column 8.
     */
    public LineDraw readEntity(Cursor cursor, int offset) {
        LineDraw entity = new LineDraw( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // lineId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // fromStnId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // toStnId
            cursor.getString(offset + 4), // drawScript
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // strokeColor
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // strokeWidth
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
