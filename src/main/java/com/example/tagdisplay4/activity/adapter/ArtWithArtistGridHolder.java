/*
 * Holds a grid cell's child views, found once by ArtWithArtistGridAdapter.bindViews so a recycled
 * cell is rebound without new lookups; owner points back to that adapter.
 */
package com.example.tagdisplay4.activity.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class ArtWithArtistGridHolder
{

	public ImageView artImage;
	public ImageView likeButton;
	public TextView viewsCount;
	public TextView likesCount;
	public TextView artName;
	public TextView artistName; 
	public FrameLayout thumbnails;

	final ArtWithArtistGridAdapter owner;

	public ArtWithArtistGridHolder(ArtWithArtistGridAdapter owner){
		this.owner = owner;
	}
}
