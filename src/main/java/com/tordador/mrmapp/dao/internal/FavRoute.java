/*
 * Holds one stored route row: source and destination ids, a route id, two text columns, a
 * favourite flag, modification and sync timestamps, a usage count and an active flag. FavRouteDao
 * copies these fields to and from the FAV_ROUTE columns, and InternalDaoManager reads and changes
 * them to list, remove and sync routes. The two public name fields are not stored; they are filled
 * only for display.
 */
package com.tordador.mrmapp.dao.internal;

public class FavRoute {

    private Long id;
    /**
     * srcId, dstId and routeId have no setters, so they are fixed by the constructor;
     * InternalDaoManager matches on all three to find a route.
     */
    private int srcId;
    private int dstId;
    private int routeId;
    private String jxIdLst;
    private String routeStr;
    private boolean favourite;
    /**
     * Sort key for every route list in InternalDaoManager, newest first; the column accepts null.
     */
    private Long lastModified;
    /**
     * Null means the row still has to be synced: listUnsyncedRoutes selects rows where it is null,
     * markRouteSynced stamps it with the current millis, and removeRoute clears it again.
     */
    private Long syncedOn;
    private Integer usageCount;
    /**
     * False marks a route removed after it was synced; the display queries only return rows where
     * this is true.
     */
    private boolean active;

    public FavRoute() {
    }

    /**
     * Argument order follows the column indexes 0 to 10 that FavRouteDao.readEntity reads;
     * InternalDaoManager also uses it to build unsaved header rows with a null id and the label in
     * routeStr.
     */
    public FavRoute(Long id, int srcId, int dstId, int routeId, String jxIdLst, String routeStr, boolean favourite, Long lastModified, Long syncedOn, Integer usageCount, boolean active) {
        this.id = id;
        this.srcId = srcId;
        this.dstId = dstId;
        this.routeId = routeId;
        this.jxIdLst = jxIdLst;
        this.routeStr = routeStr;
        this.favourite = favourite;
        this.lastModified = lastModified;
        this.syncedOn = syncedOn;
        this.usageCount = usageCount;
        this.active = active;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSrcId() {
        return srcId;
    }

    public int getDstId() {
        return dstId;
    }

    public int getRouteOption() {
        return routeId;
    }

    public String getJunctionIds() {
        return jxIdLst;
    }

    public String getJunctionNames() {
        return routeStr;
    }

    public boolean getFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    /**
     * Reads and writes the same field as getFavourite and setFavourite; bindValues uses
     * getFavourite.
     */
    public boolean isFavorite() {
        return favourite;
    }

    public void setFavorite(boolean favourite) {
        this.favourite = favourite;
    }

    public Long getLastModified() {
        return lastModified;
    }

    public void setLastModified(Long lastModified) {
        this.lastModified = lastModified;
    }

    public Long getSyncedOn() {
        return syncedOn;
    }

    public void setSyncedOn(Long syncedOn) {
        this.syncedOn = syncedOn;
    }

    public Integer getUsageCount() {
        return usageCount;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Not in Properties, bindValues or readEntity, so they are null after a read until
     * InternalDaoManager fills them from MRMApp station lookups.
     */
    public String srcName;
    public String dstName;

}
