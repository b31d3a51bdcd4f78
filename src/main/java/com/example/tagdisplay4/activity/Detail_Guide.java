/*
 * Shows one guide's detail page. It reads the guide id in onCreate and registers an "IMAGE" loader
 * config that onResume and onPause switch on and off. Each load runs through a RunTask:
 * runInBackground fills guideInfo from ArtApi, and onTaskFinished hands that map to a new
 * GuideDetail. The activity gives GuideDetail its context, view lookup and image loader, so
 * setContentView and initImageManager in onCreate must come before the page is built. onPause
 * cancels a load still in progress and dismisses its dialog.
 */
package com.example.tagdisplay4.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.example.tagdisplay4.activity.adapter.GuideDetail;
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
 * Guide (tour) detail screen; the guide id from the intent's "guide_id" extra keys both the
 * data load and the reload check.
 */
public class Detail_Guide extends TemplateTitleActivity implements
		ImageLoaderProvider, TaskCallback, ViewHost {

	/*---------------------CONTENT---------------------*/
	// guide id
	String guideId;
	// basic
	Map guideInfo;
	// page builder
	private GuideDetail adapter;
	// image manager
	private ImageLoader imageManager;
	// run task
	private RunTask loadTask;

	/*---------------------INTERACTOR----------------------*/
	@Override
	public void runInBackground() {
		guideInfo = ArtApi.loadGuideDetail(guideId);
	}
	@Override
	public void onTaskFinished() {
		adapter = new GuideDetail(this, this, guideInfo);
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
				// Only RESULT_OK with a "content" extra changes the page, by adding that text as a
				// comment; any other result code is ignored, whatever the requestCode.
				if(bd != null && bd.containsKey("content"))
					adapter.addComment(bd.getString("content"));
				break;
		}
	}

	/*---------------------LIFECYCLE---------------------*/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_guide);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Bundle bd = getIntent().getExtras();
		guideId = bd.getString("guide_id");
		initImageManager();
	}

	@Override
	protected void onPause() {
		// Runs on every pause, so leaving the screen mid-load cancels the task and dismisses its
		// dialog; a later onResume that still finds no page starts a new task.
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
		// A new load starts on the first resume, when adapter is still null, and whenever the
		// built page's tag no longer equals guideId; any earlier task is cancelled and its dialog
		// dismissed before the new RunTask is made.
		super.onResume();
		// load detail data if necessary
		if(adapter==null ||
				!guideId.equals(adapter.getCurrentTag())) {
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
