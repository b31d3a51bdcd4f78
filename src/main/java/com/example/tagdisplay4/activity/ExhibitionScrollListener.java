/*
 * Loads the next batch of exhibitions when the list is scrolled to its end, unless loading has
 * finished or a load is in progress.
 */
package com.example.tagdisplay4.activity;

import android.widget.AbsListView;

import com.example.tagdisplay4.activity.template.LoadDataTask;

/*
 * 展览展出列表滚动监听器
 */
class ExhibitionScrollListener implements AbsListView.OnScrollListener{

	//外部类成员
	final Activity_ExhibitionMessage exhibition;
	
	ExhibitionScrollListener(Activity_ExhibitionMessage exhibition){
		this.exhibition = exhibition;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// True when the last item is visible, e.g. first 5 plus 5 visible equals 10 total; an
		// empty list (0 + 0 == 0) also matches.
		if(!this.exhibition.finished 
				&& firstVisibleItem + visibleItemCount == totalItemCount)
			if(!this.exhibition.loading){
				this.exhibition.loadTask = new LoadDataTask(this.exhibition);
				this.exhibition.loadTask.execute();
			}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}

}
