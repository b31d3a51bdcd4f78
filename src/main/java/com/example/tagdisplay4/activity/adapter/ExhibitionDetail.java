/*
 * Builds the exhibition detail screen inside a host's ListView: a header with an image pager and
 * two tabs, over a list body that shows either the exhibition info or its comments. init must run
 * first. It inflates the header, finds the views into an ExhibitionViews holder, adds the header,
 * fills the pager, shows the current tab and wires the buttons. After that,
 * ExhibitionTabClickListener and addComment switch tabs through updateTabVisibility and showTab,
 * which share currentTab, views and the comments list taken from the data map. Each tab shown also
 * reports a view path through ApiTask.
 */
package com.example.tagdisplay4.activity.adapter;

import android.support.v4.view.ViewPager;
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
import com.example.tagdisplay4.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExhibitionDetail {
    private LayoutInflater inflater;
    private ViewHost activity;
    private Map data;
    private ImageLoaderProvider imageLoader;
    private ExhibitionViews views = null;
    
    /**
     * The same list object as the data map's comments entry, so comments added here also change
     * the map passed in.
     */
    private List comments;

    // Tab management
    int currentTab = R.id.tab_info_layout;
    private View.OnClickListener tabClickListener = new ExhibitionTabClickListener(this);
    private View headerView;

    public ExhibitionDetail(ViewHost activity, ImageLoaderProvider imageLoader, Map data) {
        this.activity = activity;
        this.data = data;
        this.imageLoader = imageLoader;
        this.inflater = LayoutInflater.from(activity.getContext());
        this.comments = (List) this.data.get("comments");
        this.headerView = null;
        this.currentTab = R.id.tab_info_layout;
    }

    /**
     * A new adapter is built on every call, so the list reflects the current comments and data;
     * the info tab wraps the whole data map as a one-item list. Each call, including a repeat of
     * the same tab, sends one view report.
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
            adapter = new ExhibitionInfoAdapter(activity, info);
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

    /**
     * Runs before selectDefaultTab sets the first adapter, since older ListView versions reject
     * header views added after setAdapter.
     */
    private void addHeader(ExhibitionViews views) {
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

    private void setupGallery(ExhibitionViews views) {
        // Create banner array and banner pager here
    	int height = ImageUtils.heightForRatio(activity.getContext(), 1.2213740458015268D);
    	// The pager height uses the same ratio that is passed to loadImage for the exhibition
    	// image below.
    	views.pager.getLayoutParams().height = height;

        List<View> barray = new ArrayList<View>();
        // When the exhibition has an id, its own image is the first page, and the id also becomes
        // the list's tag, which getCurrentTag returns.
        if (this.data.containsKey("id")) {
            String id = (String) this.data.get("id");
            views.listView.setTag(id);

            ImageView badv = new ImageView(activity.getContext());
            
            badv.setImageResource(R.drawable.logobackground);
            badv.setScaleType(ImageView.ScaleType.FIT_XY);
            barray.add(badv);
    		
            // The logo drawable is set before loading starts, and the tag uses the same prefix and
            // id that are passed to loadImage.
            badv.setTag("exhib" + id);
            this.imageLoader.getImageLoader().loadImage(id, "exhib", badv, 1, 1.2213740458015268D);
        }
        
        if (this.data.containsKey("arts") && this.data.get("arts") != null) {
            List arts = (List) data.get("arts");
            // Adds at most the first six arts: with an id and ten arts, the pager gets 1 + 6 = 7
            // pages. Each art page opens that art's detail when clicked.
            for (int i = 0; i < arts.size() && i < 6; i++) {
                    final String artId = (String) ((Map)arts.get(i)).get("id");
                    ImageView badv = new ImageView(activity.getContext());
                    badv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    
                    badv.setTag("art" + artId);
                    badv.setOnClickListener(new ActionClickListener(activity, artId, ActionClickListener.OPEN_ART_DETAIL));
                    this.imageLoader.getImageLoader().loadImage(artId, "art", badv, 1, -1.0D);
                    barray.add(badv);
            }
        }
        
        GalleryPagerAdapter banneradapter = new GalleryPagerAdapter(barray);
        views.pager.setAdapter(banneradapter);
        // This touch listener keeps the enclosing ListView from taking over the pager's swipes.
        views.pager.setOnTouchListener(new PagerTouchListener(this));
    }

    // Inflate header view and assign to field
    private void inflateHeader() {
        // Reuses an existing header, so a second init does not inflate another one.
        if (this.headerView == null) {
            this.headerView = this.inflater.inflate(R.layout.detail_exhibition_header, null);
        }
    }

    // Bind view references
    private void bindViews(ExhibitionViews views) {
        views.pager = (ViewPager) this.headerView.findViewById(R.id.contentPager);
        views.infoTab = (LinearLayout) this.headerView.findViewById(R.id.tab_info_layout);
        views.commentTab = (LinearLayout) this.headerView.findViewById(R.id.tab_comment_layout);
        views.infoIcon = (ImageView) this.headerView.findViewById(R.id.bottom_image_info);
        views.commentIcon = (ImageView) this.headerView.findViewById(R.id.bottom_image_comment);

        views.backButton = (LinearLayout) activity.findView(R.id.layout_back);
        views.shareButton = (LinearLayout) activity.findView(R.id.layout_addshare);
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
        // The share text has one line for share_exhib, then the labelled name, gallery and date
        // lines, then the introduction. A missing key shows as the word null, since string
        // concatenation turns a null into null.
        ActionClickListener shareListener = new ActionClickListener(activity, (String)this.data.get("id"), (String)this.data.get("exhibition"),
        		activity.getContext().getResources().getString(R.string.share_exhib) + "\n" +
        		activity.getContext().getResources().getString(R.string.item_exhib_name) + (String)this.data.get("exhibition") + "\n" +
        		activity.getContext().getResources().getString(R.string.item_hall_name) + (String)this.data.get("gallery") + "\n" +
        		activity.getContext().getResources().getString(R.string.item_exhib_date) + (String)this.data.get("date") + "\n" +
        		(String)this.data.get("introduction"),
        		ActionClickListener.SHARE_ART);
        shareListener.setShareId((String)this.data.get("id"));
        shareListener.setNodeType("exhib");
        views.shareButton.setOnClickListener(shareListener);
        views.commentButton.setOnClickListener(new ActionClickListener(activity, (String)this.data.get("id"), "exhib",
                ActionClickListener.OPEN_COMMENT));
    }

    /**
     * Order matters: bindViews reads headerView, addHeader and setupGallery need listView, and
     * selectDefaultTab needs the icons and list found by bindViews.
     */
    public void init() {
        this.views = new ExhibitionViews(this);

        inflateHeader();
        bindViews(views);
        addHeader(views);
        setupGallery(views);
        selectDefaultTab();
        bindActions();
    }

    // Add comment (post) and update UI
    public void addComment(String content) {
        // Switches to the comment tab so the new comment shows.
        updateTabVisibility(R.id.tab_comment_layout);

        Map<String, String> comment = new HashMap<String, String>();
        // The new comment shows the device's unique id as its name and the just_now string as its
        // time, in place of a server name and timestamp.
        comment.put("name", DeviceInfo.getUniqueId());
        comment.put("content", content);
        comment.put("time", this.activity.getContext().getResources().getString(R.string.just_now));
        
        // Inserted at index 0 so it appears at the top; showTab then builds a fresh adapter over
        // the updated list.
        this.comments.add(0, comment);
        showTab(R.id.tab_comment_layout);
    }
    
    /**
     * Returns the exhibition id set in setupGallery, or null before init or when the data had no
     * id.
     */
    public Object getCurrentTag() {
        if (views != null && views.listView != null){ 
        	return views.listView.getTag();
        }
        return null;
    }
}
