/*
 * Switches the guide detail between its info and comment tabs by the clicked view's id, ignoring a
 * click on the tab already shown so no extra adapter or view report is made.
 */
package com.example.tagdisplay4.activity.adapter;

import android.util.Log;
import android.view.View;

class GuideTabClickListener implements View.OnClickListener {
    final GuideDetail detail;

    GuideTabClickListener(GuideDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        Log.i("VIEW", detail.currentTab + ":" + v.getId());
        if (v.getId() == detail.currentTab) return;
        detail.currentTab = v.getId();
        detail.updateTabVisibility(detail.currentTab);
        detail.showTab(detail.currentTab);
    }
}
