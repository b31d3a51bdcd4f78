package com.example.tagdisplay4.activity.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views one SpaceDetail works with; the fields are filled by its bindViews.
 */
public final class SpaceViews {
    /**
     * Set at construction; the view fields stay null until SpaceDetail's bindViews fills them.
     */
    final SpaceDetail owner;
    public TextView hallText;
    public TextView timeText;
    public TextView addressText;
    public TextView phoneText;
    public TextView introductionText;
    public LinearLayout backButton;
    public LinearLayout homeButton;
    public ImageView posterImage;

    public SpaceViews(SpaceDetail owner) {
        this.owner = owner;
    }
}
