/*
 * Requests a page of artworks and turns each entry of the reply's "results" array into one map.
 * Each constructor chooses a different filter: an artist id with an optional type, recommended
 * works when no artist is given, an explicit count, or a set of artwork ids. Field initialisers
 * supply the defaults: a count of "6", a start of "0", and null for the other filters. All filters
 * are sent through buildParams together with the device id and language.
 */
package com.example.tagdisplay4.api;

import android.util.Log;

import com.example.tagdisplay4.utils.DeviceInfo;
import com.example.tagdisplay4.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArtListRequest extends ApiRequest {
	
	private final String category = "arts";
	private String artistId;
	private String count = Integer.toString(6);
	private String isRec = null;
	private String artsIds = null;
	private String start = "0";
	private String type = null;
	
	public ArtListRequest(int start, String artistId, String type) {		
		this.start = Integer.toString(start);
		this.artistId = artistId;
		this.type = type;
		super.request(category);
	}
	public ArtListRequest(int start, String artistId) {		
		this.start = Integer.toString(start);
		this.artistId = artistId;
		// With no artist id, the request asks for recommended works by setting is_rec to "1". The
		// three-argument constructor never sets this flag, even when its artist id is null.
		if(this.artistId==null) this.isRec = "1"; 
		super.request(category);
	}
	
	/**
	 * Only the count changes here, so start keeps its default of "0".
	 */
	public ArtListRequest(String artistId, int count) {		
		this.artistId = artistId;
		this.count = Integer.toString(count);
		if(this.artistId==null) this.isRec = "1"; 
		super.request(category);
	}
	
	/**
	 * Joins the positive ids with a comma after each one and skips zero and negative values. For
	 * example, {3, 0, 7} gives "3,7,", and an empty array gives "".
	 */
	public ArtListRequest(int start, int[] arts_id) {		
		this.start = Integer.toString(start);
		this.artsIds = "";
		for(int i=0;i<arts_id.length;i++)
		{
			if(arts_id[i]>0)
				this.artsIds += Integer.toString(arts_id[i]) + ",";
		}
		super.request(category);
	}
	
	public ArtListRequest(String artsIds) {		
		this.artsIds = artsIds;
		super.request(category);
	}
	
	@Override
	protected RequestParam[] buildParams() {
		return new RequestParam[] {
				new RequestParam("appuser_id", DeviceInfo.getUniqueId()),	
				new RequestParam("start", start),	
				new RequestParam("count", count),
				new RequestParam("is_rec", isRec),
				new RequestParam("artist_id", artistId),
				new RequestParam("arts_id", artsIds),
				new RequestParam("lang", LanguageUtils.getLanguage()),
				new RequestParam("type", type),
		};
	}


	/**
	 * Each result gets its own map; a new one is created after every add. If an entry lacks a
	 * required field, the catch stops the loop, but the entries added before it stay in the
	 * returned list. The key "last_visit" is optional and is copied only when present.
	 */
	public List fetch() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONArray jsonArray = jsonObject.getJSONArray("results");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
	        	map.put("name", jsonObj.getString("name"));
	        	if(jsonObj.has("last_visit"))
	        		map.put("last_visit", jsonObj.getString("last_visit"));
	        	
	        	map.put("visit_times", jsonObj.getString("visit_times"));
	        	map.put("nfc_visit_times", jsonObj.getString("nfc_visit_times"));
	        	map.put("qr_visit_times", jsonObj.getString("qr_visit_times"));
	        	
	        	map.put("like_times", jsonObj.getString("like_times"));
	        	map.put("id", jsonObj.getString("id"));
	        	// Only the first artist is kept; with an empty artists array both keys are left out.
	        	if(jsonObj.getJSONArray("artists").length() > 0) {
	        		map.put("artist_name", ((JSONObject) jsonObj.getJSONArray("artists").opt(0)).getString("name"));
	        		map.put("artist_id", ((JSONObject) jsonObj.getJSONArray("artists").opt(0)).getString("id"));
	        	}
	        	map.put("pic_scale", jsonObj.getString("pic_scale"));
	        	list.add(map);
	    		map = new HashMap<String, Object>();
			}
		} catch (Throwable e) {
			Log.e("HTTP", "err");
		} 		
		return list;
	}
}
