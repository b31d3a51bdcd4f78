/*
 * Cancels the dialog held in DialogUtil.currentDialog when Back is pressed down, so dialogs made
 * non-cancelable there can still be closed with Back.
 */
package com.example.tagdisplay4.activity.template;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

class CancelKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Any exception, including one from a null currentDialog, is printed and swallowed.
        try {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                if (DialogUtil.currentDialog.isShowing()) {
                    DialogUtil.currentDialog.cancel();
                    Log.i("TEST", "OnKeyListener cancel");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false leaves the key event unconsumed, so the dialog's own handling still
        // receives it.
        return false;
    }
}
