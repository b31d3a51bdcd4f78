/*
 * A Runnable that shows the app's placeholder drawable in an ImageView, rounded when the ratio is
 * above zero, but only if the view's tag still matches the tag of the load that failed.
 */
package com.example.tagdisplay4.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.example.tagdisplay4.activity.R;
import com.example.tagdisplay4.utils.ImageUtils;

class PlaceholderDisplayTask implements Runnable {

    final HandlerImageDisplayer owner;

    private final ImageView imageView;
    private final String expectTag;

    private final double roundRatio;
    private final int radius;

    PlaceholderDisplayTask(HandlerImageDisplayer owner, ImageView view, String tag,
                           double roundRatio, int radius) {
        this.owner = owner;
        this.imageView = view;
        this.expectTag = tag;
        this.roundRatio = roundRatio;
        this.radius = radius;
    }

    @Override
    public void run() {
        if (imageView != null) {
            String tag = (String) imageView.getTag();
            if (tag != null && tag.equals(expectTag)) {
                // The bitmap is read out of the drawable resource through the loader's static
                // application context, which must be set before any placeholder task runs.
                Bitmap bitmap = ((BitmapDrawable) ImageLoader.appContext.getResources().getDrawable(R.drawable.none)).getBitmap();
                Bitmap roundedBitmap = bitmap;
                // A ratio of zero or less leaves the placeholder square.
                if( roundRatio > 0 ){
                    roundedBitmap = ImageUtils.getRoundedBitmap(bitmap, radius, roundRatio);
                }
                imageView.setImageBitmap(roundedBitmap);
            }
        }
    }
}
