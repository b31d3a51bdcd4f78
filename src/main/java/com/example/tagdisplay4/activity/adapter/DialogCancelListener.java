/*
 * Closes the booking dialog when its cancel button is clicked; cancel also runs any cancel
 * listener set on the dialog before dismissing it.
 */
package com.example.tagdisplay4.activity.adapter;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final BookClickListener parent;
    private final Dialog dialog;

    DialogCancelListener(BookClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
