/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which cannot be had here: a plain view that
 * keeps the map state (status, overlays) without drawing tiles. Only the members the app calls.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
	final LatLng target;
	final Float zoom;

	MapStatusUpdate(LatLng target, Float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
