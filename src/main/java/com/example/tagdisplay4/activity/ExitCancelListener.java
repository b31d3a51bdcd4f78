/*
 * Negative-button handler of the exit dialog; clicking it keeps the app open and only lets the
 * dialog close.
 */
package com.example.tagdisplay4.activity;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener{
	
	final TabPageActivity activity;
	
	ExitCancelListener(TabPageActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// do nothing
	}

}
