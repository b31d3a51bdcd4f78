/*
 * Holds the guide screen's widgets, filled once by GuideDetail.bindViews; the poster, tabs and
 * icons come from the header, and the buttons and list from the host layout.
 */
package com.example.tagdisplay4.activity.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

public final class GuideViews {
    final GuideDetail owner;
    public ListView listView;
    public ImageView poster;
    public LinearLayout infoTab;
    public LinearLayout commentTab;
    public ImageView infoIcon;
    public ImageView commentIcon;
    public LinearLayout backButton;
    public LinearLayout bookButton;
    public LinearLayout commentButton;

    public GuideViews(GuideDetail owner) {
        this.owner = owner;
    }
}
