/*
 * A Runnable that puts a finished bitmap into an ImageView, rounding its corners first when asked;
 * HandlerImageDisplayer posts it to the loader's handler, so the view is touched only on that
 * handler's thread.
 */
package com.example.tagdisplay4.imageloader;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.example.tagdisplay4.utils.ImageUtils;

class BitmapDisplayTask implements Runnable {

    final HandlerImageDisplayer owner;

    private final ImageView imageView;
    private final String expectTag;

    private final Bitmap bitmap;
    private final double roundRatio;
    private final int radius;

    BitmapDisplayTask(HandlerImageDisplayer owner, ImageView view, String tag,
                      Bitmap bitmap, double roundRatio,
                      int radius) {
        this.owner = owner;
        this.imageView = view;
        this.expectTag = tag;
        this.bitmap = bitmap;
        this.roundRatio = roundRatio;
        this.radius = radius;
    }

    @Override
    public void run() {
        if (imageView != null) {
            String tag = (String)imageView.getTag();
            // The view's tag must still equal the tag the load began with, so a recycled view that
            // now shows another item keeps its new image.
            if (tag != null && tag.equals(expectTag)) {
                Log.i("IMAGE", "=====tag:"+tag+"  "+ expectTag);
                Bitmap roundedBitmap = bitmap;
                // A ratio of zero or less, such as the -1 LoadTask passes, shows the bitmap
                // unrounded.
                if(roundRatio > 0 ){
                    roundedBitmap = ImageUtils.getRoundedBitmap(bitmap, radius, roundRatio);
                }
                imageView.setImageBitmap(roundedBitmap);
            }
        }
    }
}
