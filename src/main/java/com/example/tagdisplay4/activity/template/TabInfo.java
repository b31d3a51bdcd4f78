/*
 * Describes one tab for TemplateTabActivity: normal and selected icon resources, a label string
 * resource, and the intent started as the tab's content.
 */
package com.example.tagdisplay4.activity.template;

import android.content.Intent;

public class TabInfo {
	final TemplateTabActivity activity;
	int normalIconId;
	int selectedIconId;
	Intent intent;
	int labelId;
	
	public TabInfo(TemplateTabActivity activity, int normalIconId, int selectedIconId, int labelId, Intent intent) {
        this.activity = activity;
		this.normalIconId = normalIconId;
		this.selectedIconId = selectedIconId;
		this.intent = intent;
		this.labelId = labelId;
	}
}
