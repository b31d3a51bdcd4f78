/*
 * Requests the details of one artwork and flattens the reply into a single map. The constructor
 * stores the artwork id and visit value, then calls the inherited request with the category "art".
 * buildParams supplies the device id, artwork id, visit value and language. fetch walks the keys
 * of the inherited jsonObject: nested artist, exhibition and gallery objects are reduced to name
 * and id entries, comments become a list of maps, and every other value is stored as a string.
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

public class ArtDetailRequest extends ApiRequest {
	private final String category = "art";
	private String artId;
	private String visit; 
	
	public ArtDetailRequest(String artId, String visit) {		
		this.artId = artId;
		this.visit = visit;
		// Both fields are assigned before super.request(category), so buildParams reads their
		// values if it runs during that call.
		super.request(category);	
	}
	@Override
	protected RequestParam[] buildParams() {
		return new RequestParam[] {
			new RequestParam("appuser_id", DeviceInfo.getUniqueId()),	
			new RequestParam("art_id", artId),
			new RequestParam("visit", visit),
			new RequestParam("lang", LanguageUtils.getLanguage()),
		};
	}

	/**
	 * Returns a list that holds at most one map. The map is added only after every key has been
	 * processed. A missing field or a wrong type therefore reaches the Throwable catch, and the
	 * result is an empty list rather than a partial map.
	 */
	public List fetch() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		try {
            for (Iterator iter = jsonObject.keys(); iter.hasNext();){
        		String key = (String) iter.next();
        		if(key.equals("artists")){
        			// Only the first artist is kept; with an empty artists array both keys are left
        			// out.
        			if(jsonObject.getJSONArray(key).length() > 0) {
        				map.put("artist_name", ((JSONObject) jsonObject.getJSONArray(key).opt(0)).getString("name"));
        				map.put("artist_id", ((JSONObject) jsonObject.getJSONArray(key).opt(0)).getString("id"));
        			}
        		}else if(key.equals("exhib")){
        			// The exhibition object is split into two entries: its name under "exhib" and
        			// its id under "exhib_id". The gallery branch below does the same with
        			// "gallery" and "gallery_id".
        			map.put(key, jsonObject.getJSONObject(key).getString("name"));
        			map.put(key+"_id", jsonObject.getJSONObject(key).getString("id"));
        		}else if(key.equals("gallery")){
        			map.put(key, jsonObject.getJSONObject(key).getString("name"));
        			map.put(key+"_id", jsonObject.getJSONObject(key).getString("id"));
        		}else if(key.equals("comments")){
        			JSONArray comments = jsonObject.getJSONArray(key);
        			List<Map<String,String>> comment_list = new ArrayList<Map<String,String>>();
        			for(int i=0;i<comments.length();i++){
        				Map<String, String> c = new HashMap<String, String>();
        				JSONObject com = (JSONObject) comments.opt(i);
        				// Each comment map stores the poster's appuser_id under "name" and the
        				// ctime value under "time".
        				c.put("name", com.getString("appuser_id"));
        				c.put("content", com.getString("content"));
        				c.put("time", com.getString("ctime"));
        				comment_list.add(c);
        			}
        			map.put("comments", comment_list);
        		}else if(key.equals("id")){
        			map.put("id", jsonObject.getString(key));
        		}else{
	        		// org.json's getString coerces non-string values, so a numeric field arrives
	        		// as its decimal text.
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
