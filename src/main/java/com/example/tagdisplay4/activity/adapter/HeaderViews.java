/*
 * Holds the widgets of one ArtDetailView header as public fields; it has no behaviour of its own,
 * and its constructor only records the owner.
 */
package com.example.tagdisplay4.activity.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public final class HeaderViews {
	public ImageView commentBottom;

	public LinearLayout shareLayout;
	public LinearLayout backLayout;
	public LinearLayout commentLayout;
	public LinearLayout likeLayout;

	public TextView artistText;
	public TextView subtitleText;
	public TextView typeText;
	public TextView introText;

	public LinearLayout commentTabLayout;
	public LinearLayout introTabLayout;

	public ImageView commentIcon;
	public ImageView artImage;
	public ImageView introIcon;
	public ImageView introBottom;

	public TextView commentText;
	public TextView materialText;

	public ListView listView;

	final ArtDetailView owner;

	public HeaderViews(ArtDetailView artDetailView) {
		owner = artDetailView;
	}

}
