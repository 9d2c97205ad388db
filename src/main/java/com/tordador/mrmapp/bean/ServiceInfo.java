package com.tordador.mrmapp.bean;

/**
 * One stop of a train: TrainHaltActivity fills it from the schedule table and StopListAdapter
 * shows it.
 */
public class ServiceInfo {
	public int stationId;
	public String stationName;
	public int timeInMinutes;
	public String platformNo;
	public String platformSide;
}
