/*
 * Converts LineDraw objects to and from LINE_DRAW rows for greenDAO's base class. bindValues fills
 * prepared insert and update statements, and updateKeyAfterInsert stores the new row id on the
 * entity. readEntity and readKey rebuild objects from query results starting at a given column
 * offset. The seven Properties ordinals 0 to 6 set the order: ordinal N is bind parameter N+1 and
 * cursor column offset+N, so Properties, bindValues and readEntity must change together.
 */
package com.tordador.mrmapp.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public class LineDrawDao extends de.greenrobot.dao.AbstractDao<LineDraw, Long> {

    public static final String TABLENAME = "LINE_DRAW";

    /**
     * Properties of entity LineDraw.
     */
    public static class Properties {
        public final static de.greenrobot.dao.Property Id = new de.greenrobot.dao.Property(0, Long.class, "id", true, "_id");
        public final static de.greenrobot.dao.Property LineId = new de.greenrobot.dao.Property(1, Integer.class, "lineId", false, "LINE_ID");
        public final static de.greenrobot.dao.Property FromStnId = new de.greenrobot.dao.Property(2, Integer.class, "fromStnId", false, "FROM_STN_ID");
        public final static de.greenrobot.dao.Property ToStnId = new de.greenrobot.dao.Property(3, Integer.class, "toStnId", false, "TO_STN_ID");
        public final static de.greenrobot.dao.Property DrawScript = new de.greenrobot.dao.Property(4, String.class, "drawScript", false, "DRAW_SCRIPT");
        public final static de.greenrobot.dao.Property StrokeColor = new de.greenrobot.dao.Property(5, String.class, "strokeColor", false, "STROKE_COLOR");
        public final static de.greenrobot.dao.Property StrokeWidth = new de.greenrobot.dao.Property(6, Integer.class, "strokeWidth", false, "STROKE_WIDTH");
    }


    public LineDrawDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is ordinal 0, so it sits at column offset itself; NULL reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Long getKey(LineDraw entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected Long updateKeyAfterInsert(LineDraw entity, long rowId) {
        // The row id is written into the entity so getKey returns it for later updates and
        // deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, LineDraw entity) {
        // Clearing first matters because the statement is reused: a null field skipped below is
        // then bound as NULL rather than left holding the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer lineId = entity.getLineId();
        if (lineId != null) {
            // Integer ids are widened to long for bindLong; readEntity reads them back with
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
 
        // drawScript alone is bound without a null check; Android's bindString throws
        // IllegalArgumentException on null, so each stored LineDraw needs a script.
        stmt.bindString(5, entity.getDrawScript());
 
        String strokeColor = entity.getStrokeColor();
        if (strokeColor != null) {
            stmt.bindString(6, strokeColor);
        }
 
        Integer strokeWidth = entity.getStrokeWidth();
        if (strokeWidth != null) {
            stmt.bindLong(7, strokeWidth);
        }
    }

    @Override
    public LineDraw readEntity(Cursor cursor, int offset) {
        // For offset 0, strokeWidth is column 6; for offset 7, as after another table's seven
        // columns in a join, it is column 13.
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

    /** Not used: its only caller, refresh(), is never called, and the entity has no setters. */
    @Override
    protected void readEntity(Cursor cursor, LineDraw entity, int offset) {
        throw new UnsupportedOperationException("refresh");
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
