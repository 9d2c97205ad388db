/*
 * Maps NotifyMsg to the NOTIFY_MSG table for greenDAO: createTable defines the columns, bindValues
 * writes an entity into a prepared statement, readEntity builds one from a cursor row, and
 * updateKeyAfterInsert stores the new row id in the entity. The Property ordinals, the CREATE
 * TABLE column order, the bind indexes (ordinal plus one) and the cursor offsets must all stay in
 * step.
 */
package com.tordador.mrmapp.dao.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.Property;

public class NotifyMsgDao extends de.greenrobot.dao.AbstractDao<NotifyMsg, Long> {

    /**
     * Same table name as the quoted name in createTable; InternalDaoMaster creates it through
     * createAllTables.
     */
    public static final String TABLENAME = "NOTIFY_MSG";

    /**
     * Properties of entity NotifyMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks Id as the only primary-key property, mapped to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Header = new Property(2, String.class, "header", false, "HEADER");
        public final static Property Alert = new Property(3, String.class, "alert", false, "ALERT");
        public final static Property JsonData = new Property(4, String.class, "jsonData", false, "JSON_DATA");
        public final static Property GeneratedOn = new Property(5, Long.class, "generatedOn", false, "GENERATED_ON");
        public final static Property Active = new Property(6, boolean.class, "active", false, "ACTIVE");
    }

    public NotifyMsgDao(de.greenrobot.dao.internal.DaoConfig config, InternalDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // True lets the statement skip a table that already exists instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'NOTIFY_MSG' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'TITLE' TEXT(120)," + // 1: title
                "'HEADER' TEXT(10)," + // 2: header
                "'ALERT' TEXT(240)," + // 3: alert
                "'JSON_DATA' TEXT(4000)," + // 4: jsonData
                "'GENERATED_ON' INTEGER," + // 5: generatedOn
                "'ACTIVE' INTEGER(1) NOT NULL );"); // 6: active
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NotifyMsg entity) {
        // Null fields are skipped below, so clearing is needed to keep a previous entity's values
        // from staying bound in the reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays NULL, so the AUTOINCREMENT key gets a new row id on insert.
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            // Indexes start at 1, so each index is the Property ordinal plus one; for example
            // title has ordinal 1 and binds at 2.
            stmt.bindString(2, title);
        }
 
        String header = entity.getHeader();
        if (header != null) {
            stmt.bindString(3, header);
        }
 
        String alert = entity.getAlert();
        if (alert != null) {
            stmt.bindString(4, alert);
        }
 
        String jsonData = entity.getJsonData();
        if (jsonData != null) {
            stmt.bindString(5, jsonData);
        }
 
        Long generatedOn = entity.getGeneratedOn();
        if (generatedOn != null) {
            stmt.bindLong(6, generatedOn);
        }
        // The active flag is stored as 1 or 0 in a NOT NULL column; readEntity treats any nonzero
        // value as true.
        stmt.bindLong(7, entity.getActive() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, and _id is the first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NotifyMsg readEntity(Cursor cursor, int offset) {
        // Every column except active accepts null, so each is checked with isNull and comes back
        // as null rather than 0 or an empty value.
        NotifyMsg entity = new NotifyMsg( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // header
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // alert
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // jsonData
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // generatedOn
            cursor.getShort(offset + 6) != 0 // active
        );
        return entity;
    }

    /** Not used: its only caller, refresh(), is never called. */
    @Override
    protected void readEntity(Cursor cursor, NotifyMsg entity, int offset) {
        throw new UnsupportedOperationException("refresh");
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True lets update() rewrite existing notification rows.
        return true;
    }
    
    protected Long setKeyAndReturn(NotifyMsg entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long updateKeyAfterInsert(NotifyMsg entity, long rowId) {
        return setKeyAndReturn(entity, rowId);
    }

    @Override
    public Long getKey(NotifyMsg entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

}
