/*
 * Tracks guide page changes: shows the finish button after the last page is reached, hides it when
 * leaving that page, and finishes the guide, like the finish button, once a page past the last is
 * selected.
 */
package com.example.tagdisplay4.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

/*
 * 引导界面页面监听器
 */
class GuidePageListener implements ViewPager.OnPageChangeListener{

	//外部类成员
	final GuideActivity activity;
	
	GuidePageListener(GuideActivity activity){this.activity = activity;}
	
	@Override
	public void onPageSelected(int page) {	//Called when a new page becomes selected
		// With 4 pages: selecting 3 posts show after 500 ms; going from 3 to 2 posts hide after
		// 100 ms; selecting 4 finishes the guide.
		if(page == this.activity.pages.length - 1)	//最后一页
			this.activity.handler.sendEmptyMessageDelayed(0, 500);
		else if(this.activity.currentPage == this.activity.pages.length - 1
				&& page < this.activity.pages.length - 1)	//非最后一页
			this.activity.handler.sendEmptyMessageDelayed(1, 100);
		if(page < this.activity.pages.length)
			this.activity.showPage(page);
		else{	//最后一页持续向右滑动
			this.activity.onFinished();
			this.activity.getSharedPreferences("PREF_NAME", Activity.MODE_PRIVATE)
			.edit()
			.putBoolean("introduction", false)
			.commit();
		    Intent intent = new Intent();
		    intent.setClass(this.activity, TabPageActivity.class);
		    intent.putExtra("Launcher", "GuideActivity");
		    this.activity.startActivity(intent);
		    this.activity.finish();
		}
		// Stored last, because the hide check above needs the page that was current before this
		// change.
		this.activity.currentPage = page;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageScrollStateChanged(int arg0) {}
}
