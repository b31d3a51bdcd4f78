/*
 * Holds the three text views of one comment row, so a recycled row is rebound without looking them
 * up again.
 */
package com.example.tagdisplay4.activity.adapter;

import android.widget.TextView;

public final class CommentViewHolder {
    public TextView nameView;
    public TextView contentView;
    public TextView timeView;

    final CommentAdapter adapter;

    public CommentViewHolder(CommentAdapter adapter) {
        this.adapter = adapter;
    }
}
