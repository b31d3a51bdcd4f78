package com.example.tagdisplay4.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.example.tagdisplay4.activity.adapter.ZoomState;
import com.example.tagdisplay4.activity.adapter.ZoomTouchListener;
import com.example.tagdisplay4.activity.template.ImageZoomView;
import com.example.tagdisplay4.activity.template.RunTask;
import com.example.tagdisplay4.activity.template.TaskCallback;
import com.example.tagdisplay4.api.ArtApi;

/**
 * Full-size artwork viewer; the art id from the intent's "art" extra names the image. One finger
 * pans and two fingers pinch-zoom through a ZoomState shared by the view and the touch listener.
 */
public class ImageShower extends Activity implements TaskCallback {

	// art id
	private String artId;
	// full-size image, loaded off the main thread
	private Bitmap bitmap;
	private ImageZoomView zoomView;
	private ZoomState zoomState;
	private ZoomTouchListener zoomListener;
	// run task
	private RunTask loadTask;

	/*---------------------INTERACTOR----------------------*/
	@Override
	public Context getContext() {
		return this;
	}
	@Override
	public void runInBackground() {
		// bitmap is written by the background work and read in onTaskFinished.
		bitmap = ArtApi.loadBitmap(artId);
	}
	@Override
	public void onTaskFinished() {
		zoomView.setImage(bitmap);
	}

	/*---------------------LIFECYCLE---------------------*/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_shower);
		Bundle bd = getIntent().getExtras();
		// The intent must carry extras; without them bd is null and this line throws.
		artId = bd.getString("art");

		// Zoom 1 fits the whole image in the view; offsets 0.5 put its centre in the middle.
		zoomState = new ZoomState();
		// The state is complete before the view and the listener are attached to it.
		zoomState.setZoom(1.0f);
		zoomState.setOffsetX(0.5f);
		zoomState.setOffsetY(0.5f);
		zoomState.notifyObservers();

		zoomView = (ImageZoomView) findViewById(R.id.zoomview);
		zoomView.setZoomState(zoomState);
		zoomListener = new ZoomTouchListener();
		// The view and the listener share one ZoomState, so a touch changes what is drawn.
		zoomListener.setZoomState(zoomState);
		zoomView.setOnTouchListener(zoomListener);

		// The load starts only after the zoom view exists to take the image.
		loadTask = new RunTask(this);
		loadTask.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The task is cancelled on destroy, not on pause, so the load carries on while the screen
		// is paused.
		if(loadTask!=null) {
			if(!loadTask.isCancelled())
				loadTask.cancel(true);
			loadTask.dismissDialog();
		}
	}

}
