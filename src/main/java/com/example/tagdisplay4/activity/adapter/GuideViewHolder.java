/*
 * Holds one guide row's text views and its three tap targets, found once so a recycled row is
 * rebound without new lookups.
 */
package com.example.tagdisplay4.activity.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class GuideViewHolder {
    public TextView nameView;
    public TextView galleryView;
    public TextView dateView;
    public TextView locationView;
    public RelativeLayout guideItemLayout;
    public LinearLayout shareLayout;
    public LinearLayout cancelBookLayout;

    final GuideAdapter adapter;

    public GuideViewHolder(GuideAdapter adapter) {
        this.adapter = adapter;
    }
}
