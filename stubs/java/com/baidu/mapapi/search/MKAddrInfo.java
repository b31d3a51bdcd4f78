package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/*
 * Stand-in for the map SDK's MKAddrInfo: the result of a geocode search, the found point.
 */
public class MKAddrInfo {

	public GeoPoint geoPt;
}
