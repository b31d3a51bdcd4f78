/*
 * One named request parameter; a null value makes buildPairs leave it out of the post.
 */
package com.example.tagdisplay4.api;

class RequestParam {
	final ApiRequest owner;
	String key;
	String value;

	public RequestParam(ApiRequest owner, String key, String value) {
		this.owner = owner;
		this.key = key;
		this.value = value;
	}

	public RequestParam(String key, String value) {
		this(null, key, value);
	}
}
