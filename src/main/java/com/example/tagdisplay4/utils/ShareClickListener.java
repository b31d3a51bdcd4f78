/*
 * Handles a choice in the share dialog: the clicked index selects a ShareTarget from the list
 * built alongside the dialog rows, an API task records the source tag, share style and target
 * type, and then the helper performs the share before the dialog closes.
 */
package com.example.tagdisplay4.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.example.tagdisplay4.activity.adapter.ApiTask;

import java.util.List;

class ShareClickListener implements DialogInterface.OnClickListener {
	
	final ShareHelper owner;
	

    private final String subject;
    private final String text;
    private final String itemId;
    private final List shareTargets;
    private final Activity activity;


    ShareClickListener(ShareHelper owner, List shareTargets, final String subject, final String text, final String itemId, final Activity activity) {
    	this.owner = owner;
    	this.shareTargets = shareTargets;
    	this.subject = subject;
    	this.text = text;
    	this.itemId = itemId;
    	this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
		ApiTask utask = new ApiTask(ApiTask.API_TARGET_PAGE);
		utask.setNodeId(owner.sourceTag);
		utask.setNodeType(owner.shareStyle);
		// which indexes shareTargets directly, so that list must stay in the same order as the
		// adapter's rows.
		utask.setExtra(((ShareTarget)shareTargets.get(which)).type);
		utask.execute();
		owner.shareTo(subject, text, itemId, activity, (ShareTarget)shareTargets.get(which));
		dialog.cancel();
    }
}
