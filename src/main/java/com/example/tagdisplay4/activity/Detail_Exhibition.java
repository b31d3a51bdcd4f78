/*
 * Shows one exhibition's detail page. onCreate reads the id and registers the image loader.
 * onResume starts a RunTask: runInBackground fetches the exhibition map through ArtApi, and
 * onTaskFinished builds an ExhibitionDetail page from that map. onPause cancels the task and
 * pauses image loading. The activity serves the page builder as its ViewHost, for context and view
 * lookup, and as its ImageLoaderProvider. So the layout is set and the loader registered in
 * onCreate, before any task can finish. A comment that a started activity returns with RESULT_OK
 * is added to the built page.
 */
package com.example.tagdisplay4.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.example.tagdisplay4.activity.adapter.ExhibitionDetail;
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
 * Exhibition detail screen; the exhibition id from the intent's "exhibition_id" extra keys both
 * the data load and the reload check.
 */
public class Detail_Exhibition extends TemplateTitleActivity implements
		ImageLoaderProvider, TaskCallback, ViewHost {

	/*---------------------CONTENT---------------------*/
	// exhibition id
	String exhibitionId;
	// basic
	Map exhibitionInfo;
	// page builder
	private ExhibitionDetail adapter;
	// image manager
	private ImageLoader imageManager;
	// run task
	private RunTask loadTask;

	/*---------------------INTERACTOR----------------------*/
	@Override
	public void runInBackground() {
		exhibitionInfo = ArtApi.loadExhibitionDetail(exhibitionId);
	}
	@Override
	public void onTaskFinished() {
		adapter = new ExhibitionDetail(this, this, exhibitionInfo);
		adapter.init();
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
		switch (resultCode) {
			case Activity.RESULT_OK:
				// add the returned comment
				Bundle bd = data.getExtras();
				// Only RESULT_OK is handled, and requestCode is not checked, so any activity
				// returning OK with a "content" extra adds a comment; a result without that extra
				// adds nothing.
				if(bd != null && bd.containsKey("content"))
					adapter.addComment(bd.getString("content"));
				break;
		}
	}

	/*---------------------LIFECYCLE---------------------*/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_exhibition);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Bundle bd = getIntent().getExtras();
		exhibitionId = bd.getString("exhibition_id");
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
		// Pairs with setRunning(true) in onResume, so the "IMAGE" config registered in
		// initImageManager stops loading while the screen is hidden.
		imageManager.setRunning("IMAGE", false);
	}

	@Override
	protected void onResume() {
		// The check below reloads only when no page has been built yet or the built page's current
		// tag differs from exhibitionId; resuming with a matching tag keeps the page and only
		// restarts image loading.
		super.onResume();
		// load detail data if necessary
		if(adapter==null ||
				!exhibitionId.equals(adapter.getCurrentTag())) {
			if(loadTask!=null) {
				if(!loadTask.isCancelled())
					loadTask.cancel(true);
				loadTask.dismissDialog();
			}
			loadTask = new RunTask(this);
			loadTask.execute();
		}
		imageManager.setRunning("IMAGE", true);
	}

}
