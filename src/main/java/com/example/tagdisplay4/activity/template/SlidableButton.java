/*
 * A Button whose left margin in a RelativeLayout can be set while a drag is active and no
 * animation runs; touching down on it marks it as dragging.
 */
package com.example.tagdisplay4.activity.template;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.RelativeLayout;

/**
 * 支持动画移动的Button
 */
public class SlidableButton extends Button {

	public SlidableButton(Context context) {
		super(context);
	}

	public SlidableButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean dragging = false;                        // Drag状态标志
	private boolean animating = false;                       // 动画状态标志 


	/* 主要方法 */

	// 设置button水平移动的距离
	public void setX(int x) {
		// Moves only while dragging and not animating; the parent must be a RelativeLayout or the
		// cast throws.
		if (dragging && !animating) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
			layoutParams.leftMargin = x;
			setLayoutParams(layoutParams);
		}
	}

	public boolean isDragging() {
		return dragging;
	}

	/* 触摸事件处理 */

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.i("VIEW", "SlidableButton onTouchEvent" + event.getAction());
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 手指按下
			dragging = true;
		}
		// Returning false leaves the gesture unconsumed, so after ACTION_DOWN this view gets no
		// more events of it; dragging stays true until setDragging(false).
		return false;
	}

	/* Get and Set */

	public void setDragging(boolean dragging) {
		this.dragging = dragging;
	}

	public void setAnimating(boolean animating) {
		this.animating = animating;
	}
}
