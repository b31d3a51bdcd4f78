/*
 * Requests one guide and flattens the reply into a single map for display. The constructor stores
 * the guide id and then calls the inherited request with the category "guide". buildParams sends
 * the device id, guide id and language. fetch walks the top-level keys of the inherited jsonObject
 * and dispatches on each name. The guider, exhibition, gallery, comments and arts values are
 * reshaped, and any other key is copied as a string.
 */
package com.example.tagdisplay4.api;

import android.util.Log;

import com.example.tagdisplay4.utils.DeviceInfo;
import com.example.tagdisplay4.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuideRequest extends ApiRequest {
	private final String category = "guide";
	private String guideId;

	public GuideRequest(String guideId) {
		this.guideId = guideId;
		// guideId must be set before this call, because buildParams reads it if the parameters are
		// built during the request.
		super.request(category);
	}

	@Override
	protected RequestParam[] buildParams() {
		return new RequestParam[] {
			new RequestParam("appuser_id", DeviceInfo.getUniqueId()),	
			new RequestParam("guide_id", guideId),
			new RequestParam("lang", LanguageUtils.getLanguage()),
		};
	}

	/**
	 * The list contains either exactly one map or nothing. A failure on any key skips the add at
	 * the end of the try block.
	 */
	public List fetch() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			
            for (Iterator iter = jsonObject.keys(); iter.hasNext();){
        		String key = (String) iter.next();
        		// The single guider string is wrapped in a one-element list under "guiders", so
        		// callers read name from the list's first map.
        		if(key.equals("guider")){
        			List<Map<String, String>> s = new ArrayList<Map<String, String>>();
        			Map<String, String> guiders=new HashMap<String, String>();
        			guiders.put("name",  jsonObject.getString(key));
        			s.add(guiders);
        			map.put("guiders", s);
        		}else if(key.equals("exhib")){
        			// The exhibition object is split into exhib_id and exhib_name. The gallery
        			// branch does the same with gallery_id, gallery_name and gallery_location.
        			JSONObject e=jsonObject.getJSONObject(key);
        			map.put("exhib_id", e.getString("id"));
        			map.put("exhib_name", e.getString("name"));
        		}else if(key.equals("gallery")){
        			JSONObject g=jsonObject.getJSONObject(key);
        			map.put("gallery_id", g.getString("id"));
        			map.put("gallery_name", g.getString("name"));
        			map.put("gallery_location", g.getString("location"));
        		}else if(key.equals("comments")){
        			JSONArray comments = jsonObject.getJSONArray(key);
        			List<Map<String,String>> comment_list = new ArrayList<Map<String,String>>();
        			for(int i=0;i<comments.length();i++){
        				Map<String, String> c = new HashMap<String, String>();
        				JSONObject com = (JSONObject) comments.opt(i);
        				// Each comment keeps its appuser_id as "name" and its ctime as "time",
        				// matching the layout used by the other detail requests.
        				c.put("name", com.getString("appuser_id"));
        				c.put("content", com.getString("content"));
        				c.put("time", com.getString("ctime"));
        				comment_list.add(c);
        			}
        			map.put("comments", comment_list);
        		}else if(key.equals("arts")){
        			// arts are flattened into numbered keys (art_id1, art_name1, ...)
        			JSONArray arts = jsonObject.getJSONArray(key);
        			for(int i=0;i<arts.length();i++){
        				JSONObject art = (JSONObject) arts.opt(i);
        				// Numbering starts at 1, so the arts at indexes 0 and 1 fill
        				// art_id1/art_name1 and art_id2/art_name2. Any other fields of an art are
        				// dropped.
        				map.put("art_id"+(i+1), art.getString("id"));
        				map.put("art_name"+(i+1), art.getString("name"));
        			}
        		}else{
        			// Values that are not strings are coerced by getString, and nested objects are
        			// stored as their JSON text.
        			map.put(key, jsonObject.getString(key));
        		}
			}
			
            list.add(map);
		} catch (Throwable e) {
			Log.e("HTTP", "err");
		} 		
		
		return list;
	}

}
