/*
 * Requests the details of one exhibition and flattens the reply into a single map. The constructor
 * stores the exhibition id and then calls the inherited request with the category "exhib". fetch
 * walks the top-level keys of the inherited jsonObject. The arrays of artists, curators and arts
 * each become a list of id and name maps. The gallery object is split into three flat entries,
 * comments become a list of maps with name, content and time, and any other key is copied as a
 * string.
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

public class ExhibDetailRequest extends ApiRequest {
	private final String category = "exhib";
	private String exhibId;
	
	public ExhibDetailRequest(String exhibId) {		
		this.exhibId = exhibId;
		// exhibId is set first so that buildParams can read it if the parameters are built inside
		// super.request.
		super.request(category);	
	}

	@Override
	protected RequestParam[] buildParams() {
		return new RequestParam[] {
			new RequestParam("appuser_id", DeviceInfo.getUniqueId()),	
			new RequestParam("exhib_id", exhibId),
			new RequestParam("lang", LanguageUtils.getLanguage()),
		};
	}

	/**
	 * The single map is added only after the loop finishes. One malformed artist, curator, art or
	 * comment therefore sends control to the catch, and the caller gets an empty list.
	 */
	public List fetch() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		try {
            for (Iterator iter = jsonObject.keys(); iter.hasNext();){
        		String key = (String) iter.next();
        		if(key.equals("artists")){
        			JSONArray artists = jsonObject.getJSONArray(key);
        			List<Map<String,String>> artist_list = new ArrayList<Map<String,String>>();
        			for(int i=0;i<artists.length();i++){
        				Map<String, String> e = new HashMap<String, String>();
        				JSONObject artist = (JSONObject) artists.opt(i);
        				e.put("id", artist.getString("id"));
        				e.put("name", artist.getString("name"));
        				artist_list.add(e);
        			}
        			map.put("artists", artist_list);
        		}else if(key.equals("curators")){
        			JSONArray curators = jsonObject.getJSONArray(key);
        			List<Map<String,String>> curator_list = new ArrayList<Map<String,String>>();
        			for(int i=0;i<curators.length();i++){
        				Map<String, String> e = new HashMap<String, String>();
        				JSONObject curator = (JSONObject) curators.opt(i);
        				e.put("id", curator.getString("id"));
        				e.put("name", curator.getString("name"));
        				curator_list.add(e);
        			}
        			map.put("curators", curator_list);
        		}else if(key.equals("gallery")){
        			// The gallery object yields "gallery" as its name, "gallery_id" and
        			// "gallery_location". Each of these lookups throws if the field is absent.
        			map.put(key, jsonObject.getJSONObject(key).getString("name"));
        			map.put(key+"_id", jsonObject.getJSONObject(key).getString("id"));
        			map.put(key+"_location", jsonObject.getJSONObject(key).getString("location"));
        		}else if(key.equals("comments")){
        			JSONArray comments = jsonObject.getJSONArray(key);
        			List<Map<String,String>> comment_list = new ArrayList<Map<String,String>>();
        			for(int i=0;i<comments.length();i++){
        				Map<String, String> c = new HashMap<String, String>();
        				JSONObject com = (JSONObject) comments.opt(i);
        				c.put("name", com.getString("appuser_id"));
        				c.put("content", com.getString("content"));
        				c.put("time", com.getString("ctime"));
        				comment_list.add(c);
        			}
        			map.put("comments", comment_list);
        		}else if(key.equals("arts")){
        			// Only the id and name of each art are kept; its other fields are dropped.
        			JSONArray arts = jsonObject.getJSONArray(key);
        			List<Map<String,String>> art_list = new ArrayList<Map<String,String>>();
        			for(int i=0;i<arts.length();i++){
        				Map<String, String> e = new HashMap<String, String>();
        				JSONObject art = (JSONObject) arts.opt(i);
        				e.put("id", art.getString("id"));
        				e.put("name", art.getString("name"));
        				art_list.add(e);
        			}
        			map.put("arts", art_list);
        		}else{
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
