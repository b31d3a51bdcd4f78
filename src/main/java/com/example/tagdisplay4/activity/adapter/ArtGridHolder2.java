package com.example.tagdisplay4.activity.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for one art grid cell, stored in the cell view's tag.
 */
public final class ArtGridHolder2
{

	public ImageView artImage;
	public ImageView likeButton;
	public TextView viewsCount;
	public TextView likesCount;
	public TextView artName;
	public TextView artistName; 
	public FrameLayout thumbnails;

	final ArtGridAdapter2 owner;

	public ArtGridHolder2(ArtGridAdapter2 owner){
		this.owner = owner;
	}
}
