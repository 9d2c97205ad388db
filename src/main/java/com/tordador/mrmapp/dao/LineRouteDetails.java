package com.tordador.mrmapp.dao;

/**
 * Entity read and written by LineRouteDetailsDao.
 */
public class LineRouteDetails {

    /**
     * Only id can change after construction. lineId, routeName and stopCount are fixed by the
     * constructor and stay null with the no-arg constructor.
     */
    private Long id;
    private Integer lineId;
    private String routeName;
    private Integer stopCount;

    public LineRouteDetails() {
    }

    public LineRouteDetails(Long id, Integer lineId, String routeName, Integer stopCount) {
        this.id = id;
        this.lineId = lineId;
        this.routeName = routeName;
        this.stopCount = stopCount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getLineId() {
        return lineId;
    }

    public String getRouteName() {
        return routeName;
    }

    public Integer getStopCount() {
        return stopCount;
    }

}
