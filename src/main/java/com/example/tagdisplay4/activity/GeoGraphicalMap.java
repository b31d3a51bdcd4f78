package com.example.tagdisplay4.activity;

import android.os.Bundle;
import android.util.Log;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.MKSearch;
import com.example.tagdisplay4.activity.template.TemplateTitleActivity;

/**
 * 地图界面：按 city 和 addr 两个 extra 检索地址，GeoSearchListener 把地图移到找到的点并标出，找不到时提示错误号。
 */
public class GeoGraphicalMap extends TemplateTitleActivity {

	// 地图，GeoSearchListener 在其上移动和加标记
	MapView mapView = null;
	private MKSearch search = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		mapView = (MapView) findViewById(R.id.bmapView);

		Bundle bd = getIntent().getExtras();
		String city = null;
		String addr = null;
		// Without extras, city and addr stay null and the search still runs with them.
		if (bd != null) {
			city = bd.getString("city");
			addr = bd.getString("addr");
		}
		Log.i("MAP", "geocode " + city + ":" + addr);
		// The search uses the application's map manager, started once in MyApplication.
		search = new MKSearch();
		// MyApplication.onCreate runs before any activity is created, so getInstance() is already
		// set here.
		search.init(MyApplication.getInstance().mapManager, new GeoSearchListener(this));
		// The address comes first, then the city. The result arrives at GeoSearchListener.
		search.geocode(addr, city);
	}
}
