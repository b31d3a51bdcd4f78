/*
 * Settings read by ImageCache and ImageLoader. The defaults enable both caches with a memory limit
 * of 5×1024×1024 and a decode bound of 480×800.
 */
package com.example.tagdisplay4.imageloader;

import android.graphics.Bitmap;

public class ImageConfig {
	public boolean memoryCacheEnabled = true;
	public boolean diskCacheEnabled = true;

	/**
	 * The in-memory cache limit.
	 */
	public int memoryCacheSize = 5 * 1024 * 1024;
	public boolean clearDiskOnInit = false;


	public int maxWidth = 480;
	public int maxHeight = 800;

	public Integer placeholderResId = 0;
	public Bitmap placeholderBitmap = null;
}
