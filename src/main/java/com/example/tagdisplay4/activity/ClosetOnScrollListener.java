/*
 * Pages the closet's standard list by category. At the list end, unless the closet is finished or
 * loading, it asks an ArtHistoryManager for the category's ids from the current offset, advances
 * that offset by the count returned and starts a LoadDataTask. An empty result on the first page
 * instead shows a message chosen by the selected tab.
 */
package com.example.tagdisplay4.activity;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import com.example.tagdisplay4.activity.template.LoadDataTask;
import com.example.tagdisplay4.imageloader.ArtHistoryManager;

class ClosetOnScrollListener implements AbsListView.OnScrollListener {

	final Activity_Closet closet;
	
	ClosetOnScrollListener(Activity_Closet closet){
		this.closet=closet;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		int text;
		// Logs every scroll callback, including the many that do not reach the end.
		Log.i("TEST", firstVisibleItem+"+"+visibleItemCount+":"+totalItemCount);
		//query the next page of the category when the end of the list is reached
		if(!closet.finished&&firstVisibleItem+visibleItemCount==totalItemCount&&!closet.loading){
			ArtHistoryManager artHistoryManager = new ArtHistoryManager(closet,closet.category);
			// The result is stored in closet.ids before it is checked, so a null or empty result
			// is kept there too.
			closet.ids=artHistoryManager.queryViewArts(closet.visitTypes, closet.page);
			if(closet.ids!=null&&closet.ids.length>0){
				closet.emptyView.setVisibility(View.GONE);
				// page is an offset counted in ids: after a first result of 20 ids it goes from 0
				// to 20, and the next query starts there.
				closet.page+=closet.ids.length;
				closet.loadTask=new LoadDataTask(closet);
				closet.loadTask.execute();
			}else if(closet.page==0){
				switch (closet.selectedTab) {
				case R.id.tab_tours_layout:
					text=R.string.closet_no_event;
					break;
				case R.id.tab_events_layout:
					text=R.string.closet_no_exhib;
					break;
				case R.id.tab_people_layout:
					text=R.string.closet_no_artist;
					break;
				// Any tab not listed above falls back to closet_no_art.
				default:
					text=R.string.closet_no_art;
					break;
				}
				closet.emptyView.setText(text);
				closet.emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

}
