/*
 * Shows the user's saved items in four tabs: a multi-column grid for artworks and a plain list for
 * tours and events. Each tab choice runs updateTabBackground, which sets highlights and
 * visibility, then loadTab, which picks a category and an adapter, resets paging and reports a
 * view path. One items list is handed to every adapter, and the scroll listeners page data into it
 * through the ListHost methods addItems, setFinished and setRefreshing. onResume reloads the
 * current tab every time, and onPause stops any running load and image loading.
 */
package com.example.tagdisplay4.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tagdisplay4.activity.adapter.ApiTask;
import com.example.tagdisplay4.activity.adapter.ArtHistoryAdapter;
import com.example.tagdisplay4.activity.adapter.ExhibitionAdapter;
import com.example.tagdisplay4.activity.adapter.GuideAdapter;
import com.example.tagdisplay4.activity.template.ImageLoaderProvider;
import com.example.tagdisplay4.activity.template.ListHost;
import com.example.tagdisplay4.activity.template.LoadDataTask;
import com.example.tagdisplay4.activity.template.TemplateTitleActivity;
import com.example.tagdisplay4.activity.template.ViewHost;
import com.example.tagdisplay4.api.ArtApi;
import com.example.tagdisplay4.imageloader.ImageConfig;
import com.example.tagdisplay4.imageloader.ImageLoader;
import com.example.tagdisplay4.utils.ImageUtils;
import com.huewu.pla.lib.MultiColumnListView;
import com.huewu.pla.lib.internal.PLA_AbsListView;

import java.util.ArrayList;
import java.util.List;

public class Activity_Closet extends TemplateTitleActivity implements ImageLoaderProvider, ListHost, ViewHost {
	
	// elements
	View rootView;
	
