/*
 * Posts a comment on a node, identified by its type and id, as soon as the object is built; fetch
 * reads the reply object into a single map.
 */
package com.example.tagdisplay4.api;

import android.util.Log;

import com.example.tagdisplay4.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CommentRequest extends ApiRequest {
	// /comment/add
	private final String ENDPOINT_PATH = "comment/add";
	
	private String nodeId, nodeType;
	private String content;
	
	public CommentRequest(String nodeType, String nodeId, String content) {
		this.nodeType = nodeType;
		this.nodeId = nodeId;
		this.content = content;

		// request runs last so that buildParams sees the three fields already set.
		request(ENDPOINT_PATH);
	}

	@Override
	protected RequestParam[] buildParams() {
		Log.i("HTTP", "########type="+nodeType);
		// title gets a null value, so buildPairs drops it and it never reaches the server; the
		// other four are sent whenever their values are non-null.
		RequestParam[] params = new RequestParam[] {
				new RequestParam(this, "appuser_id", 
						DeviceInfo.getUniqueId()),
				new RequestParam(this, "node_type",
						this.nodeType),
				new RequestParam(this, "node_id",
						this.nodeId),
				new RequestParam(this, "title", // set to null
						null),
				new RequestParam(this, "content",
						this.content)
		};
		
		return params;
	}

	/**
	 * The list holds the answer's map, or is empty if the answer could not be read.
	 */
	public List fetch() {
		List list = new ArrayList();
		Map map = new HashMap();
				
		try {
			Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
	            map.put(key, jsonObject.getString(key));
            }
            list.add(map);
		} catch (Throwable t) {
			Log.e("HTTP", "err");
		}

		return list;
	}
}
