/*
 * Loads the next page of the arts list whenever its multi-column list shows its last item, unless
 * the list is finished or already loading more.
 */
package com.example.tagdisplay4.activity;

import com.example.tagdisplay4.activity.template.LoadDataTask;
import com.huewu.pla.lib.internal.PLA_AbsListView;

class ArtsListScrollListener implements PLA_AbsListView.OnScrollListener {
	
	final Activity_ArtsList list;
	
	ArtsListScrollListener(Activity_ArtsList list){
		this.list=list;
	}

	@Override
	public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(PLA_AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// An empty list gives 0 + 0 == 0, which also counts as reaching the end.
		int lastItem=firstVisibleItem+visibleItemCount;
		//load more when the end of the list is reached
		if(!list.finished&&lastItem==totalItemCount&&!list.loadingMore){
			list.loadTask=new LoadDataTask(list);
			list.loadTask.execute();
		}
		
	}

}
