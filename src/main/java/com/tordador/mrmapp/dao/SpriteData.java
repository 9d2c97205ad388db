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
    /**
     * Position and size on the map: the MAP_X, MAP_Y, MAP_W and MAP_H columns.
     */
    private Integer x;
    private Integer y;
    private Integer width;
    private Integer height;
    private Integer mActive;
    private Integer mIdle;

    public SpriteData(Long id, Integer stationId, Integer lineId, String spriteType, Integer spriteX, Integer spriteY, Integer x, Integer y, Integer width, Integer height, Integer mActive, Integer mIdle) {
        this.id = id;
        this.stationId = stationId;
        this.lineId = lineId;
        this.spriteType = spriteType;
        this.spriteX = spriteX;
        this.spriteY = spriteY;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.mActive = mActive;
        this.mIdle = mIdle;
    }

    public Long getId() {
        return id;
    }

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

    public Integer getX() {
        return x;
    }

    public Integer getY() {
        return y;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getMActive() {
        return mActive;
    }

    public Integer getMIdle() {
        return mIdle;
    }

}
