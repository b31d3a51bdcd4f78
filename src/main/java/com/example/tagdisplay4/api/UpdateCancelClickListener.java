/*
 * Handles the update dialog's negative button by playing the given alpha animation on the given
 * view; no other update state is touched.
 */
package com.example.tagdisplay4.api;

import android.content.DialogInterface;
import android.view.View;
import android.view.animation.AlphaAnimation;

class UpdateCancelClickListener implements DialogInterface.OnClickListener {
    
    final AppUpdater updater;
    
    private final View view;
    private final AlphaAnimation aa;

    UpdateCancelClickListener(AppUpdater updater, View view, AlphaAnimation aa) {
        this.updater = updater;
        this.view = view;
        this.aa = aa;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Update canceled
        view.startAnimation(aa);
    }
    
}
