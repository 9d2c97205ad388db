/*
 * Holds one FavRouteDao and one NotifyMsgDao for a session: it clones each config registered by
 * InternalDaoMaster, so the identity scope chosen here belongs to this session, builds the two
 * DAOs on those clones and registers them by entity class.
 */
package com.tordador.mrmapp.dao.internal;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

public class InternalDaoSession extends de.greenrobot.dao.AbstractDaoSession {

    private final de.greenrobot.dao.internal.DaoConfig favRouteConfig;
    private final de.greenrobot.dao.internal.DaoConfig notifyMsgConfig;

    private final FavRouteDao favRouteDao;
    private final NotifyMsgDao notifyMsgDao;

    public InternalDaoSession(SQLiteDatabase db, de.greenrobot.dao.identityscope.IdentityScopeType type, Map<Class<? extends de.greenrobot.dao.AbstractDao<?, ?>>, de.greenrobot.dao.internal.DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps initIdentityScope from changing the master's shared config, so each
        // session has its own scope.
        favRouteConfig = daoConfigMap.get(FavRouteDao.class).clone();
        favRouteConfig.initIdentityScope(type);

        notifyMsgConfig = daoConfigMap.get(NotifyMsgDao.class).clone();
        notifyMsgConfig.initIdentityScope(type);

        favRouteDao = new FavRouteDao(favRouteConfig, this);
        notifyMsgDao = new NotifyMsgDao(notifyMsgConfig, this);

        // Lets the base session find the right DAO from an entity's class.
        registerDao(FavRoute.class, favRouteDao);
        registerDao(NotifyMsg.class, notifyMsgDao);
    }

    public FavRouteDao getFavRouteDao() {
        return favRouteDao;
    }

    public NotifyMsgDao getNotifyMsgDao() {
        return notifyMsgDao;
    }

}
