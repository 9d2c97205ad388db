/*
 * Plain holder for one row read through LineDrawDao, with a line id, a from and a to station id, a
 * draw script string, and a stroke colour and width.
 */
package com.tordador.mrmapp.dao;

/**
 * Entity read and written by LineDrawDao.
 */
public class LineDraw {

    /**
     * Only id has a setter. The other six fields are set by the seven-argument constructor alone
     * and stay null after the no-argument one.
     */
    private Long id;
    private Integer lineId;
    private Integer fromStnId;
    private Integer toStnId;
    private String drawScript;
    private String strokeColor;
    private Integer strokeWidth;

    public LineDraw() {
    }

    public LineDraw(Long id, Integer lineId, Integer fromStnId, Integer toStnId, String drawScript, String strokeColor, Integer strokeWidth) {
        this.id = id;
        this.lineId = lineId;
        this.fromStnId = fromStnId;
        this.toStnId = toStnId;
        this.drawScript = drawScript;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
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

    public Integer getFromStnId() {
        return fromStnId;
    }

    public Integer getToStnId() {
        return toStnId;
    }

    public String getDrawScript() {
        return drawScript;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public Integer getStrokeWidth() {
        return strokeWidth;
    }

}
