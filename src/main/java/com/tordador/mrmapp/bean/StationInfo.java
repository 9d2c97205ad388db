/*
 * Holds a Train, a Route, ServiceDetail entries keyed by station id in stopsById, linked ids and
 * counts. The constructor creates every object field empty, so none of them starts null.
 */
package com.tordador.mrmapp.bean;

import android.util.SparseArray;

import com.tordador.mrmapp.dao.Route;

import java.util.ArrayList;
import java.util.List;

public class StationInfo {
	public int stopCount;
	public Train train;
	public int stationCount;
	public SparseArray<ServiceDetail> stopsById;
	public List<Integer> linkedIds;
	public int durationMinutes;
	public int waitMinutes;
	public Route line;
	
	public StationInfo() {
		train = new Train();
		stopsById = new SparseArray<ServiceDetail>();
		linkedIds = new ArrayList<Integer>();
		line = new Route();
	}
	
}
