/*
 * Wraps a key so that loadBitmap can fetch the matching artwork image through HttpHelper.
 */
package com.example.tagdisplay4.api;

import android.graphics.Bitmap;

public class ArtImageLoader {
	String key;

	public ArtImageLoader(String key) {
		this.key = key;
	}

	public Bitmap loadBitmap(){
		HttpHelper h = new HttpHelper(null);
		return h.loadArtImage(key);
	}
}
