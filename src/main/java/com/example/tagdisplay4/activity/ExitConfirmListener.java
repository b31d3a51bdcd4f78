/*
 * Positive-button handler of the exit dialog: it starts an ApiTask of type
 * REPORT_APP_STARTUP_NUMBER, then finishes the tab activity, which closes the app.
 */
package com.example.tagdisplay4.activity;

import android.content.DialogInterface;

import com.example.tagdisplay4.activity.adapter.ApiTask;

class ExitConfirmListener implements DialogInterface.OnClickListener{
	
	final TabPageActivity activity;
	
	ExitConfirmListener(TabPageActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		ApiTask exitTask = new ApiTask(ApiTask.REPORT_APP_STARTUP_NUMBER);
		exitTask.execute();
		//close the app
		activity.finish();
	}

}
