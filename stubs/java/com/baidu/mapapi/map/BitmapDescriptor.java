/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which cannot be had here: a plain view that
 * keeps the map state (status, overlays) without drawing tiles. Only the members the app calls.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getResourceId() {
		return resourceId;
	}
}
