/*
 * Converts Route objects to and from LINE rows for greenDAO's base class. The base class calls
 * bindValues to fill a prepared insert or update statement and calls updateKeyAfterInsert with the
 * new row id. On query results it calls readEntity or readKey at the column offset where this
 * table's columns begin.
 */
package com.tordador.mrmapp.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * Maps Route entities to the LINE table. Each Properties ordinal N is bind parameter N+1 and cursor
 * column offset+N, so Properties, bindValues and readEntity must change together.
 */
public class LineDao extends de.greenrobot.dao.AbstractDao<Route, Long> {

    public static final String TABLENAME = "LINE";

    /**
     * Properties of entity Route.
     */
    public static class Properties {
        public final static de.greenrobot.dao.Property Id = new de.greenrobot.dao.Property(0, Long.class, "id", true, "_id");
        public final static de.greenrobot.dao.Property Code = new de.greenrobot.dao.Property(1, String.class, "code", false, "CODE");
        public final static de.greenrobot.dao.Property Name = new de.greenrobot.dao.Property(2, String.class, "name", false, "NAME");
        public final static de.greenrobot.dao.Property Color = new de.greenrobot.dao.Property(3, String.class, "color", false, "COLOR");
    }


    public LineDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column yields null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Long getKey(Route entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected Long updateKeyAfterInsert(Route entity, long rowId) {
        // Writing the row id back lets later update and delete calls find the row through getKey.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Route entity) {
        // The statement is reused, so clearing it first makes a field skipped below for being null
        // go in as NULL, not as the last entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Code has no null check, and Android's bindString throws IllegalArgumentException on
        // null, so each stored Route needs a code.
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
    public Route readEntity(Cursor cursor, int offset) {
        // With offset 0 the fields come from columns 0 to 3; with offset 5, as when other columns
        // precede this table's, color comes from column 8.
        Route entity = new Route( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // color
        );
        return entity;
    }

    /** Not used: its only caller, refresh(), is never called, and the entity has no setters. */
    @Override
    protected void readEntity(Cursor cursor, Route entity, int offset) {
        throw new UnsupportedOperationException("refresh");
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
