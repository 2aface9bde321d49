/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which cannot be had here: a plain view that
 * keeps the map state (status, overlays) without drawing tiles. Only the members the app calls.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
	private LatLng location;

	public LatLng getLocation() {
		return location;
	}
}
