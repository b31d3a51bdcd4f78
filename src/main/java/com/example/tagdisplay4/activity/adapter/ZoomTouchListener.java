/*
 * Turns touches on a view into offset and zoom changes on a shared ZoomState, then calls
 * notifyObservers after each change. setZoomState must be called before the first move, and
 * onTouch returns true so the view keeps receiving every event of a gesture.
 */
package com.example.tagdisplay4.activity.adapter;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * Single finger pans the image offsets within 0..1 of the view size; two fingers pinch-zoom within
 * ZoomState's limits.
 */
public class ZoomTouchListener implements View.OnTouchListener {

	private ZoomGestureMode mode = ZoomGestureMode.PAN;
	private float lastX, lastY; 
	/**
	 * Finger gap at the last pointer-down or two-finger move, used as the base for the next zoom
	 * ratio.
	 */
	private float pinchDistance;
	private ZoomState zoomState;
	
	private float distance(float x1, float x2, float y1, float y2){
		return (float) Math.pow(
				Math.pow((double)(x1-x2), 2.0) + Math.pow((double)(y1-y2), 2.0), 0.5);
	}

	public void setZoomState(ZoomState zoomState){
		this.zoomState = zoomState;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		int pointsNum = event.getPointerCount();
		if(pointsNum == 1){
			float x = event.getX();
			float y = event.getY();
			switch(action){
			case MotionEvent.ACTION_DOWN:
				lastX = x;
				lastY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				// The drag is measured as a fraction of the view size and subtracted from the
				// offset, then clamped to 0..1: a 100 px drag to the right on a 500 px view gives
				// 0.2, moving an offset of 0.5 to 0.3.
				float stepX = (x - lastX)/v.getWidth();
				float stepY = (y - lastY)/v.getHeight();
				if(stepX > 0){
					zoomState.setOffsetX( ((zoomState.getOffsetX()-stepX)>0) ? zoomState.getOffsetX()-stepX : 0);
				}else if(stepX < 0){
					zoomState.setOffsetX( ((zoomState.getOffsetX()-stepX)<1) ? zoomState.getOffsetX()-stepX : 1);
				}
				if(stepY > 0){
					zoomState.setOffsetY( ((zoomState.getOffsetY()-stepY)>0) ? zoomState.getOffsetY()-stepY : 0);
				}else if(stepY < 0){
					zoomState.setOffsetY( ((zoomState.getOffsetY()-stepY)<1) ? zoomState.getOffsetY()-stepY : 1);
				}
				zoomState.notifyObservers();
				lastX = x;
				lastY = y;
				break;
			case MotionEvent.ACTION_UP:
				break;
			}
		}
		if(pointsNum == 2){
			float x1 = event.getX(0);
			float y1 = event.getY(0);
			float x2 = event.getX(1);
			float y2 = event.getY(1);
			float df = distance(x1, x2, y1, y2);
			switch(action){
			case MotionEvent.ACTION_POINTER_1_DOWN:
			case MotionEvent.ACTION_POINTER_2_DOWN:
				pinchDistance = df;
				break;
			// When one finger lifts, panning resumes from the other finger so the image does not
			// jump.
			case MotionEvent.ACTION_POINTER_1_UP:
				lastX = x2;
				lastY = y2;
				break;
			case MotionEvent.ACTION_POINTER_2_UP:
				lastX = x1;
				lastY = y1;
				break;
			case MotionEvent.ACTION_MOVE:
				// Zoom is scaled by 5 raised to the relative change in finger gap: a gap going
				// from 200 to 300 px gives ratio 0.5 and a factor of about 2.24, so zoom 1.5
				// becomes about 3.35.
				float ratio = (df-pinchDistance)/pinchDistance;
				Log.d("Gap",String.valueOf((float) Math.pow(20.0, ratio)));
				float zoom = zoomState.getZoom();
				float newZoom = zoom * (float) Math.pow(5.0, ratio);
				// A result outside the open range between min and max zoom is dropped, not
				// clamped, but the gap is still updated below.
				if( newZoom < zoomState.getMaxZoom() &&  newZoom > zoomState.getMinZoom() ){
					zoomState.setZoom(newZoom);
					zoomState.notifyObservers();
				}	
				pinchDistance = df;
				break;
			}
		}
		return true;
	}
}
