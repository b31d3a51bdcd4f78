/*
 * An LruCache whose entries are weighed by ImageUtils.getBitmapSize, via sizeOf and then
 * bitmapSize. The maxSize given by ImageCache is therefore a budget in those units, not a number
 * of entries.
 */
package com.example.tagdisplay4.imageloader;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.example.tagdisplay4.utils.ImageUtils;

class ImageMemoryCache extends LruCache<String, Bitmap>{
final ImageCache owner;
	ImageMemoryCache( ImageCache owner,int maxSize) {
		super(maxSize);
		this.owner=owner;
	}
	protected int bitmapSize(String key,Bitmap value) {	
		return ImageUtils.getBitmapSize(value);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return bitmapSize(key, value);
	}
	
}
