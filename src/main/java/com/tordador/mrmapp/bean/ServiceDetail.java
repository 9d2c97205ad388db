package com.tordador.mrmapp.bean;

/**
 * StationInfo holds these keyed by line id in linesById.
 */
public class ServiceDetail {
	public int serviceCode;
	public String serviceName;
	public String startTime;
	public String endTime;
	public int sequence;
}
