/*
 * greenDAO session holding the single WeightDataDao. Its config is cloned from the shared map and
 * given the requested identity scope, and clear empties that scope's cached entities.
 */
package com.sydenex.www.dingdinghospital.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig weightDataDaoConfig;

    private final WeightDataDao weightDataDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);
        // Cloned so the identity scope set up next belongs to this session and not to the template
        // config shared through the map.
        weightDataDaoConfig = daoConfigMap.get(WeightDataDao.class).clone();
        weightDataDaoConfig.initIdentityScope(type);
        weightDataDao = new WeightDataDao(weightDataDaoConfig, this);
        registerDao(WeightData.class, weightDataDao);
    }

    public void clear() {
        weightDataDaoConfig.getIdentityScope().clear();
    }

    public WeightDataDao getWeightDataDao() {
        return weightDataDao;
    }
}
