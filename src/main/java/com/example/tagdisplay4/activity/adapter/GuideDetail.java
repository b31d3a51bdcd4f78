/*
 * Builds the guide detail screen in a host's ListView: a header with a poster image and info and
 * comment tabs, over a list that shows either the guide info or its comments. init runs the steps
 * in order: inflate the header, find the views into a GuideViews holder, add the header, load the
 * poster, show the current tab and wire the buttons. GuideTabClickListener and addComment then
 * switch tabs through updateTabVisibility and showTab, which share currentTab, views and comments.
 * The book button hands this object to BookClickListener, which reads activity and data directly.
 */
package com.example.tagdisplay4.activity.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.tagdisplay4.activity.R;
import com.example.tagdisplay4.activity.template.ImageLoaderProvider;
import com.example.tagdisplay4.activity.template.ViewHost;
import com.example.tagdisplay4.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuideDetail {
    private LayoutInflater inflater;
    /**
     * Package-visible because the booking listeners read the host's context, and the guide's id,
     * name and time, through these two fields.
     */
    ViewHost activity;
    Map data;
    private ImageLoaderProvider imageLoader;
    private GuideViews views = null;
    private List comments;

    // Tab management
    int currentTab = R.id.tab_info_layout;
    private View.OnClickListener tabClickListener = new GuideTabClickListener(this);

    // Header view reused between inits
    private View headerView;

    public GuideDetail(ViewHost activity, ImageLoaderProvider imageLoader, Map data) {
        this.activity = activity;
        this.data = data;
        this.imageLoader = imageLoader;
        this.inflater = LayoutInflater.from(activity.getContext());
        // default comments list
        this.comments = (List) this.data.get("comments");
        // A guide without a comments entry gets an empty list, so the comment tab and addComment
        // still work; that list is not put back into data.
        if (this.comments == null) {
        	this.comments = new ArrayList();
        }
        this.headerView = null;
        this.currentTab = R.id.tab_info_layout;
    }

    /**
     * Each call builds a new adapter over the current data or comments and sends one view report,
     * even when the same tab is shown again.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    void showTab(int tabId) {
    	ListAdapter adapter = null;
    	String path = null;

        switch (tabId) {
        case R.id.tab_comment_layout:
            Log.i("VIEW","tab_comment_layout");
            adapter = new CommentAdapter(activity.getContext(), comments);
            views.listView.setAdapter(adapter);
            path = "android/views/Exhibition/Comments";
            break;
        case R.id.tab_info_layout:
            Log.i("VIEW","tab_info_layout");
            List info = new ArrayList();
            info.add(data);
            adapter = new GuideInfoAdapter(activity, info);
            views.listView.setAdapter(adapter);

            path = "android/views/Exhibition/Info";
            break;
        default:
            break;
        }

        ApiTask task = new ApiTask(ApiTask.API_REPORT_VIEW_NUMBER);
        task.setPath(path);
        task.execute();
    }

    // helper: add header to the views list
    private void addHeader(GuideViews views) {
        // Must run before the first setAdapter in selectDefaultTab, since older ListView versions
        // refuse headers added later.
        views.listView.addHeaderView(this.headerView);
    }

    void updateTabVisibility(int id) {
        switch (id) {
        case R.id.tab_comment_layout:
            views.commentIcon.setVisibility(View.VISIBLE);
            views.infoIcon.setVisibility(View.INVISIBLE);
            break;
        case R.id.tab_info_layout:
            views.infoIcon.setVisibility(View.VISIBLE);
            views.commentIcon.setVisibility(View.INVISIBLE);
            break;
        default:
            break;
        }
    }

    private void setupPoster(GuideViews views) {
        // Without an id, nothing is loaded into the poster and the list gets no tag, so
        // getCurrentTag returns null.
        if (this.data.containsKey("id")) {
            String id = (String) this.data.get("id");
            views.listView.setTag(id);

            views.poster.setTag("guide" + id);
            this.imageLoader.getImageLoader().loadImage(id, "guide", views.poster, 1, 1.2213740458015268D);
        }
    }

    // Inflate header view and assign to field
    private void inflateHeader() {
        if (this.headerView == null) {
            this.headerView = this.inflater.inflate(R.layout.detail_guide_header, null);
        }
    }

    // Bind view references
    private void bindViews(GuideViews views) {
        views.poster = (ImageView) this.headerView.findViewById(R.id.poster);
        views.infoTab = (LinearLayout) this.headerView.findViewById(R.id.tab_info_layout);
        views.commentTab = (LinearLayout) this.headerView.findViewById(R.id.tab_comment_layout);
        views.infoIcon = (ImageView) this.headerView.findViewById(R.id.bottom_image_info);
        views.commentIcon = (ImageView) this.headerView.findViewById(R.id.bottom_image_comment);

        views.backButton = (LinearLayout) activity.findView(R.id.layout_back);
        views.bookButton = (LinearLayout) activity.findView(R.id.layout_bookinvite);
        views.commentButton = (LinearLayout) activity.findView(R.id.layout_comment);
        views.listView = (ListView) activity.findView(R.id.page);
    }

    // Set the default tab and show it
    private void selectDefaultTab() {
        updateTabVisibility(this.currentTab);
        showTab(this.currentTab);
    }

    // Bind click actions and behaviors
    private void bindActions() {
        views.infoTab.setOnClickListener(tabClickListener);
        views.commentTab.setOnClickListener(tabClickListener);
        views.backButton.setOnClickListener(new ActionClickListener(activity, ActionClickListener.CLOSE_ACTIVITY));
        views.commentButton.setOnClickListener(new ActionClickListener(activity, (String)this.data.get("id"), "guide",
                ActionClickListener.OPEN_COMMENT));
        // The book button opens the booking dialog; sharing is only offered by BookSubmitListener
        // after a booking succeeds.
        views.bookButton.setOnClickListener(new BookClickListener(this));
    }

    /**
     * bindViews needs headerView, and the later steps need the views it finds, so this order
     * cannot change.
     */
    public void init() {
        views = new GuideViews(this);

        inflateHeader();
        bindViews(views);
        addHeader(views);
        setupPoster(views);
        selectDefaultTab();
        bindActions();
    }

    // Add comment (post) and update UI
    public void addComment(String content) {
        // Switches to the comment tab so the new comment shows.
        updateTabVisibility(R.id.tab_comment_layout);

        Map<String, String> comment = new HashMap<String, String>();
        // The local comment shows the device's unique id as its name and the just_now string as
        // its time.
        comment.put("name", DeviceInfo.getUniqueId());
        comment.put("content", content);
        comment.put("time", this.activity.getContext().getResources().getString(R.string.just_now));

        // Newest comes first at index 0, then showTab rebuilds the comment adapter to show it.
        this.comments.add(0, comment);
        showTab(R.id.tab_comment_layout);
    }

    public Object getCurrentTag() {
        if (views != null && views.listView != null){
        	return views.listView.getTag();
        }
        return null;
    }
}
