/*
 * Reacts to a click on the tab indicator at index 2 by resetting that tab's intent extras, then
 * switching the activity to that tab.
 */
package com.example.tagdisplay4.activity.template;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

class ArtTabClickListener implements View.OnClickListener {
	final TemplateTabActivity activity;

	ArtTabClickListener(TemplateTabActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		Log.i("ACTIVITY", "tab_art click");

		Bundle extras;
		extras = activity.tabIntents[2].getExtras();
		if (extras != null) {
			// Dropping the old extras first leaves only the art, visit and tab_arts extras put
			// below on the intent.
			activity.tabIntents[2].replaceExtras((Bundle) null);
		}
		activity.tabIntents[2].putExtra("art", "0");
		activity.tabIntents[2].putExtra("visit", "online");
		if (activity.tabIntents[2].getExtras().containsKey("tab_arts")) {
			activity.tabIntents[2].removeExtra("tab_arts");
		}
		activity.tabIntents[2].putExtra("tab_arts", true);

		activity.selectTab(2);
	}
}
