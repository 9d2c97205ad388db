package com.tordador.mrmapp.bean;

/**
 * StationInfo holds these keyed by station id in stopsById.
 */
public class ServiceDetail {
	public int stationId;
	public String stationName;
	public String platformNo;
	public String platformSide;
	public int timeInMinutes;
}
