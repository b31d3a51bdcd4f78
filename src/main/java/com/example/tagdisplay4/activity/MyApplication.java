package com.example.tagdisplay4.activity;

import android.app.Application;

import com.baidu.mapapi.BMapManager;
import com.example.tagdisplay4.utils.MetaDataReader;

/**
 * The application: holds the map SDK manager, initialised once with the manifest's map key.
 */
public class MyApplication extends Application {
	
	private static MyApplication instance = null;
	
	// Set to false by MapGeneralListener when the key check refuses the map key.
	boolean permissionGranted = true;
	// 地图管理器，供地图界面使用
	BMapManager mapManager = null;
	
	public static MyApplication getInstance() {
		return instance;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the map manager starts. getInstance() returns null until then.
		instance = this;
		initEngineManager();
	}
	
	/**
	 * Creates the map manager and starts it with the "map_key" meta-data of the manifest.
	 */
	private void initEngineManager() {
		// The manager is created only once, but init below runs on every call.
		if (mapManager == null) {
			mapManager = new BMapManager(this);
		}
		// The key is the manifest's "map_key" meta-data. MapGeneralListener receives the key
		// check's result.
		mapManager.init(MetaDataReader.getMetaData(this, "map_key"), new MapGeneralListener());
	}
}
