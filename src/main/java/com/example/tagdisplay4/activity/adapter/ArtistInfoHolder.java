/*
 * Holds the cached intro text view of one ArtistInfoAdapter row.
 */
package com.example.tagdisplay4.activity.adapter;

import android.widget.TextView;

public final class ArtistInfoHolder {
    final ArtistInfoAdapter adapter;
    public TextView introText;

    public ArtistInfoHolder(final ArtistInfoAdapter adapter) {
        this.adapter = adapter;
    }
}
