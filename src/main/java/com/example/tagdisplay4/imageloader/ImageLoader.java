package com.example.tagdisplay4.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.example.tagdisplay4.utils.HashUtils;
import com.example.tagdisplay4.utils.ImageUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum ImageLoader {
	INSTANCE; // unique instance
	static Context appContext = null;
	private HashMap configs;
	private ImageLoadCallback callback = null;
	ImageCache cache;

	private final int threadCount = 2;
	// ExecutorService
			private ExecutorService executor;
			Handler handler = null;
			private Bitmap defaultBitmap;

			volatile boolean running = true;

	public static ImageLoader init(Context context) {
		appContext=context;
		return INSTANCE;
	}
	public static LoadTask getTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable downloadedDrawable = (AsyncDrawable)drawable;
                return downloadedDrawable.getTask();
            }
        }
 
        return null;
    }
	private void loadDefaultBitmap(int res) {
		defaultBitmap = BitmapFactory.decodeResource(appContext.getResources(),res);
	}

	private void setDefaultBitmap(Bitmap bitmap) {
		this.defaultBitmap=bitmap;
	}

	private ImageLoader() {
		handler = new Handler();
		cache=ImageCache.getInstance();
		executor = Executors.newFixedThreadPool(threadCount);
		callback = new HandlerImageDisplayer(this);
	}
	/**
	 * Returns the cached file without network access when it already exists. When the disk cache
	 * is unavailable, nothing is written and the method returns null.
	 */
	final File downloadToFile(String url) throws IOException {
		ImageDiskCache diskCache = ImageDiskCache.open();// open then will
															// create a cache
															// path
		File file = null;
		/** I. get bitmap & cache bitmap in disk if necessary **/

		// 本地硬盘已经存在
		if (diskCache != null) {
			file = new File(diskCache.getPath(url));
			if (diskCache.hasCached(url)) {

				return file;
			}
		}
		ImageUtils.checkStorage();
		HttpURLConnection conn = null;
		BufferedOutputStream bos = null;

		try {

			URL urlc = new URL(url);
			conn = (HttpURLConnection) urlc.openConnection();
			conn.setReadTimeout(10000 /* milliseconds */);
			conn.setConnectTimeout(5000 /* milliseconds */);
			InputStream in = new BufferedInputStream(conn.getInputStream(),
					8192);

			if (file != null) {
				bos = new BufferedOutputStream(new FileOutputStream(file),
						8192);
				int nextChar;
				// Bytes are copied one at a time, and the buffered streams keep this from becoming
				// one system call per byte.
				while ((nextChar = in.read()) != -1) {
					bos.write(nextChar);
				}
				// The timestamp is set before the finally block flushes and closes the stream.
				file.setLastModified(System.currentTimeMillis());
			}
			return file;
		} catch (IOException e) {
			// A download broken off midway leaves no truncated file at the cache path.
			if (file != null) {
				file.delete();
			}
			throw e;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			// The stream is flushed and closed only after the connection is disconnected. An
			// exception from flush would replace any earlier one.
			if (bos != null) {
				bos.flush();
				bos.close();
			}
		}
	}

	private void ensureExecutor() {
			// After shutdown, a new pool of the same size replaces the old one, and display then
			// runs tasks again.
			synchronized (executor) {
				if (executor.isTerminated() || executor.isShutdown()) {
					executor = null;
					executor = Executors.newFixedThreadPool(threadCount);
				}
			}

		}
	private void shutdownExecutor(){
		executor.shutdown();
	}
	public ImageConfig getConfig(String name) {
		return (ImageConfig) configs.get(name);
	}


	public void loadImage(String id, ImageView imageView, int cornerRadius,
			double borderScale) {

		String url;
		try {
			String hash = HashUtils.hash(id);
			// The first character of the id's hash names a subfolder, and the full hash names the
			// file.
			url = "http://images.example/files/art/"
					+ hash.charAt(0) + "/200_"
					+ hash + ".jpg";
			Log.i("IMAGE", url);
			Bitmap bitmap = cache.getFromMemory(url);
			if (bitmap != null && !bitmap.isRecycled()) {

				Log.i("foyo", "find  bitmap from mem");
				callback.onBitmapReady(imageView, bitmap, id, cornerRadius,
						borderScale);
				return;
			}
			// False means the view is already loading this URL, so no second task is started.
			if (cancelPotentialWork(imageView, url)) {

				LoadTask task = new LoadTask(this, url, id, imageView,
						callback, cornerRadius, borderScale);

				// detach the previous drawable from the view
				Drawable oldDrawable = imageView.getDrawable();
				if (oldDrawable != null) {
					// This detaches the old drawable so it stops calling back into a view it no
					// longer belongs to.
					oldDrawable.setCallback(null);

				}

				Bitmap bm = defaultBitmap;
				/**
				 * placeholder shown while the image is not cached; a rounded
				 * copy is created when a border is requested
				 * */
				if (borderScale > 0) {
					bm = ImageUtils.roundBitmap(defaultBitmap,
							cornerRadius, borderScale);
				}
				AsyncDrawable drawable = new AsyncDrawable(this,
						appContext.getResources(), bm, task);
				
				imageView.setImageDrawable(drawable);
			
				// While the loader is stopped, the placeholder stays in place and the task is
				// never run; it is marked cancelled, so a display after the restart starts anew.
				if (!executor.isTerminated() && !executor.isShutdown()) {
					executor.execute(task);
				} else {
					task.cancel();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void registerConfig(String name, ImageConfig config) {
		if (configs == null)
			configs = new HashMap();
		configs.put(name, config);
		cache.setConfig(config);
		// The resource placeholder is loaded first and then replaced by placeholderBitmap when
		// that bitmap is set.
		loadDefaultBitmap(config.placeholderResId);
		if (config.placeholderBitmap != null)
			setDefaultBitmap(config.placeholderBitmap);
	}

	public void loadImage(String id, String path, ImageView imageView,
			int cornerRadius, double borderScale) {

		String url;
		try {
			String hash = HashUtils.hashPair(id, path);
			url = "http://images.example/files/" + path + "/"
					+ hash.charAt(0) + "/"
					+ hash + ".jpg";
			Log.i("IMAGE", "id=" + id + "  path:" + url);
			Bitmap bitmap = cache.getFromMemory(url);
			if (bitmap != null && !bitmap.isRecycled()) {
				Log.i("foyo", "find  bitmap from mem");
				callback.onBitmapReady(imageView, bitmap, path + id,
						cornerRadius, borderScale);
				return;
			}
			if (cancelPotentialWork(imageView, url)) {

				LoadTask task = new LoadTask(this, url, path + id, imageView,
						callback, cornerRadius, borderScale);

				// detach the previous drawable from the view
				Drawable oldDrawable = imageView.getDrawable();
				if (oldDrawable != null) {
					oldDrawable.setCallback(null);

				}

				Bitmap bm = defaultBitmap;
				/**
				 * placeholder shown while the image is not cached; a rounded
				 * copy is created when a border is requested
				 * */
				if (borderScale > 0) {
					bm = ImageUtils.roundBitmap(defaultBitmap,
							cornerRadius, borderScale);
				}
				AsyncDrawable drawable = new AsyncDrawable(this,
						appContext.getResources(), bm, task);
				imageView.setImageDrawable(drawable);
				if (!executor.isTerminated() && !executor.isShutdown()) {
					executor.execute(task);
				} else {
					task.cancel();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Disabling clears the memory cache and shuts down the executor. Enabling requires configName
	 * to be registered, or getConfig returns null and this throws.
	 */
	public void setRunning(String configName,boolean enabled){
		running = enabled;
		if(!enabled){
			cache.clearMemory();
			shutdownExecutor();
		}else{
			ensureExecutor();
			cache.setConfig(getConfig(configName));
			if (getConfig(configName).placeholderBitmap != null) {
				setDefaultBitmap(getConfig(configName).placeholderBitmap);
			} else {
				loadDefaultBitmap(getConfig(configName).placeholderResId);
			}
		}
		
	}

	/**
	 * Returns true when the view has no task, or when its task was for another URL or will not
	 * show its image, and has been cancelled.
	 */
	protected boolean cancelPotentialWork(ImageView imageView, String url) {
    	LoadTask task=ImageLoader.getTask(imageView);
    	if(task!=null){
    		String taskUrl=task.getUrl();
    		if(!TextUtils.isEmpty(taskUrl)&&taskUrl.equals(url)&&!task.cancelled){
    			Log.i("foyo","task is exist");
    			// The same Task is already being downloaded
                return false;
    		}else{
    			// Cancel previous task
    			Log.i("foyo","cancelWork");

                task.cancel();
    		}
    	}else{
    		Log.i("foyo","new  task");
    	}
    
    	// No task associated with the ImageView, or an existing task was
        // cancelled
        return true;
    }
}
