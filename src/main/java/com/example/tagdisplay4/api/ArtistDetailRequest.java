/*
 * Requests the details of one artist and returns them as a single map. The constructor stores the
 * artist id and then calls the inherited request with the category "artist". fetch copies every
 * top-level key of the inherited jsonObject as a string, except "comments", which becomes a list
 * of maps.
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

public class ArtistDetailRequest extends ApiRequest {

	private final String category = "artist"; 
	private String artistId;
	
	public ArtistDetailRequest(String artistId) {		
		this.artistId = artistId;		
		// The id is assigned before super.request(category), so buildParams sees it if it runs
		// during that call.
		super.request(category);	
	}

	@Override
	protected RequestParam[] buildParams() {
		return new RequestParam[] {
			new RequestParam("appuser_id", DeviceInfo.getUniqueId()),	
			new RequestParam("artist_id", artistId),	
			new RequestParam("lang", LanguageUtils.getLanguage()),
		};
		
	}

	/**
	 * The list holds at most one map, added only after all keys succeed. Any exception leaves the
	 * list empty.
	 */
	public List fetch() {

		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		try {
            for (Iterator iter = jsonObject.keys(); iter.hasNext();){
        		String key = (String) iter.next();
        		if(key.equals("comments")){
        			JSONArray comments = jsonObject.getJSONArray(key);
        			List<Map<String,String>> comment_list = new ArrayList<Map<String,String>>();
        			for(int i=0;i<comments.length();i++){
        				Map<String, String> c = new HashMap<String, String>();
        				JSONObject com = (JSONObject) comments.opt(i);
        				// The comment author is taken from the "appuser_id" field and stored under
        				// "name".
        				c.put("name", com.getString("appuser_id"));
        				c.put("content", com.getString("content"));
        				c.put("time", com.getString("ctime"));
        				comment_list.add(c);
        			}
        			map.put("comments", comment_list);
        		}else{
	        		map.put(key, jsonObject.getString(key));
        		}
			}
            list.add(map);
		} catch (Throwable e) {
			Log.i("HTTP", "err");
		} 		
		return list;
	}
}
