/*
 * Keeps the views of one exhibition list row, found once in findViews, so recycled rows are
 * rebound without further lookups; the like button's tag records whether it shows the liked icon.
 */
package com.example.tagdisplay4.activity.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ExhibitionViewHolder {
    public TextView exhibitionNameView;
    public TextView galleryView;
    public TextView dateView;
    public TextView summaryView;
    public TextView viewsView;
    public TextView checkView;
    public ImageView checkIconView;
    public ImageView posterView;
    public LinearLayout itemLayout;
    public ImageView likeButton;

    final ExhibitionAdapter adapter;

    public ExhibitionViewHolder(ExhibitionAdapter adapter) {
        this.adapter = adapter;
    }
}
