/*
 * Holds one map sprite row. Every field is boxed, so any column may be null, and the getters
 * return the values as stored. Unboxing a getter's result into an int therefore throws for a null
 * column. Only id can change after construction, through setId.
 */
package com.tordador.mrmapp.dao;

/**
 * Entity read and written by SpriteDataDao: a sprite on the map, such as a station's 'Marker'.
 */
public class SpriteData {

    private Long id;
    private Integer stationId;
    private Integer lineId;
    private String spriteType;
    private Integer spriteX;
    private Integer spriteY;
    private Integer mapX;
    private Integer mapY;
    private Integer mapW;
    private Integer mapH;
    private Integer mActive;
    private Integer mIdle;

    /**
     * Arguments come in field order, and several neighbouring ones share the type Integer.
     * Swapping two of them in a call compiles without error but stores the values in the wrong
     * fields.
     */
    public SpriteData(Long id, Integer stationId, Integer lineId, String spriteType, Integer spriteX, Integer spriteY, Integer mapX, Integer mapY, Integer mapW, Integer mapH, Integer mActive, Integer mIdle) {
        this.id = id;
        this.stationId = stationId;
        this.lineId = lineId;
        this.spriteType = spriteType;
        this.spriteX = spriteX;
        this.spriteY = spriteY;
        this.mapX = mapX;
        this.mapY = mapY;
        this.mapW = mapW;
        this.mapH = mapH;
        this.mActive = mActive;
        this.mIdle = mIdle;
    }

    public Long getId() {
        return id;
    }

    /**
     * The only setter; it lets a row get its id assigned after the object already exists.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Integer getStationId() {
        return stationId;
    }

    public Integer getLineId() {
        return lineId;
    }

    public String getSpriteType() {
        return spriteType;
    }

    public Integer getSpriteX() {
        return spriteX;
    }

    public Integer getSpriteY() {
        return spriteY;
    }

    public Integer getMapX() {
        return mapX;
    }

    public Integer getMapY() {
        return mapY;
    }

    public Integer getMapW() {
        return mapW;
    }

    public Integer getMapH() {
        return mapH;
    }

    public Integer getMActive() {
        return mActive;
    }

    public Integer getMIdle() {
        return mIdle;
    }

}
