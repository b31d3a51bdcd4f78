/*
 * Switches an artist page's tab on click, using the clicked view's id as the tab id; clicking the
 * selected tab does nothing.
 */
package com.example.tagdisplay4.activity.adapter;

import android.util.Log;
import android.view.View;

class ArtistTabClickListener implements View.OnClickListener {
	final ArtistDetailPage owner;

	ArtistTabClickListener(ArtistDetailPage holder) {
		owner = holder;
	}

	@Override
	public void onClick(View v) {
		Log.i("VIEW", "" + owner.selectedTab + ":" + v.getId());
		if (v.getId() != owner.selectedTab) {
			owner.selectedTab = v.getId();
			owner.updateTabStyle(owner.selectedTab, owner.views.firstHolder);
			owner.updateTabStyle(owner.selectedTab, owner.views.secondHolder);
			owner.changePage(owner.selectedTab);
		}
	}
}
