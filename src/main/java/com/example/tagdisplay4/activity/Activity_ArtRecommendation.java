/*
 * Recommendation screen with three tabs. Media shows a fixed grid of medium buttons, theme loads
 * the default artworks through one LoadDataTask, and shuffle attaches a scroll listener to the art
 * grid instead of starting a task. A tab tap calls updateTabs to highlight the tab and show the
 * matching view, then switchTab stops any running task, clears the shared items list and, for the
 * two art tabs, puts a new ArtWithArtistGridAdapter over it. Acting as ListHost, addItems chooses
 * ArtApi.loadArtsBySource with a start offset for shuffle and loadDefaultArts otherwise.
 * loadingMore and finished hold the paging state. Each switch also reports a view path through
 * ApiTask.
 */
package com.example.tagdisplay4.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.example.tagdisplay4.activity.adapter.ApiTask;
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

public class Activity_ArtRecommendation extends TemplateTitleActivity implements ImageLoaderProvider, ListHost, ViewHost {
	
	private MultiColumnListView artGrid = null;		
	private LinearLayout tabMedia, tabTheme, tabShuffle, mediaGrid;
	private List items;
	private ArtWithArtistGridAdapter adapter;
	private ImageLoader imageCache;	

  /**
   * Set through setRefreshing and setFinished, and reset by switchTab and onPause.
   */
  boolean loadingMore ;
  boolean finished = false;
  LoadDataTask recommendTask = null;  

	/**
	 * -1 means no tab has been chosen yet; onResume then picks the media tab.
	 */
	private int selectedTab = -1;
	
