/*
 * A bitmap drawable that also keeps a weak reference to the LoadTask filling it, so a view showing
 * it can be asked which task owns it without keeping that task alive.
 */
package com.example.tagdisplay4.imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

public class AsyncDrawable extends BitmapDrawable {

    final ImageLoader loader;

    private final WeakReference taskRef;

    public AsyncDrawable(ImageLoader loader, Resources res, Bitmap bitmap,
                         LoadTask task) {
        super(res, bitmap);
        this.loader = loader;
        this.taskRef = new WeakReference(task);
    }

    public LoadTask getTask() {
        // Gives null once the task has been garbage collected.
        return (LoadTask)this.taskRef.get();
    }

}
