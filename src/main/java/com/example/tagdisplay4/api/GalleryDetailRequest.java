/*
 * Requests the details of one gallery and returns them as a single flat map. The constructor
 * stores the gallery id and then calls the inherited request with the category "gallery". fetch
 * copies each top-level key of the inherited jsonObject as a string. The only exception is
 * "comments", whose content texts become numbered entries.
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

public class GalleryDetailRequest extends ApiRequest {
	private final String category = "gallery";
	private String galleryId;
	
	public GalleryDetailRequest(String galleryId) {		
		this.galleryId = galleryId;
		// galleryId is assigned before super.request(category), so buildParams reads it if called
		// from there.
		super.request(category);	
	}

	@Override
	protected RequestParam[] buildParams() {
		return new RequestParam[] {
				new RequestParam("appuser_id", DeviceInfo.getUniqueId()),	
				new RequestParam("gallery_id", galleryId),
				new RequestParam("lang", LanguageUtils.getLanguage()),
		};
	}

	public List fetch() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		try {
            for (Iterator iter = jsonObject.keys(); iter.hasNext();){
        		String key = (String) iter.next();
        		if(key.equals("comments")){
        			JSONArray comments = jsonObject.getJSONArray(key);
        			// Only each comment's content is kept, under comment1, comment2 and so on. The
        			// author and time fields are discarded. A reply with no comments adds no such
        			// keys.
        			for(int i=0;i<comments.length();i++){
        				JSONObject com = (JSONObject) comments.opt(i);
        				map.put("comment"+(i+1), com.getString("content"));
        			}
        		}else{
        			map.put(key, jsonObject.getString(key));
        		}
			}
            // The map is added only after every key succeeds, so any error leaves the list empty.
            list.add(map);
		} catch (Throwable e) {
			Log.e("HTTP", "err");
		} 		
		return list;
	}

}
