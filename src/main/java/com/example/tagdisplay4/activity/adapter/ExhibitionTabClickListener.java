/*
 * Switches the exhibition detail between its info and comment tabs; the clicked view's id is the
 * tab id, and a click on the tab already open does nothing.
 */
package com.example.tagdisplay4.activity.adapter;

import android.util.Log;
import android.view.View;

class ExhibitionTabClickListener implements View.OnClickListener {
    final ExhibitionDetail detail;

    ExhibitionTabClickListener(ExhibitionDetail detail) {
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
