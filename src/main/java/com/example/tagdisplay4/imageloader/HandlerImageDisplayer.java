/*
 * Implements the load callbacks by wrapping each result in a display task and posting it to the
 * loader's handler, so results from a worker thread reach the view on that handler's thread.
 */
package com.example.tagdisplay4.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

class HandlerImageDisplayer implements ImageLoadCallback {

    final ImageLoader loader;

    HandlerImageDisplayer(ImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onBitmapReady(ImageView view, Bitmap bitmap, String tag, int round, double ratio) {
        // The task's constructor takes ratio before radius, the reverse of the callback's order.
        loader.handler.post(new BitmapDisplayTask(this, view, tag, bitmap, ratio, round));
    }

    @Override
    public void showPlaceholder(ImageView view, String tag, int round, double ratio) {
        loader.handler.post(new PlaceholderDisplayTask(this, view, tag, ratio, round));
    }

}
