/*
 * Fills one grid cell per art item, each item a Map of string keys, with the image, name, artist,
 * view count and like count. It also attaches ActionClickListeners for art detail, artist and
 * like. getView reuses the cell's ArtWithArtistGridHolder when the grid recycles a view, then
 * rebinds data and clicks on every call, so no value or listener from an earlier row survives. The
 * like button's tag is set from the local ArtHistoryManager store, and the TOGGLE_ART_LIKE
 * listener reads that tag to choose between like and unlike.
 */
package com.example.tagdisplay4.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tagdisplay4.activity.R;
import com.example.tagdisplay4.activity.template.ImageLoaderProvider;
import com.example.tagdisplay4.activity.template.ViewHost;
import com.example.tagdisplay4.imageloader.ArtHistoryManager;
import com.example.tagdisplay4.utils.ImageUtils;

import java.util.List;
import java.util.Map;

public class ArtWithArtistGridAdapter extends BaseAdapter {
	
	/**
	 * Raw list of Maps keyed by strings such as art_id, artist_id, art_name, artist, views, likes
	 * and pic_scale; each value read is cast to String.
	 */
	private List items;
	private LayoutInflater inflater;
	private ViewHost host;
	private ImageLoaderProvider loader;
	private ArtHistoryManager likeStore;
	
	public ArtWithArtistGridAdapter(ViewHost host, ImageLoaderProvider loader, List items){
		this.inflater = LayoutInflater.from(host.getContext());
		this.items = items; 
		this.host = host;
		this.loader = loader;
		this.likeStore = new ArtHistoryManager(host.getContext());
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position rather than the item's Map.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup arg2) {
		ArtWithArtistGridHolder holder;
		if (convertView == null) {
			holder = new ArtWithArtistGridHolder(this);
			// Inflated without a parent; bindViews runs once per new cell, and the holder is kept
			// in the view's tag for reuse.
			convertView = inflater.inflate(R.layout.item_arts_grid, null);	
            bindViews(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ArtWithArtistGridHolder)convertView.getTag();
        }
		bindData(holder, pos);
		bindClicks(holder, pos);
		return convertView;
	}
	
	private void bindClicks(ArtWithArtistGridHolder holder, int pos){
		holder.artImage.setOnClickListener(
				new ActionClickListener(host,
						(String)((Map)items.get(pos)).get("art_id"),
						ActionClickListener.OPEN_ART_DETAIL));
		holder.artistName.setOnClickListener(
				new ActionClickListener(host,
						(String)((Map)items.get(pos)).get("artist_id"),
						ActionClickListener.OPEN_ARTIST));
		holder.likeButton.setOnClickListener(
				new ActionClickListener(host,
						(String)((Map)items.get(pos)).get("art_id"),
						ActionClickListener.TOGGLE_ART_LIKE));
	}
	
	private void bindViews(ArtWithArtistGridHolder holder, View convertView){
		holder.artImage = (ImageView) convertView.findViewById(R.id.art_image);
		holder.likeButton = (ImageView) convertView.findViewById(R.id.bt_like);
		holder.viewsCount = (TextView) convertView.findViewById(R.id.views);
		holder.likesCount = (TextView) convertView.findViewById(R.id.likes);
		holder.artName = (TextView) convertView.findViewById(R.id.art_name);
		holder.artistName = (TextView) convertView.findViewById(R.id.artist);
		holder.thumbnails = (FrameLayout) convertView.findViewById(R.id.thumbnails_image);
	}
	
	/**
	 * Cell height follows the image's aspect value: pic_scale when the key is present, else the
	 * default; parseDouble throws on a non-numeric pic_scale.
	 */
	private void bindData(ArtWithArtistGridHolder holder, int pos){
		double picScale = 1.3571428571428572;
		if(((Map)items.get(pos)).containsKey("pic_scale")){
			picScale = Double.parseDouble((String) ((Map)items.get(pos)).get("pic_scale")); 
		}
		holder.thumbnails.getLayoutParams().height = ImageUtils.calcImageHeight(host.getContext(), 2, picScale);
		String imageId = (String) ((Map)items.get(pos)).get("art_id");
		holder.artImage.setTag(imageId);
		loader.getImageLoader().loadImage(imageId, holder.artImage, 2, picScale);
		// Both icon and tag are set from the store on each bind, so a recycled button never keeps
		// the previous row's liked state.
		if(likeStore.containsInfo(imageId, "like")){
			holder.likeButton.setImageResource(R.drawable.bt_thumbnail_liked);
			holder.likeButton.setTag("liked");
		}else{
			holder.likeButton.setImageResource(R.drawable.bt_thumbnail_like);
			holder.likeButton.setTag(null);
		}
		if(((Map)items.get(pos)).containsKey("art_name")){
			holder.artName.setText((String)((Map)items.get(pos)).get("art_name"));
		}else{
			holder.artName.setText(R.string.unknown);
		}
		if(((Map)items.get(pos)).containsKey("artist")){
			holder.artistName.setText((String)((Map)items.get(pos)).get("artist"));
		}else{
			holder.artistName.setText(R.string.unknown);
		}
		// Views and likes fall back to the unknown string when the key is missing, null or empty,
		// while the two names fall back only when the key is missing.
		if(((Map)items.get(pos)).containsKey("views")
				&& ((Map)items.get(pos)).get("views")!= null
				&& !((Map)items.get(pos)).get("views").equals("")){
			holder.viewsCount.setText(((String)((Map)items.get(pos)).get("views")));
		} else{
			holder.viewsCount.setText(R.string.unknown);
		}
		if(((Map)items.get(pos)).containsKey("likes")
				&& ((Map)items.get(pos)).get("likes")!= null
				&& !((Map)items.get(pos)).get("likes").equals("")){
			holder.likesCount.setText((String)((Map)items.get(pos)).get("likes"));
		}else{
			holder.likesCount.setText(R.string.unknown);
		}
	}

}
