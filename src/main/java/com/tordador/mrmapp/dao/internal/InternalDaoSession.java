package com.tordador.mrmapp.dao.internal;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

public class InternalDaoSession extends c.a.a.c_2 {

    private final c.a.a.b.a_2 favRouteConfig;
    private final c.a.a.b.a_2 notifyMsgConfig;

    private final FavRouteDao favRouteDao;
    private final NotifyMsgDao notifyMsgDao;

    /**
     * Each DAO's config comes from its daoConfigMap entry. If the map lacks either DAO class, get
     * returns null and this constructor throws NullPointerException.
     */
    public InternalDaoSession(SQLiteDatabase db, c.a.a.a.d_2 type, Map<Class<? extends c.a.a.a_2<?, ?>>, c.a.a.b.a_2> daoConfigMap) {
        super(db);

        favRouteConfig = daoConfigMap.get(FavRouteDao.class).a();
        favRouteConfig.a(type);

        notifyMsgConfig = daoConfigMap.get(NotifyMsgDao.class).a();
        notifyMsgConfig.a(type);

        favRouteDao = new FavRouteDao(favRouteConfig, this);
        notifyMsgDao = new NotifyMsgDao(notifyMsgConfig, this);

        a(FavRoute.class, favRouteDao);
        a(NotifyMsg.class, notifyMsgDao);
    }

    public FavRouteDao getFavRouteDao() {
        return favRouteDao;
    }

    public NotifyMsgDao getNotifyMsgDao() {
        return notifyMsgDao;
    }

}
