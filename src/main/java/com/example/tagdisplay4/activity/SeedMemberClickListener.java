/*
 * Handles both buttons of the SeedMember form. Confirm copies the three text fields into the
 * activity and runs a RunTask, or shows a toast when all three are empty; cancel finishes the
 * activity.
 */
package com.example.tagdisplay4.activity;

import android.view.View;
import android.widget.Toast;

import com.example.tagdisplay4.activity.template.RunTask;

class SeedMemberClickListener implements View.OnClickListener {
	
	final SeedMember activity;
	
	SeedMemberClickListener(SeedMember activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		if (v.equals(activity.confirmButton)) {
			activity.name=activity.nameEdit.getText().toString();
			activity.contact=activity.contactEdit.getText().toString();
			activity.note=activity.noteEdit.getText().toString();
			// One non-empty field is enough, and the text is not trimmed, so a single space counts
			// as input.
			if(activity.name.isEmpty()&&activity.contact.isEmpty()&&activity.note.isEmpty()){
				Toast.makeText(activity, R.string.prompt_seedmember_invalid, Toast.LENGTH_SHORT).show();
			}else{
				RunTask seedTask=new RunTask(activity);
				seedTask.execute();
			}
		} else if (v.equals(activity.cancelButton)) {
			activity.finish();
		}

	}

}
