package com.tordador.mrmapp.bean;

import android.util.SparseArray;

import com.tordador.mrmapp.dao.Route;

import java.util.ArrayList;
import java.util.List;

public class StationInfo {
	public int stationId;
	public Train station;
	public int lineId;
	public SparseArray<ServiceDetail> linesById;
	public List<Integer> linkedIds;
	public int platformCount;
	public int stopOrder;
	public Route facilities;
	
	/**
	 * Every reference field starts non-null so callers can fill it in place. The int fields start
	 * at 0.
	 */
	public StationInfo() {
		station = new Train();
		linesById = new SparseArray<ServiceDetail>();
		linkedIds = new ArrayList<Integer>();
		facilities = new Route();
	}
	
}
