/*
 * greenDAO mapping between WeightData and the table tb_weight_ata, which has four columns and no
 * primary key. bindValues copies an entity's fields into an insert statement, and readEntity
 * builds or refills an entity from a cursor row. The key methods return null because the key type
 * is Void. The Properties constants give WeightDataProvider typed columns for its where and
 * orderAsc clauses.
 */
package com.sydenex.www.dingdinghospital.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "tb_weight_ata".
*/
public class WeightDataDao extends AbstractDao<WeightData, Void> {

    public static final String TABLENAME = "tb_weight_ata";

    /**
     * Properties of entity WeightData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal: it must equal the cursor offset used in
         * readEntity and the bind index minus one in bindValues.
         */
        public final static Property Uid = new Property(0, String.class, "uid", false, "UID");
        public final static Property Data_time = new Property(1, Long.class, "data_time", false, "DATA_TIME");
        public final static Property Weight = new Property(2, Float.class, "weight", false, "WEIGHT");
        public final static Property Bmi = new Property(3, Float.class, "bmi", false, "BMI");
    }


    public WeightDataDao(DaoConfig config) {
        super(config);
    }
    
    public WeightDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS 'tb_weight_ata',
        // so running it against an existing table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'tb_weight_ata' (" + //
                "'UID' TEXT," + // 0: uid
                "'DATA_TIME' INTEGER," + // 1: data_time
                "'WEIGHT' REAL," + // 2: weight
                "'BMI' REAL);"); // 3: bmi
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'tb_weight_ata'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, WeightData entity) {
        // Cleared first so a value bound for a previous entity does not stay on a column whose
        // field is now null; unbound parameters are written as NULL.
        stmt.clearBindings();
 
        String uid = entity.getUid();
        if (uid != null) {
            // Statement bind indexes start at 1, so uid binds at 1 while it is cursor column 0.
            stmt.bindString(1, uid);
        }
 
        Long data_time = entity.getData_time();
        if (data_time != null) {
            stmt.bindLong(2, data_time);
        }
 
        Float weight = entity.getWeight();
        if (weight != null) {
            // The Float widens to double for the REAL column.
            stmt.bindDouble(3, weight);
        }
 
        Float bmi = entity.getBmi();
        if (bmi != null) {
            stmt.bindDouble(4, bmi);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no primary key column there is nothing to read as a key.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public WeightData readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start; each column is
        // null-checked so a NULL stays null instead of becoming 0.
        WeightData entity = new WeightData( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // data_time
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2), // weight
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3) // bmi
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WeightData entity, int offset) {
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setData_time(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setWeight(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        entity.setBmi(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(WeightData entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(WeightData entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    

}