	private void updateTabs(int id)
	{
	  // All three tabs are cleared and both grids hidden first, so only the selected tab ends up
	  // highlighted; an unknown id leaves everything hidden.
	  tabMedia.setBackgroundColor(getResources().getColor(R.color.transparent));
	  tabTheme.setBackgroundColor(getResources().getColor(R.color.transparent));
	  tabShuffle.setBackgroundColor(getResources().getColor(R.color.transparent)); 
	  artGrid.setVisibility(View.GONE);
	  mediaGrid.setVisibility(View.GONE);
     switch (id)
     {
     case R.id.tab_media_layout:
          tabMedia.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_setbar));
          mediaGrid.setVisibility(View.VISIBLE);
          break;
     case R.id.tab_theme_layout:
          tabTheme.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_setbar));
		    artGrid.setVisibility(View.VISIBLE);
          break;
     case R.id.tab_shuffle_layout:
          tabShuffle.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_setbar));
		    artGrid.setVisibility(View.VISIBLE);
		    break;
     default:
	         break;
     }
	}
	
	private void switchTab(int id)
	{
		String secondPath = null;
		
    // The old task is stopped before items is cleared and handed to the new tab.
    if (recommendTask != null) {
      if (!recommendTask.isCancelled())
        recommendTask.cancel(true);
      recommendTask.dismissDialog();
    }
    loadingMore = false;
    items.clear();
    finished = false;

     switch (id)
     {
     // The media tab keeps the art grid's previous adapter, since that grid stays hidden.
     case R.id.tab_media_layout:
 	    		 secondPath = "android/views/Recommendations/Media";
	         break;
	   case R.id.tab_theme_layout:
	        secondPath = "android/views/Recommendations/Theme";
          // The theme tab removes the scroll listener, so its only load is the single LoadDataTask
          // started here.
          adapter = new ArtWithArtistGridAdapter(this, this, items);
          artGrid.setOnScrollListener(null);
	        artGrid.setAdapter(adapter);
	   	 recommendTask = new LoadDataTask(this);
	     recommendTask.execute();
           break; 
     case R.id.tab_shuffle_layout:
	        secondPath = "android/views/Recommendations/Shuffle";	    	 
          adapter = new ArtWithArtistGridAdapter(this, this, items);
          // Shuffle gets the scroll listener and no task of its own here.
          artGrid.setOnScrollListener(scrollListener);
          artGrid.setAdapter(adapter);
           break; 
     }
		
		//获取数据
		if (null != secondPath) {
	   		// A view-number report is sent for each of the three tabs; an id matching none of them
	   		// leaves secondPath null and sends nothing.
	   		ApiTask task = new ApiTask(ApiTask.API_REPORT_VIEW_NUMBER);
		    task.setPath(secondPath);
	      task.execute();		
		}		
	}
	
	private void bindViews() {
		tabMedia = (LinearLayout) findViewById(R.id.tab_media_layout);
		tabTheme = (LinearLayout) findViewById(R.id.tab_theme_layout);
		tabShuffle = (LinearLayout) findViewById(R.id.tab_shuffle_layout);
		
    artGrid = (MultiColumnListView) findViewById(R.id.grid_arts);
    mediaGrid = (LinearLayout) findViewById(R.id.grid_media);

	}

	//列表块点击
	public void OnListenerMediaType(View v) {
		// If the view id matches no case, tag stays null and null is passed as the type extra.
		String tag = null;
		switch (v.getId()) {
		case R.id.type_installation:
			tag = getResources().getString(R.string.msg_type_installation);
			break;
		case R.id.type_oil:
			tag = getResources().getString(R.string.msg_type_oil);
			break;
		case R.id.type_digital:
			tag = getResources().getString(R.string.msg_type_digital);
			break;
		case R.id.type_ink:
			tag = getResources().getString(R.string.msg_type_ink);
			break;
		case R.id.type_photography:
			tag = getResources().getString(R.string.msg_type_photography);
			break;
		case R.id.type_sculpture:
			tag = getResources().getString(R.string.msg_type_sculpture);
			break;
		case R.id.type_video:
			tag = getResources().getString(R.string.msg_type_video);
			break;
		case R.id.type_printmaking:
			tag = getResources().getString(R.string.msg_type_printmaking);
			break;
		case R.id.type_mixd:
			tag = getResources().getString(R.string.msg_type_mixd);
			break;
		}
		
		Intent intent = new Intent();
		intent.setClass(this, Activity_ArtsList.class);
		intent.putExtra("type", tag);
		startActivity(intent);          		
	}
	
	//重新加载所有项目
	public void OnListenerUpTabs(View v) {
    // Tapping the tab that is already selected does nothing, so its list is not reloaded.
    if (v.getId() != selectedTab) {
      selectedTab = v.getId();
      updateTabs(selectedTab);
    	 switchTab(selectedTab);
    }
	}
	
	/**
	 * The listener is built at field initialisation and holds this activity.
	 */
	private PLA_AbsListView.OnScrollListener scrollListener = new ArtRecommendationScrollListener(this);
	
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
    // Only shuffle uses the start offset; the theme load ignores it.
    if (R.id.tab_shuffle_layout == selectedTab) {
    	  ArtApi.loadArtsBySource(null, items,  start);
    }
    else
	    ArtApi.loadDefaultArts(items);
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
		setContentView(R.layout.activity_art_recommendation);		

    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//禁止锁屏
    bindViews();

    loadingMore = false;
    items = new ArrayList<Map<String, String>>();
      
    initImageCache();	    
	}
	
	@Override
	protected void onPause() {
		super.onPause();
    if (recommendTask != null) {
      if (!recommendTask.isCancelled())
        recommendTask.cancel(true);
      recommendTask.dismissDialog();
    }
    loadingMore = false;
    imageCache.setRunning("IMAGE", false);
	}

	@Override
	protected void onResume() {
		Log.i("ACTIVITY", "ARTS LIST onResume");
		
		// The first resume defaults to the media tab.
		if (selectedTab == -1) {
			selectedTab = R.id.tab_media_layout;
		}
	  updateTabs(selectedTab);
	  // switchTab runs on every resume, so a return from Activity_ArtsList clears and reloads the
	  // current tab.
	  switchTab(selectedTab);
	     
  	super.onResume();   

  	imageCache.setRunning("IMAGE", true);
  	// adapter is still null when only the media tab has been shown.
  	if (null != adapter)
  	    adapter.notifyDataSetChanged();
  	
	}
}
