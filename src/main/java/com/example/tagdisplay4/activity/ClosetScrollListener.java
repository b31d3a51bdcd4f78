/*
 * Pages the closet's viewed-arts list on the multi-column list. At the end of the list, unless
 * finished or loading, it queries the next ids from the current offset, advances the offset and
 * starts a LoadDataTask, or shows closet_no_art when the very first query returns nothing.
 */
package com.example.tagdisplay4.activity;

import android.view.View;

import com.example.tagdisplay4.activity.template.LoadDataTask;
import com.example.tagdisplay4.imageloader.ArtHistoryManager;
import com.huewu.pla.lib.internal.PLA_AbsListView;

class ClosetScrollListener implements PLA_AbsListView.OnScrollListener {

	final Activity_Closet closet;
	
	ClosetScrollListener(Activity_Closet closet){
		this.closet = closet;
	}
	
	@Override
	public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(PLA_AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		int lastItem=firstVisibleItem+visibleItemCount;
		//query the next page of viewed arts when the end of the list is reached
		if(!closet.finished&&lastItem==totalItemCount&&!closet.loading){
			// Unlike the category listener, the manager here is built without a category.
			ArtHistoryManager historyManager = new ArtHistoryManager(closet);
			closet.ids=historyManager.queryViewArts(closet.visitTypes, closet.page);
			if(closet.ids!=null&&closet.ids.length>0){
				closet.emptyView.setVisibility(View.GONE);
				// Example: page 0 with 15 ids returned becomes 15; a later empty result leaves
				// page and the list unchanged.
				closet.page+=closet.ids.length;
				closet.loadTask=new LoadDataTask(closet);
				closet.loadTask.execute();
			}else if(closet.page==0){
				closet.emptyView.setText(R.string.closet_no_art);
				closet.emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

}
