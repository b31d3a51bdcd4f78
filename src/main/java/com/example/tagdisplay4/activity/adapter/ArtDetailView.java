/*
 * Builds the header of an art detail screen from one art record map and drives the host's list
 * view beneath it. init must run first: it inflates the header once, collects its views and the
 * host's action layouts into a HeaderViews, adds the header to the list, fills the text and image,
 * shows the current tab and attaches the click listeners. Showing a tab replaces the list's
 * adapter. It uses either a one-row info adapter over the record itself or a comment adapter over
 * the record's comments list, then reports the tab's path through an ApiTask. The tab listener and
 * addComment reuse the same updateTabVisibility and showTab pair, and addComment writes into the
 * comments list held by the record map.
 */
package com.example.tagdisplay4.activity.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tagdisplay4.activity.R;
import com.example.tagdisplay4.activity.template.ImageLoaderProvider;
import com.example.tagdisplay4.activity.template.ViewHost;
import com.example.tagdisplay4.imageloader.ArtHistoryManager;
import com.example.tagdisplay4.utils.DeviceInfo;
import com.example.tagdisplay4.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArtDetailView {
    private ViewHost host;
    /**
     * Raw art record; keys read here include art_id, artist, artist_id, art_name, creation_date,
     * material, size, type, theme, gallery, exhibition and comments.
     */
    private Map artData;
    /**
     * The same list object stored under "comments" in artData, so entries added here also appear
     * in the map's list.
     */
    private List comments;
    private LayoutInflater inflater;
    private ArtHistoryManager statsStore;
    private View headerView;
    /**
     * Chooses between the Artwork and Artworks paths that showTab reports.
     */
    private boolean isArtwork;
    private boolean isReadOnly;
    private ImageLoaderProvider loader;
    /**
     * Null until init; every method that touches header views needs init to have run.
     */
    private HeaderViews header = null;
    /**
     * Holds the id of the selected tab layout view, since those view ids double as tab keys; the
     * constructor sets it to the intro tab.
     */
    int currentTab = R.id.tab_info_layout;

    public ArtDetailView(ViewHost host, ImageLoaderProvider loader, Map artData,
                         boolean isArtwork, boolean isReadOnly) {
        this.host = host;
        this.artData = artData;
        this.loader = loader;
        statsStore = new ArtHistoryManager(this.host.getContext());
        inflater = LayoutInflater.from(host.getContext());
        this.isArtwork = isArtwork;
        this.isReadOnly = isReadOnly;
        // Stays null when the record has no "comments" entry; addComment needs a list here that
        // accepts inserts.
        comments = (List) this.artData.get("comments");

        // Inflated lazily by ensureHeaderView during init.
        headerView = null;
        currentTab = R.id.tab_intro_layout;
    }

    /**
     * One listener instance serves both tab layouts and tells them apart by the clicked view's id.
     */
    private View.OnClickListener clickListener = new TabClickListener(this);

    // Switches between the intro and comment tabs of the header
    static class TabClickListener implements View.OnClickListener {
        private ArtDetailView view = null;

        public TabClickListener(ArtDetailView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            // Storing the clicked layout's id first lets both following calls, and any later
            // refresh, use it as the tab key.
            view.currentTab = v.getId();
            view.updateTabVisibility(view.currentTab);
            view.showTab(view.currentTab);
        }
    }

    /**
     * Puts a freshly built adapter for the given tab on the list, so the rows below the header
     * change. It then starts an ApiTask of type API_REPORT_VIEW_NUMBER with that tab's path. For
     * example, the comment tab reports "android/views/Artwork/Comments" when isArtwork is true and
     * the Artworks path when it is false. Needs init to have set header.
     */
    void showTab(int id) {
        String path = null;
        switch (id) {
            case R.id.tab_intro_layout:
                Log.i("VIEW", "tab_info_layout");
                // The info adapter takes a list, so the record is wrapped as its single row, and
                // ArtInfoAdapter reads "introduction" from it.
                List infoData = new ArrayList();
                infoData.add(artData);
                ArtInfoAdapter infoAdapter = new ArtInfoAdapter(host, infoData);
                header.listView.setAdapter(infoAdapter);
                path = isArtwork ? "android/views/Artwork/Info" : "android/views/Artworks/Info";
                break;

            case R.id.tab_comment_layout:
                Log.i("VIEW", "tab_comment_layout");
                // Built over the shared comments list, so a comment inserted by addComment shows
                // on the next call.
                CommentAdapter commentAdapter = new CommentAdapter(host.getContext(), comments);
                header.listView.setAdapter(commentAdapter);
                path = isArtwork ? "android/views/Artwork/Comments" : "android/views/Artworks/Comments";
                break;
        }
        ApiTask task = new ApiTask(ApiTask.API_REPORT_VIEW_NUMBER);
        task.setPath(path);
        task.execute();
    }

    /**
     * Adds the inflated header to the host's list; init calls this before refreshTab sets an
     * adapter, as older Android ListView versions require headers to be added before setAdapter.
     */
    private void addHeader(HeaderViews h) {
        h.listView.addHeaderView(headerView);
    }

    /**
     * Shows the chosen tab's underline image and hides the other's; INVISIBLE rather than GONE
     * keeps the hidden image's space so the tab row does not shift. Other ids change nothing.
     */
    void updateTabVisibility(int id) {
        switch (id) {
            case R.id.tab_intro_layout:
                header.introBottom.setVisibility(View.VISIBLE);
                header.commentBottom.setVisibility(View.INVISIBLE);
                break;
            case R.id.tab_comment_layout:
                header.introBottom.setVisibility(View.INVISIBLE);
                header.commentBottom.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Fills the header image and text lines from the record. Each line joins up to two optional
     * keys, where a key counts only if present, non-null and not "". A line that ends up empty has
     * its view set to GONE.
     */
    private void bindInfo(HeaderViews h) {
        // art img
        h.artImage.getLayoutParams().height = ImageUtils.scaleHeight(
                host.getContext(), 1.2213740458015268);
        String id = (String) artData.get("art_id");
        if (artData.containsKey("art_id") && artData.get("art_id") != null
                && !artData.get("art_id").equals("")) {
            // The list's tag is the art id, which getHeaderTag returns; the image tag adds an
            // "art" prefix, so id "42" tags the image "art42".
            h.listView.setTag(id);
            h.artImage.setTag("art" + id);
            loader.getImageLoader().loadImage(id, "art", h.artImage, 1, -1.0);
        }

        // artist info
        if (artData.containsKey("artist") && artData.get("artist") != null
                && !artData.get("artist").equals("")) {
            String artistName = (String) artData.get("artist");
            h.artistText.setText(artistName);
            h.artistText.setVisibility(View.VISIBLE);
        } else {
            h.artistText.setVisibility(View.GONE);
        }

        // <<art name>>,creation_date
        String descriptionString = "";
        // Example: art_name "Sunrise" and creation_date "1890" give the left quote string,
        // "Sunrise", the right quote string, the comma string and "1890"; with only the date the
        // line is just "1890".
        if (artData.containsKey("art_name") && artData.get("art_name") != null
                && !artData.get("art_name").equals("")) {
            descriptionString += host.getContext().getResources()
                    .getString(R.string.tail_frenchquotes_l)
                    + (String) artData.get("art_name")
                    + host.getContext().getResources()
                    .getString(R.string.tail_frenchquotes_r);
        }
        if (artData.containsKey("creation_date")
                && artData.get("creation_date") != null
                && !artData.get("creation_date").equals("")) {
            // The separator is added only when something already precedes it, so a lone date or
            // lone size has no leading comma.
            if (!descriptionString.equals("")) {
                descriptionString += host.getContext().getResources()
                        .getString(R.string.tail_comma);
            }
            descriptionString += (String) artData.get("creation_date");
        }
        if (!descriptionString.equals("")) {
            h.subtitleText.setText(descriptionString);
            h.subtitleText.setVisibility(View.VISIBLE);
        } else {
            h.subtitleText.setVisibility(View.GONE);
        }

        // material, size
        String countString = "";
        if (artData.containsKey("material") && artData.get("material") != null
                && !artData.get("material").equals("")) {
            countString += (String) artData.get("material");
        }
        // Same join as the subtitle: material "Oil" with size "50x60" gives "Oil", the comma
        // string, then "50x60".
        if (artData.containsKey("size") && artData.get("size") != null
                && !artData.get("size").equals("")) {
            if (!countString.equals("")) {
                countString += host.getContext().getResources()
                        .getString(R.string.tail_comma);
            }
            countString += (String) artData.get("size");
        }

        if (!countString.equals("")) {
            h.materialText.setText(countString);
            h.materialText.setVisibility(View.VISIBLE);
        } else {
            h.materialText.setVisibility(View.GONE);
        }

        // type, theme
        String typeThemeString = "";
        if (artData.containsKey("type") && artData.get("type") != null
                && !artData.get("type").equals("")) {
            typeThemeString += (String) artData.get("type");
        }
        if (artData.containsKey("theme") && artData.get("theme") != null
                && !artData.get("theme").equals("")) {
            // Type and theme are joined by the tail_blacklash string rather than the comma string.
            if (!typeThemeString.equals("")) {
                typeThemeString += host.getContext().getResources()
                        .getString(R.string.tail_blacklash);
            }
            typeThemeString += (String) artData.get("theme");
        }

        if (!typeThemeString.equals("")) {
            h.typeText.setText(typeThemeString);
            h.typeText.setVisibility(View.VISIBLE);
        } else {
            h.typeText.setVisibility(View.GONE);
        }
    }


    /**
     * Header fields are looked up in headerView, the action layouts and list in the host screen.
     */
    private void findViews(HeaderViews h) {
        h.artImage = (ImageView) headerView.findViewById(R.id.poster);

        h.subtitleText = (TextView) headerView
                .findViewById(R.id.base_info_art);
        h.artistText = (TextView) headerView.findViewById(R.id.base_info_artist);
        h.materialText = (TextView) headerView
                .findViewById(R.id.base_info_material);
        h.typeText = (TextView) headerView.findViewById(R.id.base_info_type);
        h.introTabLayout = (LinearLayout) headerView
                .findViewById(R.id.tab_intro_layout);
        h.commentTabLayout = (LinearLayout) headerView
                .findViewById(R.id.tab_comment_layout);
        h.introIcon = (ImageView) headerView.findViewById(R.id.image_intro);
        h.commentIcon = (ImageView) headerView.findViewById(R.id.image_comment);
        h.introText = (TextView) headerView.findViewById(R.id.text_intro);
        h.commentText = (TextView) headerView.findViewById(R.id.text_comment);
        h.introBottom = (ImageView) headerView
                .findViewById(R.id.bottom_image_intro);
        h.commentBottom = (ImageView) headerView
                .findViewById(R.id.bottom_image_comment);
        h.backLayout = (LinearLayout) this.host.findView(
                R.id.layout_back);
        h.commentLayout = (LinearLayout) this.host.findView(
                R.id.layout_comment);
        h.likeLayout = (LinearLayout) this.host.findView(
                R.id.layout_like);
        h.shareLayout = (LinearLayout) this.host.findView(
                R.id.layout_share);

        // This is the list the header is added to and whose adapter showTab replaces.
        h.listView = (ListView) this.host.findView(R.id.page);

    }

    /**
     * Inflates only while headerView is null, so later calls keep the same view; findViews depends
     * on it being set.
     */
    private void ensureHeaderView() {
        if (headerView == null)
            headerView = inflater.inflate(R.layout.detail_art_header, null);
    }

    /**
     * Applies currentTab to both the tab indicators and the list adapter; init uses it to show the
     * tab chosen in the constructor.
     */
    private void refreshTab() {
        updateTabVisibility(currentTab);
        showTab(currentTab);
    }

    /**
     * Listeners are attached only when the record has a non-empty art_id; otherwise the tabs,
     * action layouts, image and artist name get none from here.
     */
    private void bindClicks() {
        if (artData.containsKey("art_id") && artData.get("art_id") != null
                && !artData.get("art_id").equals("")) {

            header.introTabLayout.setOnClickListener(this.clickListener);
            header.commentTabLayout.setOnClickListener(this.clickListener);
            header.backLayout.setOnClickListener(new ActionClickListener(
                    host, ActionClickListener.CLOSE_ACTIVITY));
            header.likeLayout
                    .setOnClickListener(new ActionClickListener(host,
                            (String) artData.get("art_id"), -1, -1,
                            ActionClickListener.TOGGLE_LAYOUT_LIKE));

            // Share text joins the labels and values with newlines; a missing value is added as
            // an empty text.
            ActionClickListener actionListener = new ActionClickListener(
                    host, (String) artData.get("art_id"),
                    (String) artData.get("art_name"),
                    host.getContext().getResources()
                            .getString(R.string.share_art)
                            + "\n"
                            + host.getContext().getResources()
                            .getString(R.string.item_art_name)
                            + (artData.get("art_name") != null ? (String) artData.get("art_name") : "")
                            + "\n"
                            + host.getContext().getResources()
                            .getString(R.string.item_artist)
                            + (artData.get("artist") != null ? (String) artData.get("artist") : "")
                            + "\n"
                            + host.getContext().getResources()
                            .getString(R.string.item_hall_name)
                            + (artData.get("gallery") != null ? (String) artData.get("gallery") : "")
                            + "\n"
                            + host.getContext().getResources()
                            .getString(R.string.item_exhib_name)
                            + (artData.get("exhibition") != null ? (String) artData.get("exhibition") : ""),
                    ActionClickListener.SHARE_NODE);
            actionListener.setShareId((String) artData.get("art_id"));
            actionListener.setNodeType("art");
            header.shareLayout.setOnClickListener(actionListener);

            header.commentLayout.setOnClickListener(new ActionClickListener(
                    host, (String) artData.get("art_id"), "art",
                    ActionClickListener.OPEN_COMMENT));

            header.artImage.setOnClickListener(new ActionClickListener(host,
                    (String) artData.get("art_id"),
                    ActionClickListener.OPEN_IMAGE));

            header.artistText.setOnClickListener(new ActionClickListener(host,
                    (String) artData.get("artist_id"),
                    ActionClickListener.OPEN_ARTIST));

        }
    }

    /**
     * Order matters. The header must be inflated before findViews reads it, and views must be
     * found before anything binds them. The header must also be added before refreshTab sets the
     * adapter, and bindClicks runs last so every view it needs is present.
     */
    public void init() {
        this.header = new HeaderViews(this);
        ensureHeaderView();
        findViews(this.header);
        addHeader(this.header);
        bindInfo(this.header);
        refreshTab();
        bindClicks();
    }

    /**
     * Switches to the comment tab so the new comment shows.
     */
    public void addComment(String content) {
        // Only the indicators move to the comment tab; currentTab keeps its value.
        updateTabVisibility(R.id.tab_comment_layout);
        Map comment = new HashMap();
        // The new entry uses the device's unique id as its name and the just_now string as its
        // time, under the name, content and time keys.
        comment.put("name", DeviceInfo.getUniqueId());
        comment.put("content", content);
        comment.put("time",
                host.getContext().getResources().getString(R.string.just_now));
        // Index 0 puts the newest comment first in the list the record map holds.
        comments.add(0, comment);
        // Rebuilding the comment adapter shows the inserted entry at the top.
        showTab(R.id.tab_comment_layout);
    }

    /**
     * Returns null before init, while header is null, or when the poster view was not found.
     * Otherwise it returns the list's tag, which is the art id once bindInfo has set it.
     */
    public Object getHeaderTag() {

        if (this.header == null || this.header.artImage == null) {

            return null;

        }

        return this.header.listView.getTag();

    }

    /**
     * Detaches the same header view that init added, so init must have run first.
     */
    public void removeHeader() {

        this.header.listView.removeHeaderView(this.headerView);

    }

}
