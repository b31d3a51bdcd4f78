package com.example.tagdisplay4.imageloader;

import android.graphics.Bitmap;

import com.example.tagdisplay4.utils.ImageUtils;

class ImageMemoryCache extends android.support.v4.c.c{
final ImageCache owner;
	ImageMemoryCache( ImageCache owner,int maxSize) {
		super(maxSize);
		this.owner=owner;
	}
	/**
	 * Each entry's cost is the bitmap's size as reported by ImageUtils, which limits the cache's
	 * total by that measure.
	 */
	protected int bitmapSize(String key,Bitmap value) {	
		return ImageUtils.getBitmapSize(value);
	}

	@Override
	protected int b(Object key, Object value) {
		return bitmapSize((String) key, (Bitmap) value);
	}
	
}
