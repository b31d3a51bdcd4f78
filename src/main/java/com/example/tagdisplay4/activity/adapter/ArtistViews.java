/*
 * Groups an artist page's two header holders, both lists and the back controls, all filled during
 * ArtistDetailPage.build().
 */
package com.example.tagdisplay4.activity.adapter;

import android.widget.ImageView;
import android.widget.ListView;

import com.example.tagdisplay4.activity.template.SlidableButton;
import com.huewu.pla.lib.MultiColumnListView;

public final class ArtistViews {

	public ArtistItemViews firstHolder;
	public ArtistItemViews secondHolder;
	public ListView listView;
	public MultiColumnListView multiList;
	
	public ImageView backButton;
	public SlidableButton backSlider;
	final ArtistDetailPage owner;
	
	public ArtistViews(ArtistDetailPage artistHolder) {
		owner = artistHolder;
	}
	
}
