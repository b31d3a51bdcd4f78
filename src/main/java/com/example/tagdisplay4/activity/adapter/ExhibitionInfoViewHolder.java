/*
 * Holds the views of one exhibition detail row, including the artist and curator TextViews that
 * bindValues rebuilds and bindListeners reads back.
 */
package com.example.tagdisplay4.activity.adapter;

import android.widget.TextView;

import com.example.tagdisplay4.activity.template.FlowLayout;

public final class ExhibitionInfoViewHolder {
    public TextView exhibitionNameView;
    public FlowLayout artistLayout;
    public FlowLayout guiderLayout;
    public TextView galleryView;
    public TextView dateView;
    public TextView summaryView;
    /**
     * One slot per received artist; a slot stays null when that artist had no usable id.
     */
    public TextView[] artistViews;
    public TextView[] curatorViews;

    final ExhibitionInfoAdapter adapter;

    public ExhibitionInfoViewHolder(ExhibitionInfoAdapter adapter) {
        this.adapter = adapter;
    }
}
