/*
 * Switches an ArtDetailView tab on click using the view id; clicking the current tab does nothing.
 */
package com.example.tagdisplay4.activity.adapter;

import android.util.Log;
import android.view.View;

class TabClickListener implements View.OnClickListener {
	final ArtDetailView owner;

	TabClickListener(ArtDetailView artDetailView) {
		owner = artDetailView;
	}

	@Override
	public void onClick(View v) {
		Log.i("VIEW", "" + owner.currentTab + ":" + v.getId());
		if (v.getId() != owner.currentTab) {
			owner.currentTab = v.getId();
			owner.updateTabVisibility(owner.currentTab);
			owner.showTab(owner.currentTab);
		}
	}
}
