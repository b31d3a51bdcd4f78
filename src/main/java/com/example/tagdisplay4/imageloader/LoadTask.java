/*
 * A Runnable that loads one URL's bitmap for one ImageView: it tries the loader's disk cache, then
 * downloads the image to a file and decodes it, then stores the result in the memory cache and
 * hands it to the callback. Before each stage it checks that it is not cancelled, that the loader
 * is running and that the view is still bound to this task, so a view reused for another URL is
 * skipped. A decode that gives null or a download that throws shows the placeholder instead.
 */
package com.example.tagdisplay4.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class LoadTask implements Runnable {

    final ImageLoader loader;

    String url;
    String tag;
    private WeakReference viewRef;

    /**
     * Volatile so that a cancel from another thread is seen by run between stages.
     */
    volatile boolean cancelled;

    ImageLoadCallback callback;
    private int radius;
    private double ratio;

    private ImageView errorView = null;

    public LoadTask(ImageLoader loader, String url, String tag, ImageView view,
                    ImageLoadCallback callback, int radius, double ratio) {
        this.loader = loader;
        this.cancelled = false;

        this.url = url;
        this.tag = tag;
        this.radius = radius;
        this.ratio = ratio;
        this.viewRef = new WeakReference(view);
        this.callback = callback;
    }

    private ImageView getBoundImageView() {
        ImageView imageView = (ImageView)viewRef.get();
        // Returns the view only while the loader still maps it to this task; a cleared weak
        // reference or a view taken over by a newer task gives null.
        return this != ImageLoader.getTask(imageView) ? null : imageView;
    }

    public void cancel() {
        this.cancelled = true;
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;

        if (loader.cache != null && !this.cancelled && this.getBoundImageView() != null && loader.running) {
            bitmap = loader.cache.loadFromDisk(this.url);
        }

        if (bitmap == null && loader.cache != null && !this.cancelled && this.getBoundImageView() != null && loader.running) {
            try {
                File staticFile = loader.downloadToFile(this.url);//仅仅下载图片到File中去
                bitmap = loader.cache.loadBitmap(staticFile);//读出来 存到Bitmap中
                if (bitmap == null) {
                    // A downloaded file that decodes to null is removed through the cache before
                    // the placeholder is shown.
                    loader.cache.deleteDiskFile(staticFile);
                    if (errorView != null) {
                        this.callback.showPlaceholder(errorView, tag, 1, -1);//-1无圆角
                    }
                    //显示占位图
                    this.callback.showPlaceholder(getBoundImageView(), tag, radius, ratio);
                }
            } catch (IOException e) {
                if (errorView != null) {
                    this.callback.showPlaceholder(errorView, tag, 1, -1);
                }
                // The view is looked up again here, so a view rebound since the download began
                // passes null to the callback.
                this.callback.showPlaceholder(getBoundImageView(), tag, radius, ratio);
                e.printStackTrace();
            }
        }

        // The view binding is not checked in this condition, so a bitmap decoded for a view that
        // has since been rebound is still put into memory.
        if (bitmap != null && loader.cache != null && !this.cancelled && loader.running) {
            ImageView imageView = this.getBoundImageView();

            loader.cache.putToMemory(this.url, bitmap);//把图片存到内存中
            if (imageView != null && !this.cancelled) {
                if (errorView != null) {
                    this.callback.onBitmapReady(errorView, bitmap, tag, 1, -1);//-1无圆角
                }
                this.callback.onBitmapReady(imageView, bitmap, tag, radius, ratio);
            } else if (loader.cache.getFromMemory(this.url) != bitmap) {//视图已不存在或任务已取消，内存缓存未持有时直接释放内存
                bitmap.recycle();
            }

        }
        // A task that the loader's stop kept from showing its image lets a later display start anew.
        if (!loader.running) {
            this.cancelled = true;
        }

    }

}
