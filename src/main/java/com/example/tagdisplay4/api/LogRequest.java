/*
 * Collects log entries in memory and posts them all in one request. Here the constructor sends
 * nothing: addLog appends entries and fetch performs the post. parseResponse then reads the reply
 * object into a single map, so it is meaningful only after fetch.
 */
package com.example.tagdisplay4.api;

import android.util.Log;

import com.example.tagdisplay4.utils.DeviceInfo;
import com.example.tagdisplay4.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogRequest extends ApiRequest {
	// /logs
	private final String ENDPOINT_PATH = "logs";
	
	// appuser_id, logs
	private JSONArray logEntries = null;

	public LogRequest() {
		logEntries = new JSONArray();
	}
	
	public void addLog(int logtype, Map params) {
		try {
			JSONObject object = new JSONObject();
			
			// Each entry holds a timestamp and the type, then every pair from params; a key named
			// time or type in params overwrites those values.
			object.put("time", ImageUtils.getTimestamp());
			object.put("type", logtype);
			if (params != null)
				for (String key : (Set<String>) params.keySet()) {
					object.put(key, params.get(key));
				}
			
			logEntries.put(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected RequestParam[] buildParams() {
		// The whole array goes as one JSON string; with no entries added it is "[]".
		String logs = logEntries.toString();
		Log.i("HTTP", logs);
		RequestParam[] params = new RequestParam[] {
				new RequestParam(this, "appuser_id", 
						DeviceInfo.getUniqueId()),
				new RequestParam(this, "logs",
						logs) 
		};
		
		return params;
	}

	public void fetch() {
		request(ENDPOINT_PATH);
	}
	
	/**
	 * The list holds the answer's map, or is empty if the answer could not be read.
	 */
	public List parseResponse() {
		List list = new ArrayList();
		Map map = new HashMap();
				
		try {
			Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
	            map.put(key, jsonObject.getString(key));
            }
            list.add(map);
		} catch (Throwable t) {
			Log.e("HTTP", "err");
		}
		
		return list;
	}
}
