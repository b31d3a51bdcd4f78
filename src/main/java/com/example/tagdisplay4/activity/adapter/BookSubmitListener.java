/*
 * Submits a guide booking from the book dialog and acts on the server reply. onClick reads the
 * guide id and the name, phone and email fields on the UI thread. An AsyncTask then runs
 * AppointmentRequest.fetch in the background, and onPostExecute handles the returned list back on
 * the UI thread. If the first entry holds an ok key, the form closes, the guide is recorded in
 * history and an invite dialog with a share button is offered. Otherwise an error toast is shown.
 */
package com.example.tagdisplay4.activity.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.tagdisplay4.activity.R;
import com.example.tagdisplay4.api.AppointmentRequest;
import com.example.tagdisplay4.imageloader.ArtHistoryManager;

import java.util.List;
import java.util.Map;

class BookSubmitListener implements View.OnClickListener {
    final BookClickListener parent;
    private final Dialog dialog;

    BookSubmitListener(BookClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        EditText phone = (EditText) dialog.findViewById(R.id.phone);
        EditText email = (EditText) dialog.findViewById(R.id.email);
        EditText name = (EditText) dialog.findViewById(R.id.name);
        // The text is copied out before the task starts, since views belong to the UI thread; the
        // order id, name, phone, email matches the AppointmentRequest arguments below.
        final String[] fields = {(String)parent.detail.data.get("id"), name.getText().toString(), phone.getText().toString(), email.getText().toString()};
        // The request runs off the main thread, and the button waits until its result is shown.
        v.setEnabled(false);
        new AsyncTask<Void, Void, List>() {
            @Override
            protected List doInBackground(Void... params) {
                AppointmentRequest request = new AppointmentRequest(fields[0], fields[1], fields[2], fields[3]);
                return request.fetch();
            }

            @Override
            protected void onPostExecute(List result) {
                // Re-enabled before any branch, so the button works again whether the booking
                // succeeded, failed or returned nothing.
                v.setEnabled(true);
                // An empty list gets the generic failure toast; only the first entry of a
                // non-empty list is inspected.
                if (result.size() > 0) {
                    Map response = (Map) result.get(0);
                    // Success is the mere presence of the ok key, whatever its value; without it,
                    // the error value from the same map becomes the toast text.
                    if (response.containsKey("ok")) {
                        dialog.cancel();

                        // Save Guide Book History/like.
                        ArtHistoryManager tracker = new ArtHistoryManager(parent.detail.activity.getContext(), "guide");
                        tracker.saveInfo((String)parent.detail.data.get("id"), "like");

                        // On success: show invite dialog
                        final Dialog invite = new Dialog(parent.detail.activity.getContext());
                        invite.setTitle(R.string.invite);
                        invite.setContentView(R.layout.bookok);
                        Button shareButton = (Button) invite.findViewById(R.id.share);
                        Button cancelButton = (Button) invite.findViewById(R.id.cancel);
                        cancelButton.setOnClickListener(new InviteCancelListener(BookSubmitListener.this, invite));
                        // The shared text is the share_guide string, a newline, the guide's time
                        // value and another newline, with the guide id as share id and guide as
                        // node type.
                        ActionClickListener listener = new ActionClickListener(parent.detail.activity, (String)parent.detail.data.get("id"), (String)parent.detail.data.get("name"),
                                parent.detail.activity.getContext().getResources().getString(R.string.share_guide) + "\n" +
                                (String)parent.detail.data.get("time") + "\n",
                                ActionClickListener.SHARE_NODE);
                        listener.setShareId((String)parent.detail.data.get("id"));
                        listener.setNodeType("guide");
                        shareButton.setOnClickListener(listener);
                        // A screen left while the request ran has no window to show it on.
                        if (!((Activity) parent.detail.activity.getContext()).isFinishing())
                            invite.show();
                    } else {
                        // Show error
                        Toast.makeText(parent.detail.activity.getContext(), (String)response.get("error"), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(parent.detail.activity.getContext(), R.string.prompt_seedmember_fail, Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }
}
