/*
 * Holds the exhibition screen's widgets, filled once by ExhibitionDetail.bindViews so later steps
 * reuse them; the pager, tabs and icons come from the header, the rest from the host layout.
 */
package com.example.tagdisplay4.activity.adapter;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

public final class ExhibitionViews {
    final ExhibitionDetail owner;
    public ListView listView;
    public ViewPager pager;
    public LinearLayout infoTab;
    public LinearLayout commentTab;
    public ImageView infoIcon;
    public ImageView commentIcon;
    public LinearLayout backButton;
    public LinearLayout shareButton;
    public LinearLayout commentButton;

    public ExhibitionViews(ExhibitionDetail owner) {
        this.owner = owner;
    }
}
