/*
 * Maps TrainFare objects to and from rows of TRAIN_FARE for greenDAO. Writes go through
 * bindValues, which fills a prepared statement in column order. Reads go through readEntity, which
 * builds a new TrainFare from a cursor starting at a given column offset. After an insert,
 * updateKeyAfterInsert copies the new row id into the entity, and getKey reads it back for the
 * identity scope.
 */
package com.tordador.mrmapp.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/** 
* DAO for table "TRAIN_FARE".
*/
public class TrainFareDao extends de.greenrobot.dao.AbstractDao<TrainFare, Long> {

    public static final String TABLENAME = "TRAIN_FARE";

    /**
     * Properties of entity TrainFare.
     */
    public static class Properties {
        /**
         * Each Property gives an ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the cursor column read at offset + ordinal and is one less than the bind
         * index, so reordering one means changing bindValues and readEntity as well.
         */
        public final static de.greenrobot.dao.Property Id = new de.greenrobot.dao.Property(0, Long.class, "id", true, "_id");
        public final static de.greenrobot.dao.Property FromId = new de.greenrobot.dao.Property(1, Integer.class, "fromId", false, "FROM_ID");
        public final static de.greenrobot.dao.Property ToId = new de.greenrobot.dao.Property(2, Integer.class, "toId", false, "TO_ID");
        public final static de.greenrobot.dao.Property LineId = new de.greenrobot.dao.Property(3, Integer.class, "lineId", false, "LINE_ID");
        public final static de.greenrobot.dao.Property Via = new de.greenrobot.dao.Property(4, String.class, "via", false, "VIA");
        public final static de.greenrobot.dao.Property Kms = new de.greenrobot.dao.Property(5, Integer.class, "kms", false, "KMS");
        public final static de.greenrobot.dao.Property Fare_2D = new de.greenrobot.dao.Property(6, Integer.class, "fare_2D", false, "FARE_2_D");
        public final static de.greenrobot.dao.Property Fare_1D = new de.greenrobot.dao.Property(7, Integer.class, "fare_1D", false, "FARE_1_D");
        public final static de.greenrobot.dao.Property Fare_2_1m = new de.greenrobot.dao.Property(8, Integer.class, "fare_2_1m", false, "FARE_2_1M");
        public final static de.greenrobot.dao.Property Fare_2_3m = new de.greenrobot.dao.Property(9, Integer.class, "fare_2_3m", false, "FARE_2_3M");
        public final static de.greenrobot.dao.Property Fare_1_1m = new de.greenrobot.dao.Property(10, Integer.class, "fare_1_1m", false, "FARE_1_1M");
        public final static de.greenrobot.dao.Property Fare_1_3m = new de.greenrobot.dao.Property(11, Integer.class, "fare_1_3m", false, "FARE_1_3M");
    }

    public TrainFareDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TrainFare entity) {
        // The statement is reused between entities and null fields are skipped instead of bound,
        // so clearing first makes each skipped parameter NULL rather than leaving the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL; after an insert, updateKeyAfterInsert stores the row
        // id SQLite returns.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer fromId = entity.getFromId();
        if (fromId != null) {
            // Bind indexes are one-based, so each is the Properties ordinal plus one: fromId,
            // ordinal 1, goes to parameter 2, and fare_1_3m, ordinal 11, goes to 12. The Integer
            // is unboxed and widened to long for bindLong.
            stmt.bindLong(2, fromId);
        }
 
        Integer toId = entity.getToId();
        if (toId != null) {
            stmt.bindLong(3, toId);
        }
 
        Integer lineId = entity.getLineId();
        if (lineId != null) {
            stmt.bindLong(4, lineId);
        }
 
        String via = entity.getVia();
        if (via != null) {
            // via is the only text column, so it uses bindString.
            stmt.bindString(5, via);
        }
 
        Integer kms = entity.getKms();
        if (kms != null) {
            stmt.bindLong(6, kms);
        }
 
        Integer fare_2D = entity.getFare2D();
        if (fare_2D != null) {
            stmt.bindLong(7, fare_2D);
        }
 
        Integer fare_1D = entity.getFare1D();
        if (fare_1D != null) {
            stmt.bindLong(8, fare_1D);
        }
 
        Integer fare_2_1m = entity.getFare21m();
        if (fare_2_1m != null) {
            stmt.bindLong(9, fare_2_1m);
        }
 
        Integer fare_2_3m = entity.getFare23m();
        if (fare_2_3m != null) {
            stmt.bindLong(10, fare_2_3m);
        }
 
        Integer fare_1_1m = entity.getFare11m();
        if (fare_1_1m != null) {
            stmt.bindLong(11, fare_1_1m);
        }
 
        Integer fare_1_3m = entity.getFare13m();
        if (fare_1_3m != null) {
            stmt.bindLong(12, fare_1_3m);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset; a NULL there gives a null key instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TrainFare readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus the ordinal. With offset 3, meaning the entity's columns
        // follow three others, kms comes from column 8. Each NULL column becomes null through the
        // isNull check.
        TrainFare entity = new TrainFare( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // fromId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // toId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // lineId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // via
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // kms
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // fare_2D
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // fare_1D
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // fare_2_1m
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // fare_2_3m
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // fare_1_1m
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // fare_1_3m
        );
        return entity;
    }

    /** Not used: its only caller, refresh(), is never called, and the entity has no setters. */
    @Override
    protected void readEntity(Cursor cursor, TrainFare entity, int offset) {
        throw new UnsupportedOperationException("refresh");
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    protected Long updateKeyAfterInsert(TrainFare entity, long rowId) {
        // Stores the row id SQLite reported in the entity and returns it as the key, so the
        // entity's id matches the inserted row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TrainFare entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
      
}
