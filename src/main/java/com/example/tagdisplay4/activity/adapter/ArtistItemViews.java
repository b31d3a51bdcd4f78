/*
 * Holds the widgets of one artist header, filled by ArtistDetailPage.bindItemViews; each page
 * keeps two, one per header.
 */
package com.example.tagdisplay4.activity.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ArtistItemViews {
	public ImageView artImage;
	public ImageView likeButton;
	public ImageView commentButton;
	public ImageView shareButton;
	public LinearLayout nameLayout;
	public TextView nameText;
	public LinearLayout websiteLayout;
	public TextView websiteText;
	public FrameLayout itemLayout;

	public LinearLayout artsLayout;
	public LinearLayout introLayout;
	public LinearLayout commentLayout;
	public ImageView artsIcon;
	public ImageView introIcon;
	public ImageView commentIcon;
	public TextView artsText;
	public TextView introText;
	public TextView commentText;
	public ImageView artsBottom;
	public ImageView introBottom;
	public ImageView commentBottom;

	/**
	 * The two instances are styled and bound in pairs so both headers always look the same.
	 */
	final ArtistDetailPage owner;

	public ArtistItemViews(ArtistDetailPage artistHolder) {
	owner = artistHolder;
}
}
