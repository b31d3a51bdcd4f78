/*
 * Caches the child views of one history row, including the view-time icon and text, for
 * ArtHistoryAdapter.
 */
package com.example.tagdisplay4.activity.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class ArtHistoryHolder {
    final ArtHistoryAdapter adapter;
    public TextView viewsText;
    public TextView likesText;
    public TextView viewTimeText;
    public TextView artName;
    public TextView artistText;
    public ImageView artImage;
    public ImageView likeButton;
    public ImageView viewTimeIcon;
    /**
     * Frame that the adapter sizes from the record's scale.
     */
    public FrameLayout thumbnail;

    public ArtHistoryHolder(final ArtHistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
