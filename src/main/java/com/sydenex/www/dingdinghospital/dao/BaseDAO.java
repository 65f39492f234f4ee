/*
 * Process-wide singleton that opens the xywy.db database once and keeps one DaoMaster and one
 * DaoSession in static fields; the weight DAO is handed out from that session.
 */
package com.sydenex.www.dingdinghospital.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class BaseDAO {
    private String DATABASE_NAME = "xywy.db";
    private SQLiteDatabase db;
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    private static BaseDAO baseDao = null;

    private BaseDAO(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DATABASE_NAME, null);
        if (db == null) {
            db = helper.getWritableDatabase();
        }
        if (daoMaster == null) {
            daoMaster = new DaoMaster(db);
        }
        if (daoSession == null) {
            daoSession = daoMaster.newSession();
        }
    }

    /**
     * Synchronized so concurrent first calls build one instance; only the first caller's context
     * opens the database.
     */
    public static synchronized BaseDAO getInstance(Context context) {
        if (baseDao == null) {
            baseDao = new BaseDAO(context);
        }
        return baseDao;
    }

    public WeightDataDao getWeightDataDao(){
        return daoSession.getWeightDataDao();
    }


    /**
     * Empties the weight table, the only table this session exposes.
     */
    public void deleteAllTable() {
        getWeightDataDao().deleteAll();
    }
}
