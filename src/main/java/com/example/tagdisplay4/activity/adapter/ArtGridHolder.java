/*
 * Caches the child views of one item_arts_grid row so ArtGridAdapter looks them up only once per
 * inflated row.
 */
package com.example.tagdisplay4.activity.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ArtGridHolder {
    final ArtGridAdapter adapter;
    public TextView viewsText;
    public TextView likesText;
    public TextView artName;
    public ImageView artImage;
    public ImageView likeButton;
    public LinearLayout artistLayout;
    /**
     * Frame whose height the adapter sets from the record's scale.
     */
    public FrameLayout thumbnail;

    public ArtGridHolder(final ArtGridAdapter adapter) {
        this.adapter = adapter;
    }

}
