/*
 * Closes the invite dialog shown after a successful booking when its cancel button is clicked,
 * without sharing.
 */
package com.example.tagdisplay4.activity.adapter;

import android.app.Dialog;
import android.view.View;

class InviteCancelListener implements View.OnClickListener {
    final BookSubmitListener parent;
    private final Dialog dialog;

    InviteCancelListener(BookSubmitListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
