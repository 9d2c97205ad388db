/*
 * Holds a route query. The endpoints start as new Stations and routes as an empty list, while date
 * stays null until it is set.
 */
package com.tordador.mrmapp.bean;

import com.tordador.mrmapp.dao.Station;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RouteSearch {

	public Station source;
	public Station destination;
	public Calendar date;
	
	public List<RouteOption>routes;
	
	public RouteSearch() {
		source = new Station();
		destination = new Station();
		
		routes = new ArrayList<RouteOption>();
	}

}
