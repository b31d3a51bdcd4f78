/*
 * Starts the next page load for the art recommendation screen once its multi-column list is
 * scrolled to the end, storing the new LoadDataTask in the activity before executing it.
 */
package com.example.tagdisplay4.activity;

import com.example.tagdisplay4.activity.template.LoadDataTask;
import com.huewu.pla.lib.internal.PLA_AbsListView;

class ArtRecommendationScrollListener implements PLA_AbsListView.OnScrollListener {
	
	final Activity_ArtRecommendation recommendation;
	
	ArtRecommendationScrollListener(Activity_ArtRecommendation activity){
		this.recommendation=activity;
	}

	@Override
	public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(PLA_AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: first 8 plus 4 visible equals 12 total, so a task starts; while the list stays
		// at its end, only the finished and loadingMore flags stop repeated tasks.
		int lastItem=firstVisibleItem+visibleItemCount;
		//load more when the end of the list is reached
		if(!recommendation.finished&&lastItem==totalItemCount&&!recommendation.loadingMore){
			recommendation.recommendTask=new LoadDataTask(recommendation);
			recommendation.recommendTask.execute();
		}
	}

}
