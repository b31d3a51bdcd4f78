/*
 * Receives Baidu map search callbacks and acts only on address results: a failed lookup shows its
 * error code in a toast, a successful one centres the map on the found point and shows it as the
 * only marker. Every other search callback is empty.
 */
package com.example.tagdisplay4.activity;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

import com.example.tagdisplay4.R;

/*
 * 百度地图搜索监听器
 */
class GeoSearchListener implements MKSearchListener{

	//外部类成员
	final GeoGraphicalMap map;
	
	GeoSearchListener(GeoGraphicalMap map){this.map = map;}

	@Override
	public void onGetAddrResult(MKAddrInfo res, int error) {
		// Any non-zero error returns before res is read.
		if(error != 0){
			String str = String.format("错误号：%d", error);
			Toast.makeText(this.map, str, Toast.LENGTH_LONG).show();
			return;
		}
		
		this.map.mapView.getController().animateTo(res.geoPt);
		ItemizedOverlay itemOverlay = new ItemizedOverlay(null, this.map.mapView);
		OverlayItem item = new OverlayItem(res.geoPt, "", null);
		Drawable marker = this.map.getResources().getDrawable(R.drawable.icon_gcoding);
		// Bounds are set to the drawable's intrinsic size, since a Drawable without bounds has an
		// empty draw area.
		marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
		item.setMarker(marker);
		itemOverlay.addItem(item);
		// Existing overlays are cleared before adding, so repeated lookups leave just the newest
		// marker.
		this.map.mapView.getOverlays().clear();
		this.map.mapView.getOverlays().add(itemOverlay);
		// Redraws the map so the replaced overlay list takes effect on screen.
		this.map.mapView.refresh();
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {}

	@Override
	public void onGetPoiDetailSearchResult(int arg0, int arg1) {}

	@Override
	public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1, int arg2) {}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {}

}
