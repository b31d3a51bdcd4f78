/*
 * Lets a component get an ImageLoader from the object that hosts it.
 */
package com.example.tagdisplay4.activity.template;

import com.example.tagdisplay4.imageloader.ImageLoader;

/**
 * 提供图片加载器的接口
 */
public interface ImageLoaderProvider {
    public ImageLoader getImageLoader();
}
