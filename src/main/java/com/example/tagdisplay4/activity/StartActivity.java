package com.example.tagdisplay4.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.example.tagdisplay4.api.AppUpdater;
import com.example.tagdisplay4.utils.AppInfo;

/**
 * The launcher: shows the start screen, offers a newer version if there is one, then fades in
 * and leaves for the guide (first run) or the tab page (see StartAnimationListener).
 */
public class StartActivity extends Activity {
	
	// true until the guide has been finished once
	boolean showGuide;
	
	private View startView;
	private AlphaAnimation startAnimation;
	private AppUpdater updater;
	
	/**
	 * Called on the main thread once the version info has been fetched; fetched tells whether the
	 * fetch succeeded.
	 */
	void onVersionChecked(boolean fetched) {
		// -1 when the package is unknown, so any fetched version code of 0 or more counts as
		// newer.
		int verCode = AppInfo.getVersionCode(this);
		Log.i("Update", "current:" + verCode + " latest:" + AppUpdater.latestVersionCode);
		// A newer version shows the update dialog, whose Cancel starts the animation.
		if (fetched && AppUpdater.latestVersionCode > verCode) {
			updater.showUpdateDialog(startView, startAnimation);
		} else {
			startView.startAnimation(startAnimation);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflated view is kept in a field because both the update dialog and the plain path
		// start the animation on it.
		startView = this.getLayoutInflater().inflate(R.layout.activity_start, null);
		setContentView(startView);
		// A missing key reads as true, so a fresh install shows the guide.
		showGuide = getSharedPreferences("PREF_NAME", MODE_PRIVATE).getBoolean("introduction", true);
		
		// Fades from 30% to full opacity over 2000 ms; the listener decides where to go when it
		// ends.
		startAnimation = new AlphaAnimation(0.3f, 1.0f);
		startAnimation.setDuration(2000);
		startAnimation.setAnimationListener(new StartAnimationListener(this));
		
		// Created here, on the main thread, since the updater makes its handler on creation.
		updater = new AppUpdater(this);
		new VersionCheckTask(this, updater).execute();
	}
}
