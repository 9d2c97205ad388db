/*
 * Carries one fare row: a from id, a to id, a line id, a via string, a kms value and six fare
 * values. All are boxed types, so a NULL column stays null.
 */
package com.tordador.mrmapp.dao;

/**
 * Entity mapped to table "TRAIN_FARE".
 */
public class TrainFare {

    /**
     * id is the only field with a setter; TrainFareDao uses it to store the row id after an
     * insert. The other eleven fields are set only by the twelve-argument constructor.
     */
    private Long id;
    private Integer fromId;
    private Integer toId;
    private Integer lineId;
    private String via;
    private Integer kms;
    /**
     * Getter names drop the underscores of the TrainFareDao.Properties names. For example,
     * getFare21m reads fare21m, which is property Fare_2_1m and column FARE_2_1M.
     */
    private Integer fare2D;
    private Integer fare1D;
    private Integer fare21m;
    private Integer fare23m;
    private Integer fare11m;
    private Integer fare13m;

    public TrainFare() {
    }

    public TrainFare(Long id, Integer fromId, Integer toId, Integer lineId, String via, Integer kms, Integer fare2D, Integer fare1D, Integer fare21m, Integer fare23m, Integer fare11m, Integer fare13m) {
        this.id = id;
        this.fromId = fromId;
        this.toId = toId;
        this.lineId = lineId;
        this.via = via;
        this.kms = kms;
        this.fare2D = fare2D;
        this.fare1D = fare1D;
        this.fare21m = fare21m;
        this.fare23m = fare23m;
        this.fare11m = fare11m;
        this.fare13m = fare13m;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getFromId() {
        return fromId;
    }

    public Integer getToId() {
        return toId;
    }

    public Integer getLineId() {
        return lineId;
    }

    public String getVia() {
        return via;
    }

    public Integer getKms() {
        return kms;
    }

    public Integer getFare2D() {
        return fare2D;
    }

    public Integer getFare1D() {
        return fare1D;
    }

    public Integer getFare21m() {
        return fare21m;
    }

    public Integer getFare23m() {
        return fare23m;
    }

    public Integer getFare11m() {
        return fare11m;
    }

    public Integer getFare13m() {
        return fare13m;
    }

}
