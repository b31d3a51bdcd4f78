/*
 * Posts an appointment for a guide as soon as the object is built, and fetch turns the reply
 * object into a single map of string values.
 */
package com.example.tagdisplay4.api;

import android.util.Log;

import com.example.tagdisplay4.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppointmentRequest extends ApiRequest {
	// /appointment/add
	private final String ENDPOINT_PATH = "appointment/add";
	
	// appuser_id, guide, name, phone_number, email
	private String guide;
	private String name;
	private String phone;
	private String email;

	public AppointmentRequest(String guide_id, String name, String phone, String email) {
		this.guide = guide_id;
		this.name = name;
		this.phone = phone;
		this.email = email;

		// The fields must be set before this call, since request calls buildParams, which reads
		// them.
		request(ENDPOINT_PATH);
	}

	@Override
	protected RequestParam[] buildParams() {
		RequestParam[] params = new RequestParam[] {
				new RequestParam(this, "appuser_id", 
						DeviceInfo.getUniqueId()),
				new RequestParam(this, "guide",
						this.guide),
				new RequestParam(this, "name",
						this.name),
				new RequestParam(this, "phone_number",
						this.phone),
				new RequestParam(this, "email",
						this.email)
		};
		
		return params;
	}

	/**
	 * Returns a list with one map of the reply's keys to their string values; if jsonObject is
	 * null, for example because the reply was an array, the Throwable is caught and the list comes
	 * back empty.
	 */
	public List fetch() {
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
