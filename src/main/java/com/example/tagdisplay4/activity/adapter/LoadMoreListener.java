package com.example.tagdisplay4.activity.adapter;

import android.util.Log;

import com.example.tagdisplay4.activity.template.LoadDataTask;
import com.huewu.pla.lib.internal.PLA_AbsListView;

/**
 * Loads the next page of arts when the grid is scrolled to the bottom.
 */
class LoadMoreListener implements PLA_AbsListView.OnScrollListener {
	final ArtistDetailPage owner;

	LoadMoreListener(ArtistDetailPage holder) {
		owner = holder;
	}

	@Override
	public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(PLA_AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		Log.i("AsyncTask", "" + firstVisibleItem + "+" + visibleItemCount
				+ ":" + totalItemCount);
		// Loading starts only when the last item is visible, the list is not finished and no load
		// is running.
		if (!owner.finished
				&& (firstVisibleItem + visibleItemCount == totalItemCount)) {
			if (!owner.loading) {
				owner.loadTask = new LoadDataTask(owner);
				owner.loadTask.execute();
			}
		}
	}

}
