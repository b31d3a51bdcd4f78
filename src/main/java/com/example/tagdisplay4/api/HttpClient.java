package com.example.tagdisplay4.api;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpClient {
	
	/**
	 * Sends a GET to url and returns the response body as read by HttpHelper.readStream; a
	 * failed request throws, so callers catch it.
	 */
	public static String fetchString(String url) throws IOException {
		HttpGet request = new HttpGet(url);
		// A new client is made per call. Its connection manager is shut down in finally, so the
		// body must be fully read inside the try. Any status code is accepted, and its body is
		// returned.
		org.apache.http.client.HttpClient httpclient = new DefaultHttpClient();
		
		try {
			HttpResponse response = httpclient.execute(request);
			HttpEntity entity = response.getEntity();
			InputStream in = entity.getContent();
			return HttpHelper.readStream(in);
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}
}
