/*
 * Holds one stored route option between two stations. Its three pipe-separated texts describe the
 * same journey and must stay in step. A route that changes line once has one change station and
 * two legs, so lineCode and stationTimes each hold two values. A direct route has "0" in
 * stationIds and a single leg. Apart from setId, every field is fixed by the constructor.
 */
package com.tordador.mrmapp.dao;

/**
 * Entity read and written by StationRouteMappingDao: one route option between two stations.
 */
public class RouteRecord {

    private Long id;
    private int sourceStationId;
    private int destStationId;
    /** ROUTE: the stations where the route changes line, pipe-separated ("0" for none). */
    private String stationIds;
    /**
     * Boxed, so a record may have no priority.
     */
    private Short priority;
    /** LINES: the line of each leg, pipe-separated. */
    private String lineCode;
    /** TIME: the minutes of each leg, pipe-separated. */
    private String stationTimes;
    /**
     * Boxed Boolean: a caller that unboxes getActive() throws when the column was null.
     */
    private Boolean active;

    public RouteRecord(Long id, int sourceStationId, int destStationId, String stationIds, Short priority, String lineCode, String stationTimes, Boolean active) {
        this.id = id;
        this.sourceStationId = sourceStationId;
        this.destStationId = destStationId;
        this.stationIds = stationIds;
        this.priority = priority;
        this.lineCode = lineCode;
        this.stationTimes = stationTimes;
        this.active = active;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSourceStationId() {
        return sourceStationId;
    }

    public int getDestStationId() {
        return destStationId;
    }

    public String getStationIds() {
        return stationIds;
    }

    public Short getPriority() {
        return priority;
    }

    public String getLineCode() {
        return lineCode;
    }

    public String getStationTimes() {
        return stationTimes;
    }

    public Boolean getActive() {
        return active;
    }

}
