/*
 * Builds one DAO per table for a single session. Each DAO's DaoConfig is copied out of the map
 * DaoMaster filled, given its own identity scope of the requested type, and then passed to the DAO
 * constructor. The DAOs are also registered by entity class so generic session calls can find
 * them, and getters expose them to callers. Every DAO shares this session and its one database
 * handle.
 */
package com.tordador.mrmapp.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

public class DaoSession extends de.greenrobot.dao.AbstractDaoSession {

    /**
     * Per-session copies of the master's configs. Each one carries the identity-scope cache of its
     * DAO, so sessions do not share cached entities.
     */
    private final de.greenrobot.dao.internal.DaoConfig lineIdentityScope;
    private final de.greenrobot.dao.internal.DaoConfig stationIdentityScope;
    private final de.greenrobot.dao.internal.DaoConfig stationRouteMappingIdentityScope;
    private final de.greenrobot.dao.internal.DaoConfig lineDrawIdentityScope;
    private final de.greenrobot.dao.internal.DaoConfig lineRouteDetailsIdentityScope;
    private final de.greenrobot.dao.internal.DaoConfig spriteDataIdentityScope;
    private final de.greenrobot.dao.internal.DaoConfig trainFareIdentityScope;

    private final LineDao lineDao;
    private final StationDao stationDao;
    private final StationRouteMappingDao stationRouteMappingDao;
    private final LineDrawDao lineDrawDao;
    private final LineRouteDetailsDao lineRouteDetailsDao;
    private final SpriteDataDao spriteDataDao;
    private final TrainFareDao trainFareDao;

    /**
     * daoConfigMap must contain all seven DAO classes. For a missing one, get returns null and the
     * chained clone() call throws NullPointerException.
     */
    public DaoSession(SQLiteDatabase db, de.greenrobot.dao.identityscope.IdentityScopeType type, Map<Class<? extends de.greenrobot.dao.AbstractDao<?, ?>>, de.greenrobot.dao.internal.DaoConfig> daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the new cache on this session's copy instead of
        // on the shared config in daoConfigMap.
        lineIdentityScope = daoConfigMap.get(LineDao.class).clone();
        lineIdentityScope.initIdentityScope(type);

        stationIdentityScope = daoConfigMap.get(StationDao.class).clone();
        stationIdentityScope.initIdentityScope(type);

        stationRouteMappingIdentityScope = daoConfigMap.get(StationRouteMappingDao.class).clone();
        stationRouteMappingIdentityScope.initIdentityScope(type);

        lineDrawIdentityScope = daoConfigMap.get(LineDrawDao.class).clone();
        lineDrawIdentityScope.initIdentityScope(type);

        lineRouteDetailsIdentityScope = daoConfigMap.get(LineRouteDetailsDao.class).clone();
        lineRouteDetailsIdentityScope.initIdentityScope(type);

        spriteDataIdentityScope = daoConfigMap.get(SpriteDataDao.class).clone();
        spriteDataIdentityScope.initIdentityScope(type);

        trainFareIdentityScope = daoConfigMap.get(TrainFareDao.class).clone();
        trainFareIdentityScope.initIdentityScope(type);

        // AbstractDao reads the config's identity scope in its constructor, so every scope must be
        // initialized before this point; otherwise the DAOs would run without one.
        lineDao = new LineDao(lineIdentityScope, this);
        stationDao = new StationDao(stationIdentityScope, this);
        stationRouteMappingDao = new StationRouteMappingDao(stationRouteMappingIdentityScope, this);
        lineDrawDao = new LineDrawDao(lineDrawIdentityScope, this);
        lineRouteDetailsDao = new LineRouteDetailsDao(lineRouteDetailsIdentityScope, this);
        spriteDataDao = new SpriteDataDao(spriteDataIdentityScope, this);
        trainFareDao = new TrainFareDao(trainFareIdentityScope, this);

        // Maps each entity class to its DAO, so session-level calls such as insert(entity) or
        // load(Class, key) pick the DAO from the entity's class. Route and RouteRecord are the
        // entity classes handled by LineDao and StationRouteMappingDao.
        registerDao(Route.class, lineDao);
        registerDao(Station.class, stationDao);
        registerDao(RouteRecord.class, stationRouteMappingDao);
        registerDao(LineDraw.class, lineDrawDao);
        registerDao(LineRouteDetails.class, lineRouteDetailsDao);
        registerDao(SpriteData.class, spriteDataDao);
        registerDao(TrainFare.class, trainFareDao);
    }
    
    public LineDao getLineDao() {
        return lineDao;
    }

    public StationDao getStationDao() {
        return stationDao;
    }

    /**
     * Returns the StationRouteMappingDao, which is the DAO registered for RouteRecord.
     */
    public StationRouteMappingDao getRouteRecordDao() {
        return stationRouteMappingDao;
    }

    public LineDrawDao getLineDrawDao() {
        return lineDrawDao;
    }

    public LineRouteDetailsDao getLineRouteDetailsDao() {
        return lineRouteDetailsDao;
    }

    public SpriteDataDao getSpriteDataDao() {
        return spriteDataDao;
    }

    public TrainFareDao getTrainFareDao() {
        return trainFareDao;
    }

}
