/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which cannot be had here: a plain view that
 * keeps the map state (status, overlays) without drawing tiles. Only the members the app calls.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;

	private MapStatus mapStatus = new MapStatus(null, 12f);
	private final List<OverlayOptions> overlays = new ArrayList<>();

	public void setMapType(int type) {
	}

	public void addOverlay(OverlayOptions options) {
		overlays.add(options);
	}

	public void clear() {
		overlays.clear();
	}

	public List<OverlayOptions> getOverlays() {
		return overlays;
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = new MapStatus(update.target, update.zoom == null ? mapStatus.zoom : update.zoom);
	}

	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}
}
