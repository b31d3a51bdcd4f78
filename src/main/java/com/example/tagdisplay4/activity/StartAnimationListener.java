/*
 * When the start screen's animation ends, waits briefly, then opens the guide or the tab page and
 * finishes the start activity so it is not returned to.
 */
package com.example.tagdisplay4.activity;

import android.content.Intent;
import android.view.animation.Animation;

class StartAnimationListener implements Animation.AnimationListener {

	final StartActivity activity;
	
	StartAnimationListener(StartActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// short pause before leaving the start screen
		try {
			// Waits 500 ms before the guide and 1500 ms otherwise; the sleep blocks the thread
			// delivering the callback.
			Thread.sleep(activity.showGuide?500:1500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent();
		if (activity.showGuide) {
			intent.setClass(activity, GuideActivity.class);
		} else {
			intent.setClass(activity, TabPageActivity.class);
			intent.putExtra("Launcher", "StartActivity");
		}
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
