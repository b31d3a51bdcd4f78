/*
 * Sends client details to the clientinfo endpoint at construction: either the user's contact
 * details or a description of the device, chosen by which constructor ran. buildParams packs the
 * chosen fields into one JSON string, sent as the clientinfo parameter next to the device id, and
 * fetch reads the reply object into one map.
 */
package com.example.tagdisplay4.api;

import android.os.Build;
import android.util.Log;

import com.example.tagdisplay4.utils.DeviceInfo;
import com.example.tagdisplay4.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientInfoRequest extends ApiRequest{
	// /clientinfo
	private final String ENDPOINT_PATH = "clientinfo";
	
	String phone, email, wechat;
	boolean nfcSupport;
	boolean hasContact;
	
	public ClientInfoRequest(String phone, String email, String wechat){
		this.phone = phone;
		this.email = email;
		this.wechat = wechat;
		
		// hasContact picks the contact branch in buildParams, so it must be set before request
		// runs.
		this.hasContact = true;

		request(ENDPOINT_PATH);
	}
	
	public ClientInfoRequest(boolean nfcSupport) {
		this.nfcSupport = nfcSupport;
		
		this.hasContact = false;

		request(ENDPOINT_PATH);
	}

	@Override
	protected RequestParam[] buildParams() {
		// If building the JSON fails, clientInfo stays null and the parameter is then left out of
		// the post.
		String clientInfo = null;
		try {
			JSONObject object = new JSONObject();
			if (hasContact) {
				object.put("phone_number", phone);
				object.put("email", email);
				object.put("wechat", wechat);
			} else {
				object.put("phone_model", Build.MODEL);
				object.put("os_type", "android");
				object.put("os_version", Build.VERSION.RELEASE);
				// Width and height are joined by a comma, e.g. 1080,1920.
				object.put("resolution", ScreenUtils.getScreenWidth() + "," + ScreenUtils.getScreenHeight());
				object.put("nfc_support", nfcSupport);
				object.put("qr_support", ScreenUtils.hasCamera());
			}
			
			clientInfo = object.toString();
			Log.i("HTTP", clientInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		RequestParam[] params = new RequestParam[] {
				new RequestParam(this, "appuser_id", 
						DeviceInfo.getUniqueId()),
				new RequestParam(this, "clientinfo",
						clientInfo)
		};
		
		return params;
	}

	public List fetch() {
		List list = new ArrayList();
		Map map = new HashMap();
				
		try {
			Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
	            map.put(key, jsonObject.getString(key));
            }
		} catch (Throwable t) {
			Log.e("HTTP", "err");
		}

        // Here the map is added even when reading fails, so the list always holds exactly one map,
        // possibly empty.
        list.add(map);
		return list;
	}
}
