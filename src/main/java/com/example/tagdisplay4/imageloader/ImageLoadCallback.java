/*
 * Receives the outcome of an image load for a view: either the decoded bitmap or a request to show
 * the placeholder.
 */
package com.example.tagdisplay4.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoadCallback {

    public void onBitmapReady(ImageView imageView, Bitmap bitmap, String tag, int radius, double ratio);

    public void showPlaceholder(ImageView imageView, String tag, int radius, double ratio);

}
