/*
 * Base for every backend request: a subclass constructor or method calls request with an endpoint
 * path, which joins it to the fixed base URL, gets the subclass's parameters from buildParams,
 * turns them into pairs and posts them. The reply lands in jsonObject or jsonArray, with the other
 * set to null.
 */
package com.example.tagdisplay4.api;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiRequest {
	private final String baseUrl = "https://app-backend.example/new/www/api/";

	private String url;
	private HttpHelper fetcher;
	private RequestParam[] params;
	private List pairs;

	protected JSONObject jsonObject;
	protected JSONArray jsonArray;
	
	private void execute() {
		// send request
		fetcher = new HttpHelper(url);
		String response = fetcher.post(pairs);
		// Only a reply starting with '[' becomes an array; a null or empty reply takes the object
		// branch.
		if (!isJsonArray(response)) {
			try {
				jsonArray = null;
				jsonObject = new JSONObject(response);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			try {
				jsonObject = null;
				jsonArray = new JSONArray(response);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	private boolean isJsonArray(String response) {
		boolean isJsonArray = true;
		if (response == null || response.isEmpty()) {
			isJsonArray = false;
		} else {
			String jsonType = response.substring(0, 1);
			char[] jsonTypeChar = jsonType.toCharArray();
			if (jsonTypeChar[0] != '[') {
				isJsonArray = false;
			}
		}
		
		return isJsonArray;
	}

	void buildPairs() {
		pairs = new ArrayList();
		for (int i = 0; i < params.length; i++)
			if (params[i].value != null) {
				Log.i("HTTP", params[i].key+" "+params[i].value);
				pairs.add(new BasicNameValuePair(params[i].key,
						params[i].value));
			}
	}
	
	protected void request(String urlEndpoint) {
		url = baseUrl + urlEndpoint;
		params = buildParams();
		
		buildPairs();
		execute();
	}
	
	protected abstract RequestParam[] buildParams();
}
