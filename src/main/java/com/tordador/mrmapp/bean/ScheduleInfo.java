/*
 * Plain holder of text fields with no behaviour. Every field starts as an empty string rather than
 * null, so a field never filled can be split or appended to without a null check.
 */
package com.tordador.mrmapp.bean;

/**
 * The timetable header of one station and line. Each list is a comma-prefixed text of distinct
 * values, e.g. ",5,9", and starts empty.
 */
public class ScheduleInfo {
	public String directions = "";
	public String speeds = "";
	public String platformNos = "";
	public String carCounts = "";
	public String upStationIds = "";
	public String upStartIds = "";
	public String upTowardCodes = "";
	public String upTowardName = "";
	public String downStationIds = "";
	public String downStartIds = "";
	public String downTowardCodes = "";
	public String downTowardName = "";
}
