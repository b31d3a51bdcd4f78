/*
 * Lets Back cancel the download progress dialog, which is set non-cancelable.
 */
package com.example.tagdisplay4.api;

import android.content.DialogInterface;
import android.view.KeyEvent;

class UpdateKeyListener implements DialogInterface.OnKeyListener {
    
    final AppUpdater updater;
    
    UpdateKeyListener(AppUpdater updater) {
        this.updater = updater;
    }
    
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
            KeyEvent event) {
        // 'Back' key cancels the progress dialog
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            updater.progressDialog.cancel();
        }
        // Returning false leaves the key unconsumed; acting only on ACTION_DOWN keeps one press
        // from cancelling on both down and up.
        return false;
    }
    
}
