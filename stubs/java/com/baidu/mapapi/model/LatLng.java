/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which cannot be had here: a plain view that
 * keeps the map state (status, overlays) without drawing tiles. Only the members the app calls.
 */
package com.baidu.mapapi.model;

public class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public String toString() {
		return "latitude: " + latitude + ", longitude: " + longitude;
	}
}
