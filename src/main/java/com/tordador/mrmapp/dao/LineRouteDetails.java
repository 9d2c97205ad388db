package com.tordador.mrmapp.dao;

/**
 * Entity read and written by LineRouteDetailsDao.
 */
public class LineRouteDetails {

    /**
     * Only id can change after construction. lineId, routeInfo and orderNo are fixed by the
     * constructor and stay null with the no-arg constructor.
     */
    private Long id;
    private Integer lineId;
    private String routeInfo;
    private Integer orderNo;

    public LineRouteDetails() {
    }

    public LineRouteDetails(Long id, Integer lineId, String routeInfo, Integer orderNo) {
        this.id = id;
        this.lineId = lineId;
        this.routeInfo = routeInfo;
        this.orderNo = orderNo;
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

    public String getRouteInfo() {
        return routeInfo;
    }

    public Integer getOrderNo() {
        return orderNo;
    }

}
