/*
 * Shows one hall's detail page, keyed by the "hall" extra. It follows the same load cycle as the
 * other detail screens: onResume starts a RunTask, runInBackground fetches hallInfo through
 * ArtApi.loadGalleryDetail, and onTaskFinished builds a SpaceDetail page with this activity as its
 * view host and image loader provider. onPause cancels an unfinished load and pauses the "IMAGE"
 * config. No onActivityResult is overridden, so results from started activities change nothing
 * here.
 */
package com.example.tagdisplay4.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.example.tagdisplay4.activity.adapter.SpaceDetail;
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
 * Hall (gallery) detail screen; the gallery id from the intent's "hall" extra keys both the data
 * load and the reload check. The page has no comments, so no result is handled.
 */
public class Detail_Hall extends TemplateTitleActivity implements
		ImageLoaderProvider, TaskCallback, ViewHost {

	/*---------------------CONTENT---------------------*/
	// gallery id
	String hallId;
	// basic
	Map hallInfo;
	// page builder
	private SpaceDetail adapter;
	// image manager
	private ImageLoader imageManager;
	// run task
	private RunTask loadTask;

	/*---------------------INTERACTOR----------------------*/
	@Override
	public void runInBackground() {
		hallInfo = ArtApi.loadGalleryDetail(hallId);
	}
	@Override
	public void onTaskFinished() {
		adapter = new SpaceDetail(this, this, hallInfo);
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

	/*---------------------LIFECYCLE---------------------*/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_hall);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Bundle bd = getIntent().getExtras();
		// The id is read under the key "hall", not an "_id" key as on the other detail screens, so
		// a starting intent must use this key.
		hallId = bd.getString("hall");
		initImageManager();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cancels a load still running when the screen is hidden and dismisses its dialog; the
		// task object is kept, and onResume repeats the same steps before replacing it.
		if(loadTask!=null) {
			if(!loadTask.isCancelled())
				loadTask.cancel(true);
			loadTask.dismissDialog();
		}
		imageManager.setRunning("IMAGE", false);
	}

	@Override
	protected void onResume() {
		// Loads when no SpaceDetail exists yet or its current tag differs from hallId, so a resume
		// after a finished load of the same hall reuses the page.
		super.onResume();
		// load detail data if necessary
		if(adapter==null ||
				!hallId.equals(adapter.getCurrentTag())) {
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
