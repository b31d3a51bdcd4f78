/*
 * Lists artworks in a multi-column grid, filtered by the medium passed in the type extra. onCreate
 * reads the type and prepares the empty items list. onResume builds the adapter and attaches the
 * scroll listener only while items is empty, so returning to the screen keeps rows that are
 * already loaded. As ListHost, addItems asks ArtApi.loadFilteredArts for rows from the given start
 * offset with that type, while setRefreshing and setFinished record the paging state in
 * loadingMore and finished. onPause cancels loadTask when one is set and pauses image loading.
 */
package com.example.tagdisplay4.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import com.example.tagdisplay4.activity.adapter.ArtWithArtistGridAdapter;
import com.example.tagdisplay4.activity.template.ImageLoaderProvider;
import com.example.tagdisplay4.activity.template.ListHost;
import com.example.tagdisplay4.activity.template.LoadDataTask;
import com.example.tagdisplay4.activity.template.TemplateTitleActivity;
import com.example.tagdisplay4.activity.template.ViewHost;
import com.example.tagdisplay4.api.ArtApi;
import com.example.tagdisplay4.imageloader.ImageConfig;
import com.example.tagdisplay4.imageloader.ImageLoader;
import com.example.tagdisplay4.utils.ImageUtils;
import com.huewu.pla.lib.MultiColumnListView;
import com.huewu.pla.lib.internal.PLA_AbsListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Activity_ArtsList extends TemplateTitleActivity implements ImageLoaderProvider, ListHost, ViewHost {
	
	private MultiColumnListView artGrid = null;		

	boolean loadingMore ;
  boolean finished = false;
	private List items;
	private ArtWithArtistGridAdapter adapter;
	private ImageLoader imageCache;	
	private String type;
	LoadDataTask loadTask = null;
	
	/**
	 * The listener is built at field initialisation with this activity as its host.
	 */
	private PLA_AbsListView.OnScrollListener scrollListener = new ArtsListScrollListener(this);
		
	@Override
	public Context getContext() {
		return this;
	}
	
	@Override
	public View findView(int id) {
		return findViewById(id);
	}

	@Override
	public void addItems(List items, int start) {    
	 	// type is null when the intent had no type extra, and it is passed on as null.
	 	ArtApi.loadFilteredArts(null, items, start, this.type);
	}
	
	@Override
	public void setFinished(boolean flag) {
		finished = flag;
	}

	@Override
	public List getItemList() {
		return items;
	}

	@Override
	public void setRefreshing(boolean flag) {
		loadingMore = flag;
	}

	@Override
	public BaseAdapter getAdapter() {
		return adapter;
	}
	
	public void initImageCache() {
	   	ImageConfig config = ImageUtils.createImageConfig(this);
	    	
	    	imageCache = ImageLoader.init(this);
	   	imageCache.registerConfig("IMAGE", config);
	}
	
	@Override
	public ImageLoader getImageLoader() {
		return imageCache;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		Log.i("ACTIVITY", "ARTS LIST onCreate");
		super.onCreate(savedInstanceState);
        
		setContentView(R.layout.page_arts);

		
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//禁止锁屏
      	loadingMore = false;
      	items = new ArrayList<Map<String, String>>();
      
      	initImageCache();	       
      	
		Bundle b = (getIntent()).getExtras();
		// The type is read once in onCreate and used by every later addItems call.
		type  = null;
		if ((b != null) && b.containsKey("type")) {
			type = b.getString("type");
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
    if (loadTask != null) {
      if (!loadTask.isCancelled())
        loadTask.cancel(true);
      loadTask.dismissDialog();
    }
    loadingMore = false;
    imageCache.setRunning("IMAGE", false);
	}

	@Override
	protected void onResume() {
		Log.i("ACTIVITY", "ARTS LIST onResume");
		
		// An empty list marks the first resume, or a screen with no rows yet, so the grid is wired
		// up only then.
		if (items.size() == 0) {
	      adapter = new ArtWithArtistGridAdapter(this, this, items);
	      artGrid = (MultiColumnListView) findViewById(R.id.grid_arts);
	      artGrid.setOnScrollListener(scrollListener);
	      artGrid.setAdapter(adapter);		
		}
	      
  	super.onResume();   

  	imageCache.setRunning("IMAGE", true);
  	// adapter is set by the first resume, because items is still empty at that point.
  	adapter.notifyDataSetChanged();
	}
}
