/*
 * Maps image URLs to files in an "artstore" folder on external storage, each named by its
 * URL-encoded URL. open() creates the folder and returns null when it is not a writable directory.
 * When free space is low it empties the folder first. Each instance is bound to that one folder.
 */
package com.example.tagdisplay4.imageloader;

import android.os.Environment;
import android.util.Log;

import com.example.tagdisplay4.utils.ImageUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ImageDiskCache {

	private final File directory;

	private ImageDiskCache(File directory) {
		this.directory = directory;
	}

	public static ImageDiskCache open() {
		File cacheDirectory = getStorageDir("artstore");
		if (!cacheDirectory.exists()) {
			boolean mkRes = cacheDirectory.mkdirs();
			Log.i("IMAGE", "mkdir:" + mkRes);
		}
		if (!cacheDirectory.isDirectory() || !cacheDirectory.canWrite()) {
			return null;
		}

		// The folder is wiped when its storage has less than 209715200 bytes (200 MiB) free.
		if (ImageUtils.getUsableSpace(cacheDirectory) < 209715200L) {
			clearDirectory(cacheDirectory);
		}
		ImageDiskCache cache = new ImageDiskCache(cacheDirectory);
		return cache;
	}

	/**
	 * 获取 directory
	 */
	public static File getStorageDir(String dirName) {
		String sdPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		return new File(sdPath + File.separator + dirName);
	}

	public static String encodeUrl(String url) {
		String key = null;
		try {
			key = URLEncoder.encode(url.replace("*", ""), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return key;
	}

	/**
	 * Deletes only the direct entries of the folder; a subfolder that is not empty is left in
	 * place.
	 */
	private static void clearDirectory(File directory) {
		File[] files = directory.listFiles();
		for (int i = 0; i < files.length; i++) {

			files[i].delete();

		}
	}

	public String buildPath(File directory, String url) {
		String path = directory.getAbsolutePath() + File.separator
				+ encodeUrl(url);
		return path;
	}

	public void deleteFile(File file) {
		if (file != null && file.exists())
			file.delete();
	}

	public void clear() {
		clearDirectory(directory);
	}

	public String getPath(String url) {
		return buildPath(directory, url);
	}

	/**
	 * Checks only that the file exists, not whether it holds a complete image.
	 */
	public boolean hasCached(String url) {
		String path = buildPath(directory, url);
		File file = new File(path);

		return file.exists();
	}
}
