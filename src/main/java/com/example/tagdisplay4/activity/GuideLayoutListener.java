/*
 * Records the guide pager's width into pageWidth before every draw, so it reflects the latest
 * layout; returning true lets drawing proceed.
 */
package com.example.tagdisplay4.activity;

import android.view.ViewTreeObserver;

/*
 * 引导界面布局监听器
 */
class GuideLayoutListener implements ViewTreeObserver.OnPreDrawListener{
	
	//外部类成员
	final GuideActivity activity;
	
	GuideLayoutListener(GuideActivity activity){this.activity = activity;}

	@Override
	public boolean onPreDraw() {
		this.activity.pageWidth = this.activity.pager.getWidth();
		return true;
	}

}
