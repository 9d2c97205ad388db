/*
 * Holds one station row read through StationDao: a name, a code, coordinates and an address string
 * that getLineIds also returns.
 */
package com.tordador.mrmapp.dao;

/**
 * Entity read and written by StationDao.
 */
public class Station {

    private Long id;
    private String name;
    private String code;
    private Float latitude;
    private Float longitude;
    private String address;
    
    /**
     * No constructor sets these, so every new Station starts with 0 and false, and they change
     * only by direct assignment.
     */
    public int sortOrder;
    public boolean isInterchange;
    public boolean isExpress;

    public Station() {
    }

    public Station(Long id, String name, String code, Float latitude, Float longitude, String address) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Besides setId, this is the only setter; the other constructor fields are fixed after
     * construction.
     */
    public void setName(String name){
    	this.name = name;
    }
    
    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public Float getLatitude() {
        return latitude;
    }

    public Float getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    /**
     * The LINE_IDS column: the station's comma-separated line ids, kept in address.
     */
    public String getLineIds() {
        return address;
    }

}
