/*
 * Singleton enum holding the image caches: an LRU memory cache of bitmaps keyed by URL and,
 * optionally, a disk folder managed by ImageDiskCache. setConfig must run before decodeFile,
 * loadBitmap or loadFromDisk, because decoding reads maxWidth and maxHeight from configuration,
 * which starts out null. Files are decoded in two passes, bounds first, then pixels at an integer
 * sample size chosen so the bitmap stays near the configured bound.
 */
package com.example.tagdisplay4.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.util.Log;

import java.io.File;
import java.util.HashMap;

public enum ImageCache {
	
	INSTANCE; // unique instance
	
	private ImageDiskCache diskCache;
	private LruCache<String, Bitmap> memCache;
	private HashMap pendingRequests;
	private	ImageCache() {
		pendingRequests = new HashMap();

	}
	/**
	 * Takes the rounded ratio of the shorter side to its requested size, then raises it until the
	 * pixel count divided by its square is at most three times the requested pixels. For 4000×3000
	 * with 480×800: round(3000/800)=4, 12,000,000/16=750,000 ≤ 1,152,000, so the result is 4. A
	 * ratio that rounds to 0 becomes 1, because dividing by zero gives infinity and the loop
	 * increments once.
	 */
	private int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			// 计算出实际宽高和目标宽高的比率
			if(width>height){
				inSampleSize = Math.round((float) height / (float) reqHeight);	
			}else{
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}
			
			
			
			// 像素总数超过目标像素数的三倍时继续增大采样率
			float totalPixels = width * height;  
	        
			float totalReqPixelsCap = reqWidth * reqHeight * 3;  
			while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {  
				inSampleSize++;  
			}
		}
		
		
		return inSampleSize;
	}
	 /**
	  * A bounds pass that yields no size treats the file as corrupt: it deletes the file so the
	  * next load downloads it again, and returns null. A missing file gets past that check, and
	  * the second decode then returns null.
	  */
	 private synchronized Bitmap decodeSampledBitmap(String filepath,int reqWidth,int reqHeight){
	    	Bitmap bitmap=null; 
	    	final BitmapFactory.Options options = new BitmapFactory.Options();
    	    // 第一次直接解析边框信息
    	    options.inJustDecodeBounds = true;
    	    BitmapFactory.decodeFile(filepath, options);
    	    if(options.outWidth<1||options.outHeight<1){
    	    	File file =new File(filepath);
    	    	if(file.exists()){
    	    		file.delete();
    	    		return null;
    	    	}
    	    }
    	    options.inSampleSize = calculateInSampleSize(options, reqWidth,
    					reqHeight);
    	    Log.i("ad", "options.inSampleSize  ==    "+options.inSampleSize);
    	    options.inJustDecodeBounds = false;
    	    bitmap = BitmapFactory.decodeFile(filepath, options);
    	     		return bitmap;
    	    }
	public static ImageCache getInstance() {
		return INSTANCE;
	}

	/**
	 * Each enabled call reopens the disk cache and builds a new memory cache, so bitmaps cached
	 * under an earlier config are dropped. If a cache is disabled, the previous instance, if any,
	 * is kept.
	 */
	private void applyConfig(ImageConfig config) {
		configuration = config;
		// If ImageDiskCache.open returns null, there is no folder to clear.
		if (config.diskCacheEnabled) {
			diskCache = ImageDiskCache.open();
			if (config.clearDiskOnInit && diskCache != null) {
				diskCache.clear();
			}
		}

		if (config.memoryCacheEnabled) {
			// The memory cache is sized by memoryCacheSize, measured in the units returned by
			// bitmapSize.
			memCache = new ImageMemoryCache(this, config.memoryCacheSize);
		}
	}

	public Bitmap getFromMemory(String key) {
		if (memCache != null) {
			Bitmap bitmap = memCache.get(key);
			if (bitmap != null) {
				return bitmap;
			}
		}
		return null;
	}

	private ImageConfig configuration = null;

	public void setConfig(ImageConfig config) {
		applyConfig(config);
	}

	public void deleteDiskFile(File file) {
		if (diskCache != null) {
			diskCache.deleteFile(file);
		}
	}

	/**
	 * An existing entry for the key is kept and not replaced by the new bitmap.
	 */
	public void putToMemory(String key, Bitmap bitmap) {
		if (key != null && bitmap != null && memCache != null
				&& memCache.get(key) == null) {
			memCache.put(key, bitmap);
		}

	}

	public Bitmap loadBitmap(File file) {
		if (file != null && file.exists()) {
			return decodeFile(file);
		}
		return null;
	}

	/**
	 * Returns null when there is no disk cache or no file for the URL. Otherwise it decodes the
	 * file stored under the encoded URL at the configured bounds.
	 */
	public Bitmap loadFromDisk(String url) {
		if (diskCache != null) {
			String path = diskCache.getPath(url);
			File file = new File(path);
			if (diskCache.hasCached(url)) {
				/** I.1.1 load from File disk */

				Log.i("IMAGE", "DISK file: " + path);
				return decodeFile(file);
			}
		}
		return null;
	}

	/**
	 * 创建缩略图
	 */
	public synchronized Bitmap decodeFile(File file) {
		return decodeSampledBitmap(file.getAbsolutePath(), configuration.maxWidth,configuration.maxHeight);
	}

	public void clearMemory() {
		if (memCache != null) {
			memCache.evictAll();
		}
	}

}
