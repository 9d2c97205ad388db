/*
 * One route choice that RouteChoiceLoader builds from a route record.
 */
package com.tordador.mrmapp.bean;

public class RouteOption {
	public String lineCode;
	public int stopCount;
	public String summary;
	public String stationIds;
	public int travelMinutes;
}
