/*
 * Handles Baidu map engine status: network state code 3 shows a search-condition toast, and any
 * non-zero permission code marks the app's map permission as not granted.
 */
package com.example.tagdisplay4.activity;

import android.widget.Toast;

import com.baidu.mapapi.MKGeneralListener;

/*
 * 百度地图通用事件监听器
 */
class MapGeneralListener implements MKGeneralListener{

	@Override
	public void onGetNetworkState(int iError) {
		if (iError == 3) {
		  Toast.makeText(MyApplication.getInstance().getApplicationContext(), 
				  "输入正确的检索条件！", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onGetPermissionState(int iError) {
		if (iError !=  0) {
            //授权Key错误：
        	MyApplication.getInstance().permissionGranted = false;
        }
	}
	
}
