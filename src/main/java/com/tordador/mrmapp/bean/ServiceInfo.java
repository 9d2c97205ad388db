package com.tordador.mrmapp.bean;

/**
 * This has the same fields as ServiceDetail but is a separate type, so values must be copied
 * between them.
 */
public class ServiceInfo {
	public int serviceCode;
	public String serviceName;
	public String startTime;
	public String endTime;
	public int sequence;
}
