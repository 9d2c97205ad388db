/*
 * Plain mutable holder with public fields and no behaviour of its own. Loaders and screens set
 * whichever fields they know, and the rest keep Java defaults: 0, false or null.
 */
package com.tordador.mrmapp.bean;

/**
 * One train at a station. TrainListLoader and RouteTrainListFragment fill it from the schedule
 * tables, and RouteFragment fills one per route leg (StationInfo.train). fromId and toId are
 * the leg's own start and end stations; startStationName, endStationName and endStationCode are
 * the stations the train itself starts from and runs to.
 */
public class Train {
	public int trainId;
	public int fromId;
	public int toId;
	public String startStationName;
	public String endStationName;
	public String endStationCode;
	public int departureMinute;
	public int arrivalMinute;
	public int reserved;
	public int carCount;
	public String speed;
	public String specialType;
	public boolean sundayOnly;
	public boolean holidayOnly;
	public boolean notOnSunday;
	public String platformNo;
	public String platformSide;
}
