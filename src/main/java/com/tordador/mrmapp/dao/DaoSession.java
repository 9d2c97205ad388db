package com.tordador.mrmapp.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

/**
 * Holds one DAO per entity table. Each DAO is built on its own object taken from the daoConfigMap
 * entry for its class.
 */
public class DaoSession extends c.a.a.c_2 {

    private final c.a.a.b.a_2 lineIdentityScope;
    private final c.a.a.b.a_2 stationIdentityScope;
    private final c.a.a.b.a_2 stationRouteMappingIdentityScope;
    private final c.a.a.b.a_2 lineDrawIdentityScope;
    private final c.a.a.b.a_2 lineRouteDetailsIdentityScope;
    private final c.a.a.b.a_2 spriteDataIdentityScope;
    private final c.a.a.b.a_2 trainFareIdentityScope;

    private final LineDao lineDao;
    private final StationDao stationDao;
    private final StationRouteMappingDao stationRouteMappingDao;
    private final LineDrawDao lineDrawDao;
    private final LineRouteDetailsDao lineRouteDetailsDao;
    private final SpriteDataDao spriteDataDao;
    private final TrainFareDao trainFareDao;

    /**
     * daoConfigMap must contain all seven DAO classes. For a missing one, get returns null and the
     * chained a() call throws NullPointerException.
     */
    public DaoSession(SQLiteDatabase db, c.a.a.a.d_2 type, Map<Class<? extends c.a.a.a_2<?, ?>>, c.a.a.b.a_2> daoConfigMap) {
        super(db);

        lineIdentityScope = daoConfigMap.get(LineDao.class).a();
        // The same type argument is applied to all seven objects.
        lineIdentityScope.a(type);

        stationIdentityScope = daoConfigMap.get(StationDao.class).a();
        stationIdentityScope.a(type);

        stationRouteMappingIdentityScope = daoConfigMap.get(StationRouteMappingDao.class).a();
        stationRouteMappingIdentityScope.a(type);

        lineDrawIdentityScope = daoConfigMap.get(LineDrawDao.class).a();
        lineDrawIdentityScope.a(type);

        lineRouteDetailsIdentityScope = daoConfigMap.get(LineRouteDetailsDao.class).a();
        lineRouteDetailsIdentityScope.a(type);

        spriteDataIdentityScope = daoConfigMap.get(SpriteDataDao.class).a();
        spriteDataIdentityScope.a(type);

        trainFareIdentityScope = daoConfigMap.get(TrainFareDao.class).a();
        trainFareIdentityScope.a(type);

        // The DAOs are built only after every scope field above is set, because each DAO takes its
        // scope in its constructor.
        lineDao = new LineDao(lineIdentityScope, this);
        stationDao = new StationDao(stationIdentityScope, this);
        stationRouteMappingDao = new StationRouteMappingDao(stationRouteMappingIdentityScope, this);
        lineDrawDao = new LineDrawDao(lineDrawIdentityScope, this);
        lineRouteDetailsDao = new LineRouteDetailsDao(lineRouteDetailsIdentityScope, this);
        spriteDataDao = new SpriteDataDao(spriteDataIdentityScope, this);
        trainFareDao = new TrainFareDao(trainFareIdentityScope, this);

        // Pairs each entity class with its DAO. Route goes with lineDao and RouteRecord with
        // stationRouteMappingDao, so those names do not match their DAO names.
        a(Route.class, lineDao);
        a(Station.class, stationDao);
        a(RouteRecord.class, stationRouteMappingDao);
        a(LineDraw.class, lineDrawDao);
        a(LineRouteDetails.class, lineRouteDetailsDao);
        a(SpriteData.class, spriteDataDao);
        a(TrainFare.class, trainFareDao);
    }
    
    public LineDao getLineDao() {
        return lineDao;
    }

    public StationDao getStationDao() {
        return stationDao;
    }

    public StationRouteMappingDao getStationRouteMappingDao() {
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
