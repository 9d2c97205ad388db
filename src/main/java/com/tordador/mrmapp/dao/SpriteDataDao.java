package com.tordador.mrmapp.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * Maps SpriteData entities to SPRITE_DATA, with twelve columns. Ordinal, bind index minus one, and
 * read position minus offset all match. Adding a column means changing Properties, bindValues and
 * readEntity together, or every later field shifts.
 */
public class SpriteDataDao extends c.a.a.a_2 {

    public static final String TABLENAME = "SPRITE_DATA";

    /**
     * Properties of entity SpriteData.
     */
    public static class Properties {
        public final static c.a.a.g Id = new c.a.a.g(0, Long.class, "id", true, "_id");
        public final static c.a.a.g StationId = new c.a.a.g(1, Integer.class, "stationId", false, "STATION_ID");
        public final static c.a.a.g LineId = new c.a.a.g(2, Integer.class, "lineId", false, "LINE_ID");
        public final static c.a.a.g SpriteType = new c.a.a.g(3, String.class, "spriteType", false, "SPRITE_TYPE");
        public final static c.a.a.g SpriteX = new c.a.a.g(4, Integer.class, "spriteX", false, "SPRITE_X");
        public final static c.a.a.g SpriteY = new c.a.a.g(5, Integer.class, "spriteY", false, "SPRITE_Y");
        public final static c.a.a.g MapX = new c.a.a.g(6, Integer.class, "mapX", false, "MAP_X");
        public final static c.a.a.g MapY = new c.a.a.g(7, Integer.class, "mapY", false, "MAP_Y");
        public final static c.a.a.g MapW = new c.a.a.g(8, Integer.class, "mapW", false, "MAP_W");
        public final static c.a.a.g MapH = new c.a.a.g(9, Integer.class, "mapH", false, "MAP_H");
        public final static c.a.a.g MActive = new c.a.a.g(10, Integer.class, "mActive", false, "M_ACTIVE");
        public final static c.a.a.g MIdle = new c.a.a.g(11, Integer.class, "mIdle", false, "M_IDLE");
    }


    public SpriteDataDao(c.a.a.b.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Reads only the id at the entity's starting column, without building the whole entity.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public Long getKey(SpriteData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Sets the row id on the entity after insert and returns it as the key.
     */
    protected Long updateKeyAfterInsert(SpriteData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Object a(Object entity) {
        return getKey((SpriteData) entity);
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKeyAfterInsert((SpriteData) entity, rowId);
    }

    /**
     * Every field here, spriteType included, is optional. A null value leaves its parameter NULL
     * after clearBindings, and readEntity maps NULL back to null, so null survives a round trip.
     */
    protected void bindValues(SQLiteStatement stmt, SpriteData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer stationId = entity.getStationId();
        if (stationId != null) {
            stmt.bindLong(2, stationId);
        }
 
        Integer lineId = entity.getLineId();
        if (lineId != null) {
            stmt.bindLong(3, lineId);
        }
 
        String spriteType = entity.getSpriteType();
        if (spriteType != null) {
            stmt.bindString(4, spriteType);
        }
 
        Integer spriteX = entity.getSpriteX();
        if (spriteX != null) {
            stmt.bindLong(5, spriteX);
        }
 
        Integer spriteY = entity.getSpriteY();
        if (spriteY != null) {
            stmt.bindLong(6, spriteY);
        }
 
        Integer mapX = entity.getMapX();
        if (mapX != null) {
            // Map position and size are bound at parameters 7 to 10, in the same order readEntity
            // reads them.
            stmt.bindLong(7, mapX);
        }
 
        Integer mapY = entity.getMapY();
        if (mapY != null) {
            stmt.bindLong(8, mapY);
        }
 
        Integer mapW = entity.getMapW();
        if (mapW != null) {
            stmt.bindLong(9, mapW);
        }
 
        Integer mapH = entity.getMapH();
        if (mapH != null) {
            stmt.bindLong(10, mapH);
        }
 
        Integer mActive = entity.getMActive();
        if (mActive != null) {
            stmt.bindLong(11, mActive);
        }
 
        Integer mIdle = entity.getMIdle();
        if (mIdle != null) {
            stmt.bindLong(12, mIdle);
        }
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (SpriteData) entity);
    }
    
    /**
     * Reads twelve consecutive columns. With offset 0, mIdle comes from column 11; with offset 5,
     * it comes from column 16.
     */
    public SpriteData readEntity(Cursor cursor, int offset) {
        SpriteData entity = new SpriteData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // stationId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // lineId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // spriteType
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // spriteX
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // spriteY
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // mapX
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // mapY
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // mapW
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // mapH
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // mActive
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // mIdle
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
