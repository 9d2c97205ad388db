package com.tordador.mrmapp.dao;

/**
 * Entity read and written by LineDrawDao.
 */
public class LineDraw {

    /**
     * Every field is boxed and may be null, and the no-arg constructor leaves them all null. Only
     * id has a setter, so the other values can be set only through the full constructor.
     */
    private Long id;
    private Integer lineId;
    private Integer pointX;
    private Integer pointY;
    private String name;
    private String description;
    private Integer width;

    public LineDraw() {
    }

    public LineDraw(Long id, Integer lineId, Integer pointX, Integer pointY, String name, String description, Integer width) {
        this.id = id;
        this.lineId = lineId;
        this.pointX = pointX;
        this.pointY = pointY;
        this.name = name;
        this.description = description;
        this.width = width;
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

    public Integer getPointX() {
        return pointX;
    }

    public Integer getPointY() {
        return pointY;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Integer getWidth() {
        return width;
    }

}
