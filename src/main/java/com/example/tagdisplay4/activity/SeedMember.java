package com.example.tagdisplay4.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.tagdisplay4.activity.template.TaskCallback;
import com.example.tagdisplay4.activity.template.TemplateTitleActivity;
import com.example.tagdisplay4.api.ArtApi;

/**
 * The "More" tab: a form sending a name, a contact and a note to the backend; the buttons are
 * handled by SeedMemberClickListener.
 */
public class SeedMember extends TemplateTitleActivity implements TaskCallback {
	
	// data, copied from the fields on confirm
	String name;
	String contact;
	String note;
	/**
	 * Result of the last send: runInBackground sets it and onTaskFinished reads it.
	 */
	private boolean sent;
	
	// controls
	Button confirmButton;
	Button cancelButton;
	EditText nameEdit;
	EditText contactEdit;
	EditText noteEdit;
	
	// listeners
	private View.OnClickListener clickListener = new SeedMemberClickListener(this);
	
	/*---------------------INTERACTOR----------------------*/
	@Override
	public Context getContext() {
		return this;
	}
	@Override
	public void runInBackground() {
		// Sends the values last copied into name, contact and note, not the current text of the
		// edit fields.
		sent = ArtApi.sendContactInfo(name, contact, note);
	}
	@Override
	public void onTaskFinished() {
		// A sent form is cleared; a refused one keeps its fields for another try.
		if (sent) {
			Toast.makeText(this, R.string.prompt_seedmember_success, Toast.LENGTH_LONG).show();
			nameEdit.setText("");
			contactEdit.setText("");
			noteEdit.setText("");
		} else {
			Toast.makeText(this, R.string.prompt_seedmember_fail, Toast.LENGTH_LONG).show();
		}
	}
	
	/*---------------------INIT CONTENT---------------------*/
	private void findViews() {
		confirmButton = (Button) findViewById(R.id.seed_confirm);
		cancelButton = (Button) findViewById(R.id.seed_cancel);
		nameEdit = (EditText) findViewById(R.id.seed_name);
		contactEdit = (EditText) findViewById(R.id.seed_contact);
		noteEdit = (EditText) findViewById(R.id.seed_note);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seed_member);
		showHeader(getString(R.string.MoreTitle), 4);
		// The views must be looked up after setContentView, or findViewById finds nothing, and
		// before the listeners are attached below.
		findViews();
		confirmButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
	}
}
