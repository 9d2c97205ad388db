/*
 * Maps FavRoute to the FAV_ROUTE table for greenDAO: createTable defines the columns, bindValues
 * writes an entity into a prepared statement, readEntity builds one from a cursor row, and
 * updateKeyAfterInsert stores the new row id back in the entity. One column order is shared by the
 * Property ordinals, the CREATE TABLE text, the bind indexes (ordinal plus one) and the cursor
 * offsets, so changing a column means changing all four together.
 */
package com.tordador.mrmapp.dao.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.Property;

public class FavRouteDao extends de.greenrobot.dao.AbstractDao<FavRoute, Long> {

    /**
     * Same table name as the quoted name in createTable and the table that
     * InternalDaoMaster.onUpgrade renames and refills.
     */
    public static final String TABLENAME = "FAV_ROUTE";

    /**
     * Properties of entity FavRoute.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks Id as the only primary-key property, mapped to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SrcId = new Property(1, int.class, "srcId", false, "SRC_ID");
        public final static Property DstId = new Property(2, int.class, "dstId", false, "DST_ID");
        public final static Property RouteId = new Property(3, int.class, "routeId", false, "ROUTE_ID");
        public final static Property JxIdLst = new Property(4, String.class, "jxIdLst", false, "JX_ID_LST");
        public final static Property RouteStr = new Property(5, String.class, "routeStr", false, "ROUTE_STR");
        public final static Property Favourite = new Property(6, boolean.class, "favourite", false, "FAVOURITE");
        public final static Property LastModified = new Property(7, Long.class, "lastModified", false, "LAST_MODIFIED");
        public final static Property SyncedOn = new Property(8, Long.class, "syncedOn", false, "SYNCED_ON");
        public final static Property UsageCount = new Property(9, Integer.class, "usageCount", false, "USAGE_COUNT");
        public final static Property Active = new Property(10, boolean.class, "active", false, "ACTIVE");
    }

    public FavRouteDao(de.greenrobot.dao.internal.DaoConfig config, InternalDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // InternalOpenHelper passes true, so running onCreate on a database that already has the
        // table leaves it in place instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'FAV_ROUTE' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SRC_ID' INTEGER NOT NULL ," + // 1: srcId
                "'DST_ID' INTEGER NOT NULL ," + // 2: dstId
                "'ROUTE_ID' INTEGER NOT NULL ," + // 3: routeId
                "'JX_ID_LST' TEXT(120)," + // 4: jxIdLst
                "'ROUTE_STR' TEXT(120)," + // 5: routeStr
                "'FAVOURITE' INTEGER(1) NOT NULL ," + // 6: favourite
                "'LAST_MODIFIED' INTEGER," + // 7: lastModified
                "'SYNCED_ON' INTEGER," + // 8: syncedOn
                "'USAGE_COUNT' INTEGER," + // 9: usageCount
                "'ACTIVE' INTEGER(1) NOT NULL );"); // 10: active
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FavRoute entity) {
        // The statement is reused for many entities and null fields are skipped below, so without
        // clearing, a previous entity's value would stay at that index instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound and so is NULL in the AUTOINCREMENT key, which makes SQLite
            // assign a new row id on insert.
            stmt.bindLong(1, id);
        }
        // SQLiteStatement indexes start at 1, so each index is the Property ordinal plus one; for
        // example srcId has ordinal 1 and binds at 2.
        stmt.bindLong(2, entity.getSrcId());
        stmt.bindLong(3, entity.getDstId());
        stmt.bindLong(4, entity.getRouteOption());
 
        String jxIdLst = entity.getJunctionIds();
        if (jxIdLst != null) {
            stmt.bindString(5, jxIdLst);
        }
 
        String routeStr = entity.getJunctionNames();
        if (routeStr != null) {
            stmt.bindString(6, routeStr);
        }
        // Booleans go into the INTEGER(1) NOT NULL columns as 1 or 0; readEntity turns any nonzero
        // value back into true.
        stmt.bindLong(7, entity.getFavourite() ? 1L: 0L);
 
        Long lastModified = entity.getLastModified();
        if (lastModified != null) {
            stmt.bindLong(8, lastModified);
        }
 
        Long syncedOn = entity.getSyncedOn();
        if (syncedOn != null) {
            stmt.bindLong(9, syncedOn);
        }
 
        Integer usageCount = entity.getUsageCount();
        if (usageCount != null) {
            stmt.bindLong(10, usageCount);
        }
        stmt.bindLong(11, entity.isActive() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, and _id is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FavRoute readEntity(Cursor cursor, int offset) {
        // NOT NULL integer columns are read directly, while nullable columns are checked with
        // isNull so they come back as null rather than 0.
        FavRoute entity = new FavRoute( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // srcId
            cursor.getInt(offset + 2), // dstId
            cursor.getInt(offset + 3), // routeId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // jxIdLst
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // routeStr
            cursor.getShort(offset + 6) != 0, // favourite
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // lastModified
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // syncedOn
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // usageCount
            cursor.getShort(offset + 10) != 0 // active
        );
        return entity;
    }

    /** Not used: its only caller, refresh(), is never called. */
    @Override
    protected void readEntity(Cursor cursor, FavRoute entity, int offset) {
        throw new UnsupportedOperationException("refresh");
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True lets update() rewrite existing rows, which removeRoute and markRouteSynced need.
        return true;
    }
    
    protected Long setKeyAndReturn(FavRoute entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long updateKeyAfterInsert(FavRoute entity, long rowId) {
        return setKeyAndReturn(entity, rowId);
    }

    @Override
    public Long getKey(FavRoute entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

}
