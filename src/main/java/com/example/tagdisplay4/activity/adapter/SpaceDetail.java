/*
 * Fills the gallery space detail screen from a data map and reports a view. init finds the widgets
 * into a SpaceViews holder and copies each present text value into them. It then starts loading
 * the poster and wires the address, back and home buttons. Finally it sends a view report for the
 * space path through ApiTask.
 */
package com.example.tagdisplay4.activity.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tagdisplay4.activity.R;
import com.example.tagdisplay4.activity.template.ImageLoaderProvider;
import com.example.tagdisplay4.activity.template.ViewHost;

import java.util.Map;

public class SpaceDetail {
    private ViewHost activity;
    private Map data;
    private ImageLoaderProvider imageLoader;

    private SpaceViews views;

    public SpaceDetail(ViewHost activity, ImageLoaderProvider imageLoader, Map data) {
        this.activity = activity;
        this.data = data;
        this.imageLoader = imageLoader;
    }

    private void bindData(SpaceViews views) {
        // Bind data to views
        if (this.data.containsKey("hall") && this.data.get("hall") != null && !this.data.get("hall").equals("")) {
            views.hallText.setText((String)this.data.get("hall"));
        }

        if (this.data.containsKey("id") && this.data.get("id") != null && !this.data.get("id").equals("")) {
            String id = (String) this.data.get("id");
            // The id is kept as the hall text's tag, which getCurrentTag returns; without an id,
            // no poster is loaded.
            views.hallText.setTag(id);

            views.posterImage.setTag("gallery" + id);
            this.imageLoader.getImageLoader().loadImage(id, "gallery", views.posterImage, 1, 1.2213740458015268D);
        }

        if (this.data.containsKey("time") && this.data.get("time") != null && !this.data.get("time").equals("")) {
            views.timeText.setText((String)this.data.get("time"));
        }

        if (this.data.containsKey("address") && this.data.get("address") != null && !this.data.get("address").equals("")) {
            views.addressText.setText((String)this.data.get("address"));
        }


        if (this.data.containsKey("phone") && this.data.get("phone") != null && !this.data.get("phone").equals("")) {
            views.phoneText.setText((String)this.data.get("phone"));
        }

        if (this.data.containsKey("introduction") && this.data.get("introduction") != null && !this.data.get("introduction").equals("")) {
            views.introductionText.setText((String)this.data.get("introduction"));
        }
    }

    /**
     * Must run before bindData and bindActions, which use these references.
     */
    private void bindViews(SpaceViews views) {
        // Find views
        views.hallText = (TextView) activity.findView(R.id.hall);
        views.timeText = (TextView) activity.findView(R.id.time);
        views.addressText = (TextView) activity.findView(R.id.address);
        views.phoneText = (TextView) activity.findView(R.id.phone);
        views.introductionText = (TextView) activity.findView(R.id.introduction);

        views.backButton = (LinearLayout) activity.findView(R.id.layout_back);
        views.homeButton = (LinearLayout) activity.findView(R.id.layout_home);

        views.posterImage = (ImageView) activity.findView(R.id.poster);
    }

    private void bindActions() {
        // The address becomes clickable only under the same non-empty check as its text; the click
        // opens a map for the address, with no id.
        if (this.data.containsKey("address") && this.data.get("address") != null && !this.data.get("address").equals("")) {
            views.addressText.setOnClickListener(new ActionClickListener(activity, null, (String)this.data.get("address"),
                    ActionClickListener.OPEN_MAP));
        }

        views.backButton.setOnClickListener(new ActionClickListener(activity, ActionClickListener.CLOSE_ACTIVITY));
        views.homeButton.setOnClickListener(new ActionClickListener(activity, ActionClickListener.OPEN_TABPAGE));
    }

    public void init() {
        this.views = new SpaceViews(this);

        bindViews(views);
        bindData(views);
        bindActions();

        // The report is sent once per init, after the screen is filled.
        ApiTask task = new ApiTask(ApiTask.API_REPORT_VIEW_NUMBER);
        task.setPath("android/views/Space");
        task.execute();
    }

    /**
     * Returns the space id, or null before init or when the data had no id.
     */
    public Object getCurrentTag() {
        if (views != null && views.hallText != null){
        	return views.hallText.getTag();
        }
        return null;
    }
}
