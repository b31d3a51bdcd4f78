package com.baidu.mapapi;

/*
 * Stand-in for the map SDK's MKGeneralListener: BMapManager reports network errors and the
 * result of the key check to it.
 */
public interface MKGeneralListener {

	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
