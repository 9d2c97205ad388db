package com.tordador.mrmapp.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * Maps Line entities to the LINE table. Each Properties ordinal N is bind parameter N+1 and cursor
 * column offset+N, so Properties, bindValues and readEntity must change together.
 */
public class LineDao extends c.a.a.a_2 {

    public static final String TABLENAME = "LINE";

    /**
     * Properties of entity Line.
     */
    public static class Properties {
        public final static c.a.a.g Id = new c.a.a.g(0, Long.class, "id", true, "_id");
        public final static c.a.a.g Code = new c.a.a.g(1, String.class, "code", false, "CODE");
        public final static c.a.a.g Name = new c.a.a.g(2, String.class, "name", false, "NAME");
        public final static c.a.a.g Color = new c.a.a.g(3, String.class, "color", false, "COLOR");
    }


    public LineDao(c.a.a.b.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * The key is the first column of this entity's slice of the row. With offset 4, the id is read
     * from column 4.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public Long getKey(Line entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Writes the new row id back onto the entity so that later key lookups on the same object find
     * it.
     */
    protected Long updateKeyAfterInsert(Line entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Object a(Object entity) {
        return getKey((Line) entity);
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKeyAfterInsert((Line) entity, rowId);
    }

    /**
     * The statement is reused, so bindings are cleared first. A field skipped for being null then
     * binds as NULL rather than keeping the previous entity's value.
     */
    protected void bindValues(SQLiteStatement stmt, Line entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // SQLiteStatement.bindString throws on null, so code must be set before the entity is
        // bound.
        stmt.bindString(2, entity.getCode());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(4, color);
        }
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (Line) entity);
    }
    
    public Line readEntity(Cursor cursor, int offset) {
        Line entity = new Line( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // color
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
