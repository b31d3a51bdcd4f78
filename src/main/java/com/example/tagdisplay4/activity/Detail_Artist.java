/*
 * Loads one artist's detail through a RunTask and renders it with ArtistDetailPage once the task
 * completes. runInBackground fills artistInfo from the API, and onTaskFinished builds a new page
 * adapter from it. onResume starts this only when no page exists yet or the page shows another
 * artist, and it also sends an API call for that artist. A comment returned with RESULT_OK is
 * appended to the current page, and onPause stops the load and image loading.
 */
package com.example.tagdisplay4.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.example.tagdisplay4.activity.adapter.ApiTask;
import com.example.tagdisplay4.activity.adapter.ArtistDetailPage;
import com.example.tagdisplay4.activity.template.ImageLoaderProvider;
import com.example.tagdisplay4.activity.template.RunTask;
import com.example.tagdisplay4.activity.template.TaskCallback;
import com.example.tagdisplay4.activity.template.TemplateTitleActivity;
import com.example.tagdisplay4.activity.template.ViewHost;
import com.example.tagdisplay4.api.ArtApi;
import com.example.tagdisplay4.imageloader.ImageConfig;
import com.example.tagdisplay4.imageloader.ImageLoader;
import com.example.tagdisplay4.utils.ImageUtils;

import java.util.Map;

/**
 * Artist detail screen; the artist id from the intent's "artist" extra keys both the data load
 * and the reload check.
 */
public class Detail_Artist extends TemplateTitleActivity implements
		ImageLoaderProvider, TaskCallback, ViewHost {
	
	/*---------------------CONTENT---------------------*/
	// artist id
	String artistId;
	// basic
	Map artistInfo;
	// scroll adapter
	private ArtistDetailPage adapter;
	// image manager
	private ImageLoader imageManager;
	// run task
	private RunTask loadTask;
	
	/*---------------------INTERACTOR----------------------*/
    @Override
    public void runInBackground() {
    	// Kept in a field so that onTaskFinished can pass it to the page adapter.
    	artistInfo = ArtApi.loadArtistDetail(artistId);
    }
    @Override
    public void onTaskFinished() {
    	// Each completed load builds a new page adapter; onResume checks this adapter's
    	// getArtistId to decide whether to reload.
    	adapter = new ArtistDetailPage(this, this, artistInfo);
    	adapter.build();
    }
    
    // implement view host
    @Override
    public Context getContext() {
        return this;
    }
    @Override
    public View findView(int id) {
    	return this.findViewById(id);
    }

    // implement load holder
    public void initImageManager() {
    	ImageConfig configs = ImageUtils.getDefaultConfig(this);
        imageManager = ImageLoader.init(this);
        imageManager.registerConfig("IMAGE", configs);
    }
    @Override
    public ImageLoader getImageLoader() {
    	return imageManager;
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked, so any child screen returning RESULT_OK with a "content"
		// extra adds a comment; adapter must already exist when this runs.
		switch (resultCode) { 
			case Activity.RESULT_OK:
				// add the returned comment
				Bundle bd = data.getExtras();
				if(bd != null && bd.containsKey("content"))
					adapter.addComment(bd.getString("content"));
				break;
		}
        
	}
    
    /*---------------------LIFECYCLE---------------------*/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_artist_page);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        showHeader(getString(R.string.title_artist), 4);
        Bundle bd = getIntent().getExtras();
		// artistId has to be present, because onResume calls equals on it.
		artistId = bd.getString("artist");
        initImageManager();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
    	if(loadTask!=null) {
    		if(!loadTask.isCancelled())
    			loadTask.cancel(true);
    		loadTask.dismissDialog();
    	}
		imageManager.setRunning("IMAGE", false);
	}
	
	@Override
	protected void onResume() {
		// After the platform call, the screen reloads only when no page has been built yet or the
		// built page belongs to another artist, so returning from a child screen keeps the current
		// page and any comment added to it.
		super.onResume();
		// load detail data if necessary
		if(adapter==null || 
    			!artistId.equals(adapter.getArtistId())) {
	    	if(loadTask!=null) {
	    		if(!loadTask.isCancelled())
	    			loadTask.cancel(true);
	    		loadTask.dismissDialog();
	    	}
			loadTask = new RunTask(this);
	    	loadTask.execute();
	    	// Alongside the load, an API_METHOD_CALL task is sent with the artist id, node type
	    	// "artist" and extra "online".
	    	ApiTask task = new ApiTask(ApiTask.API_METHOD_CALL);
	    	task.setNodeId(artistId);
			task.setNodeType("artist");
			task.setExtra("online");
	    	task.execute();
		}
		imageManager.setRunning("IMAGE", true);
	}

}