	/*---------------------TAB MANAGE---------------------*/
	int selectedTab = -1;
	/**
	 * Every case in loadTab sets this to the same value, while category differs per tab and is
	 * what addItems sends to the API.
	 */
	String visitTypes = null;
	String category = null;
	private LinearLayout toursLayout;
	private LinearLayout artworksLayout;
	private LinearLayout eventsLayout;
	private LinearLayout peopleLayout;
	/**
	 * Clears all four highlights and hides both data widgets, then highlights the chosen tab and
	 * shows the widget its adapter uses: the grid for artworks and the list for tours and events.
	 * An id matching no case leaves every tab plain and both widgets hidden.
	 */
	private void updateTabBackground(int selectedTab) {
        toursLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        artworksLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        eventsLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        peopleLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        artsGrid.setVisibility(View.GONE);
        pageList.setVisibility(View.GONE);
        // The empty view is hidden for every tab; the scroll listeners show it when a tab has nothing.
        emptyView.setVisibility(View.GONE);
        
        switch (selectedTab) {
            case R.id.tab_tours_layout:
            	toursLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_setbar));
            	pageList.setVisibility(View.VISIBLE);
                break;
            case R.id.tab_artworks_layout:
            	artworksLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_setbar));
            	artsGrid.setVisibility(View.VISIBLE);
                break;
            case R.id.tab_events_layout:
            	eventsLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_setbar));
            	pageList.setVisibility(View.VISIBLE);
                break;
            case R.id.tab_people_layout:
            	peopleLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_setbar));
                break;
        }
	}
	
	// new run task
	LoadDataTask loadTask = null;
	/**
	 * Builds a new adapter over the shared items list and attaches it with the scroll listener
	 * type that widget accepts. It then stops any running load and resets paging, so the next
	 * fetch starts from page 0. An unknown id leaves path null: nothing is attached and no view is
	 * reported.
	 */
	private void loadTab(int selectedTab) {
		String path = null;
		switch (selectedTab) {
			case R.id.tab_tours_layout:
				visitTypes = "'like'";
				category = "guide";
				path = "android/views/MyCollection/Tours";
				adapter = new GuideAdapter(this, this, items);
				pageList.setOnScrollListener(listScrollListener);
				pageList.setAdapter(adapter);
				break;
			case R.id.tab_artworks_layout:
				visitTypes = "'like'";
				category = "art";
				path = "android/views/MyCollection/Artworks";
				adapter = new ArtHistoryAdapter(this, this, items);
				artsGrid.setOnScrollListener(artsScrollListener);
				artsGrid.setAdapter(adapter);
				break;
			case R.id.tab_events_layout:
				visitTypes = "'like'";
				category = "exhib";
				path = "android/views/MyCollection/Events";
				adapter = new ExhibitionAdapter(this, this, items);
				pageList.setOnScrollListener(listScrollListener);
				pageList.setAdapter(adapter);
				break;
			case R.id.tab_people_layout:
				visitTypes = "'like'";
				category = "people";
				path = "android/views/MyCollection/People";
				adapter = new ArtHistoryAdapter(this, this, items);
				pageList.setOnScrollListener(listScrollListener);
				pageList.setAdapter(adapter);
				break;			
		}
		
		// Stops the earlier tab's load and closes its dialog before items is emptied for the new
		// tab.
		if(loadTask!=null) {
			if(!loadTask.isCancelled())
				loadTask.cancel(true);
			loadTask.dismissDialog();
		}
		
		loading = false;
		// items is the same list object every adapter was given, so clearing it also empties the
		// adapter just attached.
		items.clear();
		finished = false;
		page = 0;
        if(path!=null) {
        	// Reports the tab's view path, for example "android/views/MyCollection/Artworks" when
        	// the artworks tab is chosen.
        	ApiTask task = new ApiTask(ApiTask.API_REPORT_VIEW_NUMBER);
        	task.setPath(path);
        	task.execute();
        }
	}
	
    /*---------------------TAB MANAGE---------------------*/
	List items;
	// DATA MANAGER
	TextView emptyView;
	// LIST MANAGE
	MultiColumnListView artsGrid;
	ListView pageList;
	/**
	 * Typed as ListAdapter because it is set on both the ListView and the grid; getAdapter casts
	 * it back to BaseAdapter.
	 */
	private ListAdapter adapter;
	// INFINITE SCROLL
	int[] ids;
    boolean loading;
    boolean finished;
    int page;
    private ImageLoader imageManager;
    // TO GET NEXT PAGE
    private PLA_AbsListView.OnScrollListener artsScrollListener = new ClosetScrollListener(this);
	/**
	 * The grid comes from a separate library with its own PLA_AbsListView scroll interface, so it
	 * needs a different listener type from the platform ListView.
	 */
	private AbsListView.OnScrollListener listScrollListener = new ClosetOnScrollListener(this);
	
	
    /*---------------------OVERRIDE---------------------*/
	@Override
	public void addItems(List list, int page) {
        // Loads a page only when ids holds at least one positive entry; if ids is null or
        // empty, nothing is added.
        if(ids!=null && ids.length!=0 && ids[0]>0) {
        	Log.i("TEST", "getCloset:" + category);
   	    	ArtApi.loadArtsByType(ids, category, list, page);
        }
	}

	@Override
	public void setFinished(boolean finished) {
		this.finished = finished;
	}
	
	@Override
	public List getItemList() {
		return items;
	}

	@Override
	public void setRefreshing(boolean loading) {
		this.loading = loading;
	}

	@Override
	public BaseAdapter getAdapter() {
		// Throws ClassCastException if the current adapter is not a BaseAdapter; before any tab
		// has loaded it returns null.
		return (BaseAdapter) adapter;
	}

    @Override
    public Context getContext() {
        return this;
    }
	
    /**
     * Registers the default image config under the "IMAGE" key, which onPause and onResume use to
     * stop and restart loading. It must run before onResume, which dereferences imageManager.
     */
    public void initImageManager() {
    	ImageConfig configs = ImageUtils.getDefaultConfig(this);
        imageManager = ImageLoader.init(this);
        imageManager.registerConfig("IMAGE", configs);
    }
    
    @Override
    public ImageLoader getImageLoader() {
    	return imageManager;
    }

    @Override
    public View findView(int id) {
    	return this.findViewById(id);
    }
    
    /*---------------------LIFECYCLE---------------------*/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i("ACTIVITY", "CLOSET onCreate");
		super.onCreate(savedInstanceState);
		rootView = this.getLayoutInflater().inflate(R.layout.activity_closet, null);
        setContentView(rootView);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must come before onResume, because updateTabBackground and loadTab dereference the views
        // it looks up.
        findViews();
        loading = false;
        page = 0;
        finished = false;
        // Created once here; loadTab only clears it, so every adapter keeps sharing this one
        // instance.
        items = new ArrayList();
        initImageManager();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
    	// Stops the running load and closes its dialog, so no load keeps running while the screen
    	// is paused.
    	if(loadTask!=null) {
    		if(!loadTask.isCancelled())
    			loadTask.cancel(true);
    		loadTask.dismissDialog();
    	}
		loading = false;
		imageManager.setRunning("IMAGE", false);
	}
	
	@Override
	protected void onResume() {
		// Artworks is the default on the first resume; later resumes keep the last selected tab
		// and reload it from page 0.
		if(selectedTab==-1)
			selectedTab = R.id.tab_artworks_layout;
		updateTabBackground(selectedTab);
		loadTab(selectedTab);
		super.onResume();
		// restart components
		if(adapter!=null)
			((BaseAdapter)adapter).notifyDataSetChanged();
		// Restarts the image loading that onPause stopped.
		imageManager.setRunning("IMAGE", true);
	}
	
	/*---------------------CONTENT---------------------*/
    private void findViews() {
		toursLayout = (LinearLayout)findViewById(R.id.tab_tours_layout);
		artworksLayout = (LinearLayout)findViewById(R.id.tab_artworks_layout);
		eventsLayout = (LinearLayout)findViewById(R.id.tab_events_layout);
		peopleLayout = (LinearLayout)findViewById(R.id.tab_people_layout);
        
		artsGrid = (MultiColumnListView)findViewById(R.id.grid_arts);
		pageList = (ListView)findViewById(R.id.page_list);
		emptyView = (TextView)findViewById(R.id.no_closet);
    }
    
    // bottom listener
    public void OnListenerUpTabs(View target) {
        // check if being self
        if(target.getId()!=selectedTab) {
        	// Tapping the tab that is already selected does nothing, so its list is not reset and
        	// reloaded.
        	selectedTab = target.getId();
        	updateTabBackground(selectedTab);
        	loadTab(selectedTab);
        }
    }
}
