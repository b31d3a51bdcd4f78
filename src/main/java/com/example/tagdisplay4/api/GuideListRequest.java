/*
 * Fetches guides from the guides endpoint at construction, either all guides from an offset or
 * only those whose ids are listed. buildParams sends the offset, a fixed is_rec of 1, the current
 * language, and the id list, which only the second constructor sets. fetch flattens each element
 * of the reply's results array into its own map.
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

public class GuideListRequest extends ApiRequest {
	// guides
	private final String ENDPOINT_PATH = "guides";
	
	// appuser_id, start, count, is_rec $lang, guides_id
	private String guideIds = null;
	private String start;

	/**
	 * a list of guides, when there are many guides
	 */
	public GuideListRequest(int start) {
		this.start = Integer.toString(start);
		request(ENDPOINT_PATH);
	}
	
	/**
	 * a list of specific guides
	 */
	public GuideListRequest(int[] ids, int start) {
		// Ids of zero or less are skipped and each kept id is followed by a comma, so {3, 0, 7}
		// gives "3,7,". With no positive id the string stays empty rather than null, so guides_id
		// is still sent.
		guideIds = "";
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] > 0)
				guideIds += Integer.toString(ids[i]) + ",";
		}
		
		this.start = Integer.toString(start);
		
		Log.i("TEST","ids:" + this.guideIds + " start:" + start);
		request(ENDPOINT_PATH);
	}

	@Override
	protected RequestParam[] buildParams() {
		RequestParam[] params = new RequestParam[] {
				new RequestParam(this, "appuser_id", 
						DeviceInfo.getUniqueId()),
				new RequestParam(this, "start",
						this.start),
				// count is left unset (null values are not sent)
				new RequestParam(this, "count",
						null),
				new RequestParam(this, "is_rec",
						"1"),
				new RequestParam(this, "lang",
						LanguageUtils.getLanguage()), // language
				new RequestParam(this, "guides_id",
						guideIds) 
		};
		
		return params;
	}

	public List fetch() {
		List list = new ArrayList();
		Map map = new HashMap();
				
		try {
			JSONArray array = jsonObject.getJSONArray("results");
			for (int i = 0; i < array.length(); i++) {
				JSONObject guideShort = (JSONObject) array.opt(i);

				Iterator<String> iterator = guideShort.keys();
	            while (iterator.hasNext()) {
	                String key = iterator.next();

					// The nested exhib and gallery objects are spread into prefixed keys, e.g. the
					// gallery's id becomes gallery_id; every other value is stored in its string
					// form.
					if (key.equals("exhib")) {
						JSONObject exhib = guideShort.getJSONObject(key);
			            map.put("exhib_id", exhib.getString("id"));
			            map.put("exhib_name", exhib.getString("name"));
					} else if (key.equals("gallery")) {
						JSONObject gallery = guideShort.getJSONObject(key);
			            map.put("gallery_id", gallery.getString("id"));
			            map.put("gallery_name", gallery.getString("name"));
			            map.put("gallery_location", gallery.getString("location"));
					} else
			            map.put(key, guideShort.getString(key));
	            }
	            
	            list.add(map);
	            // A new map for each element keeps the list entries separate. If an element fails
	            // to parse, the loop stops and only the maps already added are returned.
	            map = new HashMap();
			}
		} catch (Throwable t) {
			Log.e("HTTP", "err");
		}
		
		return list;
	}
}
