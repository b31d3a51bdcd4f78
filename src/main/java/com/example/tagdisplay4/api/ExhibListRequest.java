/*
 * Requests a page of exhibitions and turns each entry of the reply's "results" array into one flat
 * map. One constructor takes only a start offset. The other also takes exhibition ids, which it
 * joins into a comma-terminated list. buildParams always asks for 2 exhibitions with is_rec set to
 * "1". In fetch, nested arts and galleries are flattened into numbered or prefixed keys.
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

public class ExhibListRequest extends ApiRequest {	
	private final String category = "exhibs";
	/**
	 * Stays null unless the id-array constructor runs, and is passed to buildParams as it is.
	 */
	private String exhibIds = null;
	private String start ;

	
	public ExhibListRequest(int start) {		
		this.start = Integer.toString(start);
		super.request(category);	
	}
	
	public ExhibListRequest(int[] exhib_id, int start) {		
		this.exhibIds = "";
		// Non-positive ids are skipped. For example, {5, -1, 9} becomes "5,9,".
		for(int i=0;i<exhib_id.length;i++)
		{
			if(exhib_id[i]>0)
				this.exhibIds += Integer.toString(exhib_id[i]) + ",";
		}
		this.start = Integer.toString(start);
		super.request(category);
	}
	
	@Override
	protected RequestParam[] buildParams() {
		return new RequestParam[] {
				new RequestParam("appuser_id", DeviceInfo.getUniqueId()),	
				new RequestParam("start", start),	
				new RequestParam("count", Integer.toString(2)),
				new RequestParam("is_rec", "1"),
				new RequestParam("lang", LanguageUtils.getLanguage()),
				new RequestParam("exhibs_id", exhibIds),

		};
	}


	public List fetch() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONArray jsonArray = jsonObject.getJSONArray("results");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
	            // Every key of one result is written into the same map, which is then added to the
	            // list and replaced by a new map.
	            for (Iterator iter = jsonObj.keys(); iter.hasNext();){
	        		String key = (String) iter.next();
	        		if(key.equals("arts")){
	        			JSONArray arts = jsonObj.getJSONArray(key);
	        			// Arts become numbered keys starting at 1. For example, the second art
	        			// fills art_id2 and art_name2, and artist2 when that art has a non-empty
	        			// artists array. Only the first artist's name is kept.
	        			for(int j=0;j<arts.length();j++){
	        				JSONObject art = (JSONObject) arts.opt(j);
	        				map.put("art_id"+(j+1), art.getString("id"));
	        				map.put("art_name"+(j+1), art.getString("name"));
	        				if(art.has("artists") && art.getJSONArray("artists").length() > 0)
	        					map.put("artist"+(j+1), ((JSONObject) art.getJSONArray("artists").opt(0)).getString("name"));
	        			}
					}else if(key.equals("gallery")){
	        			// The gallery object is split into gallery_id, gallery_name and
	        			// gallery_location.
	        			JSONObject g=jsonObj.getJSONObject(key);
	        			map.put("gallery_id", g.getString("id"));
	        			map.put("gallery_name", g.getString("name"));
	        			map.put("gallery_location", g.getString("location"));
	        		}else{
		        		map.put(key, jsonObj.getString(key));	        			
	        		}
	        		
				}
	        	// A failure part-way through a result leaves that partial map out of the list.
	        	// Results that were completed earlier are still returned.
	        	list.add(map);
	    		map = new HashMap<String, Object>();
			}
		} catch (Throwable e) {
			Log.e("HTTP", "err");
		} 		
		return list;
	}
}
