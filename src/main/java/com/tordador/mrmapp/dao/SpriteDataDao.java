/*
 * Converts SpriteData objects to and from SPRITE_DATA rows for greenDAO's base class. bindValues
 * fills a prepared insert or update statement, and updateKeyAfterInsert stores the new row id on
 * the entity. readEntity and readKey rebuild objects from query results at a column offset. There
 * are twelve columns, ordinals 0 to 11, and each one is null-checked on both paths: bindValues
 * skips null fields and readEntity turns NULL columns into null. Ordinal N is bind parameter N+1
 * and cursor column offset+N, so Properties, bindValues and readEntity must be changed together.
 */
package com.tordador.mrmapp.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public class SpriteDataDao extends de.greenrobot.dao.AbstractDao<SpriteData, Long> {

    public static final String TABLENAME = "SPRITE_DATA";

    /**
     * Properties of entity SpriteData.
     */
    public static class Properties {
        /**
         * Ordinal 0, the primary key, is the column readKey reads at offset + 0.
         */
        public final static de.greenrobot.dao.Property Id = new de.greenrobot.dao.Property(0, Long.class, "id", true, "_id");
        public final static de.greenrobot.dao.Property StationId = new de.greenrobot.dao.Property(1, Integer.class, "stationId", false, "STATION_ID");
        public final static de.greenrobot.dao.Property LineId = new de.greenrobot.dao.Property(2, Integer.class, "lineId", false, "LINE_ID");
        public final static de.greenrobot.dao.Property SpriteType = new de.greenrobot.dao.Property(3, String.class, "spriteType", false, "SPRITE_TYPE");
        public final static de.greenrobot.dao.Property SpriteX = new de.greenrobot.dao.Property(4, Integer.class, "spriteX", false, "SPRITE_X");
        public final static de.greenrobot.dao.Property SpriteY = new de.greenrobot.dao.Property(5, Integer.class, "spriteY", false, "SPRITE_Y");
        public final static de.greenrobot.dao.Property MapX = new de.greenrobot.dao.Property(6, Integer.class, "mapX", false, "MAP_X");
        public final static de.greenrobot.dao.Property MapY = new de.greenrobot.dao.Property(7, Integer.class, "mapY", false, "MAP_Y");
        public final static de.greenrobot.dao.Property MapW = new de.greenrobot.dao.Property(8, Integer.class, "mapW", false, "MAP_W");
        public final static de.greenrobot.dao.Property MapH = new de.greenrobot.dao.Property(9, Integer.class, "mapH", false, "MAP_H");
        public final static de.greenrobot.dao.Property MActive = new de.greenrobot.dao.Property(10, Integer.class, "mActive", false, "M_ACTIVE");
        public final static de.greenrobot.dao.Property MIdle = new de.greenrobot.dao.Property(11, Integer.class, "mIdle", false, "M_IDLE");
    }


    public SpriteDataDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Long getKey(SpriteData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected Long updateKeyAfterInsert(SpriteData entity, long rowId) {
        // rowId is the id the insert produced; keeping it on the entity lets getKey return it for
        // later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SpriteData entity) {
        // The statement is reused for each entity; clearing it first means each null field skipped
        // below is bound as NULL, not the value left from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer stationId = entity.getStationId();
        if (stationId != null) {
            // Integer values are widened to long for bindLong; readEntity reads them back with
            // getInt.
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
            stmt.bindLong(7, mapX);
        }
 
        Integer mapY = entity.getMapY();
        if (mapY != null) {
            stmt.bindLong(8, mapY);
        }
 
        Integer mapW = entity.getMapW();
        if (mapW != null) {
            // MapW is ordinal 8, so it binds to parameter 9 and is read from column offset + 8.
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
    public SpriteData readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order; with offset 0, mActive and mIdle come from columns 10
        // and 11, and with offset 4 from 14 and 15.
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

    /** Not used: its only caller, refresh(), is never called, and the entity has no setters. */
    @Override
    protected void readEntity(Cursor cursor, SpriteData entity, int offset) {
        throw new UnsupportedOperationException("refresh");
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true marks entities as writable to the base class, matching
        // updateKeyAfterInsert, which sets the id on the entity.
        return true;
    }
    
}
