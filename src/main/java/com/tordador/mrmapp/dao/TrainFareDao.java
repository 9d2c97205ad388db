package com.tordador.mrmapp.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/** 
* DAO for table "TRAIN_FARE".
*/
public class TrainFareDao extends c.a.a.a_2 {

    public static final String TABLENAME = "TRAIN_FARE";

    /**
     * Properties of entity TrainFare.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 11 here match cursor offset+N in readEntity and bind index N+1 in
         * bindValues. Reordering or inserting an entry means changing all three in step.
         */
        public final static c.a.a.g Id = new c.a.a.g(0, Long.class, "id", true, "_id");
        public final static c.a.a.g FromId = new c.a.a.g(1, Integer.class, "fromId", false, "FROM_ID");
        public final static c.a.a.g ToId = new c.a.a.g(2, Integer.class, "toId", false, "TO_ID");
        public final static c.a.a.g LineId = new c.a.a.g(3, Integer.class, "lineId", false, "LINE_ID");
        public final static c.a.a.g Via = new c.a.a.g(4, String.class, "via", false, "VIA");
        public final static c.a.a.g Kms = new c.a.a.g(5, Integer.class, "kms", false, "KMS");
        public final static c.a.a.g Fare_2D = new c.a.a.g(6, Integer.class, "fare_2D", false, "FARE_2_D");
        public final static c.a.a.g Fare_1D = new c.a.a.g(7, Integer.class, "fare_1D", false, "FARE_1_D");
        public final static c.a.a.g Fare_2_1m = new c.a.a.g(8, Integer.class, "fare_2_1m", false, "FARE_2_1M");
        public final static c.a.a.g Fare_2_3m = new c.a.a.g(9, Integer.class, "fare_2_3m", false, "FARE_2_3M");
        public final static c.a.a.g Fare_1_1m = new c.a.a.g(10, Integer.class, "fare_1_1m", false, "FARE_1_1M");
        public final static c.a.a.g Fare_1_3m = new c.a.a.g(11, Integer.class, "fare_1_3m", false, "FARE_1_3M");
    }

    public TrainFareDao(c.a.a.b.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Binds the twelve columns in property order, using index = ordinal + 1. A null field is left
     * unbound, and SQLite treats an unbound parameter as NULL.
     */
    protected void bindValues(SQLiteStatement stmt, TrainFare entity) {
        // Clearing first stops a value bound for an earlier entity from staying in a parameter
        // that this entity skips because its field is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer fromId = entity.getFromId();
        if (fromId != null) {
            // Integer values are unboxed and widened to long here; readEntity narrows them back
            // with getInt.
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

    /** Untyped entry point of the base DAO; forwards to the typed method. */
    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        // Any object that is not a TrainFare throws ClassCastException on this cast.
        bindValues(stmt, (TrainFare) entity);
    }

    /**
     * The key is the first column at offset. A NULL there returns null, not 0.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    /**
     * Arguments follow the TrainFare constructor order, which must match the property ordinals.
     * The isNull checks turn NULL columns into null fields instead of numbers.
     */
    public TrainFare readEntity(Cursor cursor, int offset) {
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

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }
    
    /**
     * Writes the new row id back into the entity and returns the same value boxed.
     */
    protected Long updateKeyAfterInsert(TrainFare entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Object a(Object entity, long rowId) {
        // Any object that is not a TrainFare throws ClassCastException on this cast.
        return updateKeyAfterInsert((TrainFare) entity, rowId);
    }
    
    /**
     * A null entity yields null instead of throwing. An entity whose id is unset also yields null.
     */
    public Long getKey(TrainFare entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public Object a(Object entity) {
        // Any object that is not a TrainFare throws ClassCastException on this cast.
        return getKey((TrainFare) entity);
    }
      
}
