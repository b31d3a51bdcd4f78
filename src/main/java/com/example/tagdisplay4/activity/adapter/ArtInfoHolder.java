/*
 * Holds the cached intro text view of one ArtInfoAdapter row.
 */
package com.example.tagdisplay4.activity.adapter;

import android.widget.TextView;

public final class ArtInfoHolder {
    final ArtInfoAdapter adapter;
    public TextView introText;

    public ArtInfoHolder(final ArtInfoAdapter adapter) {
        this.adapter = adapter;
    }
}
