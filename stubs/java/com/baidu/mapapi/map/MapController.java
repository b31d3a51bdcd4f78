package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/*
 * Stand-in for the map SDK's MapController: keeps the point the map is moved to.
 */
public class MapController {

	private GeoPoint center;

	public void animateTo(GeoPoint point) {
		center = point;
	}

	public GeoPoint getCenter() {
		return center;
	}
}
