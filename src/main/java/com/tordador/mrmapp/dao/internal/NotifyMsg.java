/*
 * Holds one stored notification: title, header, alert text, a JSON payload string, a generation
 * time and an active flag. NotifyMsgDao maps these fields to the NOTIFY_MSG columns in constructor
 * order, and InternalDaoManager saves, lists and clears them.
 */
package com.tordador.mrmapp.dao.internal;

public class NotifyMsg {

    private Long id;
    private String title;
    private String header;
    private String alert;
    /**
     * Has no setter, so it is set only through the constructor.
     */
    private String jsonData;
    /**
     * listNotifications orders by this value, newest first.
     */
    private Long generatedOn;
    /**
     * listNotifications returns only rows where this is true.
     */
    private boolean active;

    public NotifyMsg() {
    }

    /**
     * Argument order follows the column indexes 0 to 6 that NotifyMsgDao.readEntity reads.
     */
    public NotifyMsg(Long id, String title, String header, String alert, String jsonData, Long generatedOn, boolean active) {
        this.id = id;
        this.title = title;
        this.header = header;
        this.alert = alert;
        this.jsonData = jsonData;
        this.generatedOn = generatedOn;
        this.active = active;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getJsonData() {
        return jsonData;
    }

    public Long getGeneratedOn() {
        return generatedOn;
    }

    public void setGeneratedOn(Long generatedOn) {
        this.generatedOn = generatedOn;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

}
