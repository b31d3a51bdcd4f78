/*
 * Moves the indicator dot when the exhibition pager selects a page; the scroll callbacks do
 * nothing.
 */
package com.example.tagdisplay4.activity;

import android.support.v4.view.ViewPager;

/*
 * 展览展出页面切换监听器
 */
class ExhibitionPageListener implements ViewPager.OnPageChangeListener{

	//外部类成员
	final Activity_ExhibitionMessage exhibition;
	
	ExhibitionPageListener(Activity_ExhibitionMessage exhibition){
		this.exhibition = exhibition;
	}
	
	@Override
	public void onPageSelected(int page) {
		this.exhibition.moveDot(page);
		// Updated only after moveDot returns, so during that call currentDot still holds the
		// previously selected page.
		this.exhibition.currentDot = page;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageScrollStateChanged(int arg0) {}

}
