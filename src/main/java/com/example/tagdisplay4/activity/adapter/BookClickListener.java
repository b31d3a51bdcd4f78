/*
 * Opens the booking dialog for a guide when its book button is clicked, building a fresh dialog
 * from the book layout each time.
 */
package com.example.tagdisplay4.activity.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.example.tagdisplay4.activity.R;

class BookClickListener implements View.OnClickListener {
    final GuideDetail detail;

    BookClickListener(GuideDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        final Dialog dialog = new Dialog(detail.activity.getContext());
        dialog.setTitle(R.string.book);
        dialog.setContentView(R.layout.book);
        Button submitButton = (Button) dialog.findViewById(R.id.submit);
        Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
        // Both button listeners get this dialog: cancel closes it, and submit reads its fields and
        // closes it on success.
        cancelButton.setOnClickListener(new DialogCancelListener(this, dialog));
        submitButton.setOnClickListener(new BookSubmitListener(this, dialog));
        dialog.show();
    }
}
