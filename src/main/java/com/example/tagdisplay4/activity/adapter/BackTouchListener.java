/*
 * Turns a touch on the back button into a slide gesture, with the touch x minus 30 clamped to
 * between a quarter and five sixths of the screen width.
 */
package com.example.tagdisplay4.activity.adapter;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.example.tagdisplay4.utils.ScreenUtils;

class BackTouchListener implements View.OnTouchListener {
	final ArtistDetailPage owner;

	BackTouchListener(ArtistDetailPage holder) {
		owner = holder;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int mX = Math
				.min(ScreenUtils.getScreenWidth() * 5 / 6,
						Math.max(ScreenUtils.getScreenWidth() / 4,
								(int) event.getX() - 30));
		Log.i("VIEW", "bt_back onTouch" + event.getAction() + ":" + mX);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// At width 1080 the clamp range is 270 to 900; a drag starts only at or below 500 and
			// opens the tab activity at 860 or more.
			if (mX <= ScreenUtils.getScreenWidth() * 5 / 6 - 40
					- ScreenUtils.getScreenWidth() / 3) {
				owner.views.backSlider.setDragging(true);
				owner.views.backSlider.setX(mX);
				owner.views.backSlider.setVisibility(View.VISIBLE);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			owner.views.backSlider.setDragging(false);
			owner.views.backSlider.setVisibility(View.GONE);
		} else {
			if (owner.views.backSlider.isDragging()) {
				if (mX >= ScreenUtils.getScreenWidth() * 5 / 6 - 40) {
					owner.views.backSlider.setDragging(false);
					owner.views.backSlider.setVisibility(View.GONE);
					owner.openTabActivity();
				} else {
					owner.views.backSlider.setX(mX);
				}
			}
		}
		return true;
	}

}
