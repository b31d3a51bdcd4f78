/*
 * Two-tab events screen: one tab shows tours as swipeable featured pages with a dot indicator, and
 * the other shows a scrollable exhibition list that a spinner can narrow to those closing soon.
 * loadTab stops both kinds of task and replaces the data lists. For tours it then starts a
 * RunTask, whose runInBackground fills toursData and whose onTaskFinished builds the pager; for
 * exhibitions it binds the list through loadExhibs. The list's scroll listener pages more data
 * through addItems, which picks the API call by the current tab. onResume reloads the current tab
 * and reports a view each time, and onPause stops both tasks and image loading.
 */
package com.example.tagdisplay4.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.tagdisplay4.activity.adapter.ApiTask;
import com.example.tagdisplay4.activity.adapter.ExhibitionAdapter;
import com.example.tagdisplay4.activity.adapter.GalleryPagerAdapter;
import com.example.tagdisplay4.activity.adapter.ActionClickListener;
import com.example.tagdisplay4.activity.template.ImageLoaderProvider;
import com.example.tagdisplay4.activity.template.ListHost;
import com.example.tagdisplay4.activity.template.LoadDataTask;
import com.example.tagdisplay4.activity.template.RunTask;
import com.example.tagdisplay4.activity.template.TaskCallback;
import com.example.tagdisplay4.activity.template.TemplateTitleActivity;
import com.example.tagdisplay4.activity.template.ViewHost;
import com.example.tagdisplay4.api.ArtApi;
import com.example.tagdisplay4.imageloader.ImageConfig;
import com.example.tagdisplay4.imageloader.ImageLoader;
import com.example.tagdisplay4.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Activity_ExhibitionMessage extends TemplateTitleActivity implements 
		ImageLoaderProvider, TaskCallback, ListHost, ViewHost{
	
	// basic elements
	private View rootView;

	/*---------------------TAB MANAGE---------------------*/
	private LinearLayout toursTab;
	private LinearLayout exhibsTab;
	RelativeLayout pageContainer;
	LinearLayout listContainer;
	/**
	 * -1 means no tab has been chosen yet; onResume then picks the tours tab.
	 */
	private int currentTab = -1;
	
	/*---------------------TAB MANAGE---------------------*/
	// new run task
	LoadDataTask loadTask = null;
	private RunTask toursTask = null;
	/**
	 * Stops the paged loadTask and the tours RunTask and resets paging state, then starts loading
	 * for the chosen tab. An id matching neither case only resets state.
	 */
	private void loadTab(int index) {
		// interrupt pervious task
		if(loadTask!=null) {
			if(!loadTask.isCancelled())
				loadTask.cancel(true);
			loadTask.dismissDialog();
		}
		loading = false;
		// Fresh lists, so a cancelled task still running fills its own old list, not these.
		toursData = new ArrayList();
		exhibsData = new ArrayList();
		finished = false;
		if(toursTask!=null) {
			if(!toursTask.isCancelled())
				toursTask.cancel(true);
			toursTask.dismissDialog();
		}
		// load tab
		switch(index) {
			case R.id.tab_tours_layout:
				// Given this activity as its TaskCallback, the task's work goes through
				// runInBackground and onTaskFinished, so the pager is rebuilt from the freshly
				// replaced toursData.
				toursTask = new RunTask(this);
				toursTask.execute();
				break;
			case R.id.tab_exhibs_layout:
            	loadExhibs();
				break;
		}
	}
	
	/**
	 * Clears both highlights and hides both containers, then highlights the chosen tab and shows
	 * the pager for tours or the list for exhibitions.
	 */
	private void updateTabBackground(int selectedTab) {
        toursTab.setBackgroundColor(getResources().getColor(R.color.transparent));
        exhibsTab.setBackgroundColor(getResources().getColor(R.color.transparent));
        pageContainer.setVisibility(View.GONE);
        listContainer.setVisibility(View.GONE);
        
        switch (selectedTab) {
			case R.id.tab_tours_layout:
				toursTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_setbar));
				pageContainer.setVisibility(View.VISIBLE);
				break;
			case R.id.tab_exhibs_layout:
				exhibsTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_setbar));
				listContainer.setVisibility(View.VISIBLE);
				break;
        }
	}
	
	/*---------------------CONTENT---------------------*/
	private List toursData;
	/**
	 * exhibsData is passed to the closing-soon filter in addItems and backs the list when
	 * closingSoonOnly is set. Otherwise toursData backs the list; it also feeds the featured
	 * pager.
	 */
	private List exhibsData;
	
	// guide thumb view pager
    int currentDot = 0;
    private ViewPager featuredPager;
    ImageView dotCursor;
    private LinearLayout dotsLayout;

    private List featuredViews = new ArrayList();
    private ImageLoader imageManager;
    
    private ExhibitionAdapter adapter = null;
    ListView exhibList;
    
	boolean finished = false;
	boolean loading = false;
	/**
	 * Set to false by initSpinner; loadExhibs reads it to choose which list the adapter shows.
	 */
	boolean closingSoonOnly;
    
	/*---------------------CONTENT---------------------*/
	final void moveDot(int position) {
		// Slides the cursor from dotWidth times currentDot to dotWidth times position. For
		// example, with dotWidth 40, currentDot 1 and position 3 it moves from x 40 to x 120 over
		// 300 ms. currentDot is read but not changed here, and with dotWidth still 0 the cursor
		// does not move. setFillAfter keeps the cursor at the end point instead of snapping back.
		TranslateAnimation ta = new TranslateAnimation(dotWidth * currentDot, dotWidth * position, 0, 0);
		ta.setDuration(300);
		ta.setFillAfter(true);
		dotCursor.startAnimation(ta);
	}
	
	/*---------------------SPINNER---------------------*/
	Spinner sortSpinner;
	private void initSpinner() {		
		// Each entry of the exhibs_select array becomes one spinner choice, shown with
		// spinner_text_style and dropped down with the platform's simple item layout.
		ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this, R.layout.spinner_text_style);
        String[] types = getResources().getStringArray(R.array.exhibs_select);
		for (int i = 0; i < types.length; i++) {
			typeAdapter.add(types[i]);
		}

		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sortSpinner.setAdapter(typeAdapter);
		// By default all exhibitions are shown, so loadExhibs binds to toursData until the spinner
		// changes it.
		closingSoonOnly = false;
		sortSpinner.setOnItemSelectedListener(new ExhibitionSpinnerListener(this));
	}
	/**
	 * Binds the exhibition list to exhibsData when only those closing soon are shown, and to
	 * toursData otherwise.
	 */
	final void loadExhibs() {
		// Both branches attach the same scroll listener and differ only in the backing list. A new
		// adapter is built each time, so the ListView shows whichever list is now chosen.
		if(closingSoonOnly) {
            adapter = new ExhibitionAdapter(this, this, exhibsData);
            exhibList.setOnScrollListener(scrollListener);
            exhibList.setAdapter(adapter);
		} else {
            adapter = new ExhibitionAdapter(this, this, toursData);
            exhibList.setOnScrollListener(scrollListener);
            exhibList.setAdapter(adapter);
		}
	}
	
	private void findViews() {
		toursTab = (LinearLayout)findViewById(R.id.tab_tours_layout);
		exhibsTab = (LinearLayout)findViewById(R.id.tab_exhibs_layout);
		pageContainer = (RelativeLayout)findViewById(R.id.viewpage);
		listContainer = (LinearLayout)findViewById(R.id.list);
    	exhibList = (ListView)findViewById(R.id.listExhibs);
    	sortSpinner = (Spinner)findViewById(R.id.spinner);
    	dotCursor = (ImageView) findViewById(R.id.cur_dot);
    	dotsLayout = (LinearLayout) findViewById(R.id.layout_dots);
	}
	
    /*---------------------LOAD---------------------*/
    int dotWidth;
	/**
	 * Rebuilds the featured pager from toursData. For each tour map it inflates one page with a
	 * poster and the name, time and gallery text, and adds one hollow dot. It then resets the
	 * cursor to dot 0 and installs a new pager adapter. Each entry must be a Map whose values used
	 * here are Strings, or the casts throw.
	 */
	private void buildFeatured() {
		featuredViews.clear();
		dotsLayout.removeAllViews();
		LayoutInflater inflater = getLayoutInflater();
        // Weight 1 on every dot splits the row evenly, so five tours give each dot a fifth of its
        // width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		String imageId;
		TextView text;
        for(int i=0; i<toursData.size(); i++) {
        	View featuredView = inflater.inflate(R.layout.featured_events, null);

            ImageView image = (ImageView) featuredView.findViewById(R.id.poster);
        	imageId = (String) ((Map)toursData.get(i)).get("id");
        	image.setTag("guide"+imageId);
        	imageManager.loadImage(imageId, "guide", image, 1, -1.0);
        	// Tapping a poster opens the detail for the guide with that same id.
        	image.setOnClickListener(new ActionClickListener(this, imageId, ActionClickListener.OPEN_GUIDE_DETAIL));
            
        	text = (TextView) featuredView.findViewById(R.id.name);
        	text.setText((String) ((Map)toursData.get(i)).get("name"));
        	text = (TextView) featuredView.findViewById(R.id.time);
            text.setText((String) ((Map)toursData.get(i)).get("time"));
            text = (TextView) featuredView.findViewById(R.id.gallery);
            text.setText((String) ((Map)toursData.get(i)).get("gallery_name"));
        	
            featuredViews.add(featuredView);

            // 点
            ImageView dotView = new ImageView(this);
            dotView.setImageResource(R.drawable.dot_hollow);
            dotView.setLayoutParams(layoutParams);
            dotsLayout.addView(dotView);
        }
        // moveDot(0) while currentDot is 0 animates from 0 to 0, putting back to the start a
        // cursor that setFillAfter had left at an earlier offset.
        currentDot = 0;
        moveDot(currentDot);
        
        dotCursor.getViewTreeObserver().addOnPreDrawListener(new ExhibitionLayoutListener(this));
        
        // pager 
        GalleryPagerAdapter pagerAdapter = new GalleryPagerAdapter(featuredViews);
        featuredPager = (ViewPager) findViewById(R.id.contentPager);
        featuredPager.setAdapter(pagerAdapter);
        featuredPager.setOnPageChangeListener(new ExhibitionPageListener(this));
	}
	
    /*---------------------OVERRIDE---------------------*/
    public void OnListenerUpTabs(View target) {
        // check if being self
        if(target.getId()!=currentTab) {
        	// Tapping the tab that is already current does nothing, so its data is not reset and
        	// reloaded.
        	currentTab = target.getId();
        	updateTabBackground(currentTab);
        	loadTab(currentTab);
        }
    }
    
    // implement paged task
	@Override
	public void addItems(List list, int page) {
		// Any tab other than tours pages closing-soon exhibitions, with exhibsData passed along;
		// the tours tab pages guides into the given list.
		if(R.id.tab_tours_layout != currentTab)
			ArtApi.filterClosingExhibitions(list, page, exhibsData);
		else
			ArtApi.loadGuidesPage(list, page);
	}
	@Override
	public void setFinished(boolean finished) {
		this.finished = finished;
	}
	@Override
	public List getItemList() {
		// Returns toursData whichever tab is active, even while the list shows exhibsData.
		return toursData;
	}

	// implement static task
    @Override
    public void runInBackground() {
		// Loads page 0 of guides into toursData; loadTab replaced the list just before, so the
		// list starts empty.
		ArtApi.loadGuidesPage(toursData, 0);
    }
	@Override
	public void setRefreshing(boolean loading) {
		this.loading = loading;
	}
    @Override
    public void onTaskFinished() {
    	// Builds the pager only after the guides are in toursData.
    	buildFeatured();
    }

	// implement adapter
	@Override
	public BaseAdapter getAdapter() {
		return adapter;
	}

	// implement theme
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public View findView(int id) {
    	return this.findViewById(id);
    }
    
    // implement image loader
    public void initImageManager() {
    	// Registers a scaled config (built with 3 and 1.0) under "IMAGE", the key onPause and
    	// onResume use to pause and resume loading.
    	ImageConfig configs = ImageUtils.getScaledConfig(this, 3, 1.0);
        imageManager = ImageLoader.init(this);
        imageManager.registerConfig("IMAGE", configs);
    }
    @Override
    public ImageLoader getImageLoader() {
    	return imageManager;
    }
    
    // TO GET NEXT PAGE
    private AbsListView.OnScrollListener scrollListener = new ExhibitionScrollListener(this);
    
    /*---------------------LIFECYCLE---------------------*/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i("ACTIVITY", "EXHIBTS onCreate");
		super.onCreate(savedInstanceState);
		rootView = this.getLayoutInflater().inflate(R.layout.activity_exhibition_message, null);
        setContentView(rootView);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        findViews();
        // The spinner must be set up before onResume's loadTab, because it initialises closingSoonOnly.
        initSpinner();//need before load tab
        loading = false;
        finished = false;
        // These lists exist only until onResume's loadTab replaces them again.
        toursData = new ArrayList();
        exhibsData = new ArrayList();
        initImageManager();
	}
	
	@Override
	protected void onDestroy() {
		// Like onRestart, onStart and onStop, this only logs the lifecycle step and then calls the
		// platform method.
		Log.i("ACTIVITY", "EXHIBTS onDestroy");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Log.i("ACTIVITY", "EXHIBTS onPause");
		super.onPause();
    	// Both the paged task and the tours task are stopped, so neither keeps running while the
    	// screen is paused.
    	if(loadTask!=null) {
    		if(!loadTask.isCancelled())
    			loadTask.cancel(true);
    		loadTask.dismissDialog();
    	}
		loading = false;
    	if(toursTask!=null) {
    		if(!toursTask.isCancelled())
    			toursTask.cancel(true);
    		toursTask.dismissDialog();
    	}
		imageManager.setRunning("IMAGE", false);
	}

	@Override
	protected void onRestart() {
		Log.i("ACTIVITY", "EXHIBTS onRestart");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		Log.i("ACTIVITY", "EXHIBTS onResume");
		// Tours is the default on the first resume; later resumes reload whichever tab was last
		// chosen.
		if(currentTab==-1)
			currentTab = R.id.tab_tours_layout;
		updateTabBackground(currentTab);
		loadTab(currentTab);
		super.onResume();
		imageManager.setRunning("IMAGE", true);
		// restart components
		if(adapter!=null)
			adapter.notifyDataSetChanged();
		// Reports an "android/views/Events" view on every resume, whichever tab is shown.
		ApiTask task = new ApiTask(ApiTask.API_REPORT_VIEW_NUMBER);
    	task.setPath("android/views/Events");
    	task.execute();
	}

	@Override
	protected void onStart() {
		Log.i("ACTIVITY", "EXHIBTS onStart");
		super.onStart();
	}

	@Override
	protected void onStop() {
		Log.i("ACTIVITY", "EXHIBTS onStop");
		super.onStop();
	}
}
