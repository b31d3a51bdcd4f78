/*
 * Keeps tab indicator icons in step with the TabHost selection: the previous tab's indicator
 * returns to its normal icon, the new one shows its selected icon, and the new id becomes the
 * activity's currentTabId.
 */
package com.example.tagdisplay4.activity.template;

import android.util.Log;
import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {
	final TemplateTabActivity activity;

	TabChangeListener(final TemplateTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		Log.d("ACTIVITY", "change tab: id=" + tabId + ", prevId=" + activity.currentTabId);
		if (activity.currentTabId != null) {
			TabIndicatorView prev = (TabIndicatorView) activity.tabViews.get(activity.currentTabId);
			if (prev != null) {
				prev.showNormal();
			}
		}
		TabIndicatorView curr = (TabIndicatorView) activity.tabViews.get(tabId);
		if (curr != null) {
			curr.showSelected();
		}
		activity.currentTabId = tabId;
	}
}
