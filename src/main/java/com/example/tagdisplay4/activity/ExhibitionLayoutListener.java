/*
 * Copies the dot cursor's measured width into the exhibition activity before each draw; returning
 * true lets the draw go ahead.
 */
package com.example.tagdisplay4.activity;

import android.view.ViewTreeObserver;

/*
 * 展览展出活动布局监听器
 */
class ExhibitionLayoutListener implements ViewTreeObserver.OnPreDrawListener{
	
	//外部类成员
	final Activity_ExhibitionMessage exhibition;
	
	ExhibitionLayoutListener(Activity_ExhibitionMessage exhibition){
		this.exhibition = exhibition;
	}

	@Override
	public boolean onPreDraw() {
		this.exhibition.dotWidth = this.exhibition.dotCursor.getWidth();
		return true;
	}

}
