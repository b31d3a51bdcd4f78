package com.example.tagdisplay4.activity.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Holds the views of one detail header so they are looked up once and reused.
 */
public final class HeaderViews {
	public ImageView iconImage;

	public LinearLayout likeLayout;
	public LinearLayout commentLayout;
	public LinearLayout shareLayout;
	public LinearLayout qrcodeLayout;

	public TextView titleText;
	public TextView subtitleText;
	public TextView dateText;
	public TextView summaryText;

	public LinearLayout tagLayout;
	public LinearLayout infoLayout;

	public ImageView avatarImage;
	public ImageView artImage;
	public ImageView coverImage;
	public ImageView thumbImage;

	public TextView detailText;
	public TextView countText;

	public ListView listView;

	/**
	 * The page this holder belongs to.
	 */
	final ArtDetailView owner;

	public HeaderViews(ArtDetailView artDetailHolder) {
		owner = artDetailHolder;
	}

}
