/*
 * Requests the most visited items for the device and the current language at construction, and
 * fetch turns each element of the reply array into its own map of string fields.
 */
package com.example.tagdisplay4.api;

import android.util.Log;

import com.example.tagdisplay4.utils.DeviceInfo;
import com.example.tagdisplay4.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TopVisitRequest extends ApiRequest {
	// top_visit
	private final String ENDPOINT_PATH = "top_visit";

	// appuser_id, $lang
	public TopVisitRequest() {
		request(ENDPOINT_PATH);
	}

	@Override
	protected RequestParam[] buildParams() {
		RequestParam[] params = new RequestParam[] {
				new RequestParam(this, "appuser_id", DeviceInfo.getUniqueId()),
				new RequestParam(this, "lang", LanguageUtils.getLanguage()) // language
		};

		return params;
	}

	public List fetch() {
		List<Map> list = new ArrayList<Map>();
		Map<String, String> map = new HashMap<String, String>();

		try {
			// Reads jsonArray, so it depends on the reply starting with '['; otherwise jsonArray
			// is null and the list comes back empty.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
				map.put("name", jsonObject.getString("name"));
				// last_visit is optional and copied only when present, whereas every other key is
				// required: a missing one stops the loop, returning only the maps added so far.
				if (jsonObject.has("last_visit"))
					map.put("last_visit", jsonObject.getString("last_visit"));
				map.put("visit_times", jsonObject.getString("visit_times"));
				map.put("nfc_visit_times", jsonObject.getString("nfc_visit_times"));
				map.put("qr_visit_times", jsonObject.getString("qr_visit_times"));
				map.put("like_times", jsonObject.getString("like_times"));
				map.put("id", jsonObject.getString("id"));
				// Only the first artist is kept; with an empty "artists" array both keys are left
				// out.
				if (jsonObject.getJSONArray("artists").length() > 0) {
					map.put("artist_name", ((JSONObject)jsonObject.getJSONArray("artists").opt(0)).getString("name"));
					map.put("artist_id", ((JSONObject)jsonObject.getJSONArray("artists").opt(0)).getString("id"));
				}
				map.put("pic_scale", jsonObject.getString("pic_scale"));

				list.add(map);
				// A fresh map for each element keeps the entries from sharing state.
				map = new HashMap<String, String>();
			}

		} catch (Throwable t) {
			Log.e("HTTP", "err");
		}

		return list;
	}
}
