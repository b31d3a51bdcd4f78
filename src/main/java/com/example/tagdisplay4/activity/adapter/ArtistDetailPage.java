/*
 * Builds an artist detail screen with two headers inflated from one layout, one above a plain
 * ListView for the profile and comments and one above a multi-column list of the artist's arts,
 * and shows one list at a time by tab. build() inflates and binds both headers, fills them from
 * the data map, shows the selected tab and then attaches listeners. Every later tab switch
 * restyles both headers through updateTabStyle and then calls changePage. The page also acts as
 * the ListHost for paged loading: LoadMoreListener reads finished and loading, which setFinished
 * and setRefreshing write, and addItems hands the artist id, a list and a page number to
 * ArtApi.loadArtsBySource.
 */
package com.example.tagdisplay4.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tagdisplay4.activity.R;
import com.example.tagdisplay4.activity.TabPageActivity;
import com.example.tagdisplay4.activity.template.ImageLoaderProvider;
import com.example.tagdisplay4.activity.template.ListHost;
import com.example.tagdisplay4.activity.template.LoadDataTask;
import com.example.tagdisplay4.activity.template.SlidableButton;
import com.example.tagdisplay4.activity.template.ViewHost;
import com.example.tagdisplay4.api.ArtApi;
import com.example.tagdisplay4.utils.DeviceInfo;
import com.example.tagdisplay4.utils.ImageUtils;
import com.huewu.pla.lib.MultiColumnListView;
import com.huewu.pla.lib.internal.PLA_AbsListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArtistDetailPage implements ListHost {
	private ViewHost host;
	private ImageLoaderProvider loader;

	private View headerView;
	private View introHeaderView;
	private LayoutInflater inflater;

	/**
	 * Null until build() runs; changePage and every listener class here dereference it, so none of
	 * them may run earlier.
	 */
	ArtistViews views = null;

	private List arts;
	private Map data;

	private List comments;

	/**
	 * Set only when the arts tab is shown with a non-null arts list; getAdapter casts and returns
	 * it, so it is null before that.
	 */
	private ListAdapter currentAdapter;

	/**
	 * Id of the highlighted tab; tab layout ids double as the switch cases in changePage and
	 * updateTabStyle, and ArtistTabClickListener compares a clicked view's id against this value.
	 */
	int selectedTab = R.id.layout_intro;
	/**
	 * LoadMoreListener starts a LoadDataTask only while both finished and loading are false; after
	 * construction, setFinished and setRefreshing are their only writers.
	 */
	boolean finished = false;
	boolean loading;
	LoadDataTask loadTask = null;

	private int commentCount = 0;

	public ArtistDetailPage(ViewHost host, ImageLoaderProvider loader, Map data) {
		this.host = host;
		this.data = data;
		arts = (List) this.data.get("arts");
		this.loader = loader;
		inflater = LayoutInflater.from(host.getContext());

		comments = (List) this.data.get("comments");
		// comments_total must be a numeric String: a missing, null or empty value leaves the count
		// at 0, and any other text goes to parseInt, which throws NumberFormatException on
		// non-digits.
		if (this.data.containsKey("comments_total")
				&& (this.data.get("comments_total") != null)
				&& (!this.data.get("comments_total").equals("")))
			commentCount = Integer.parseInt((String) this.data
					.get("comments_total"));

		headerView = null;
		introHeaderView = null;
		selectedTab = R.id.layout_intro;
		loading = false;
	}

	void changePage(int mode) {
		String path = null;

		// Both lists are hidden first so only the chosen one shows; an unknown mode leaves both
		// hidden and still reports a view, with a null path.
		views.multiList.setVisibility(View.GONE);
		views.listView.setVisibility(View.GONE);
		switch (mode) {
		case R.id.layout_arts:
			Log.i("VIEW", "changePage layout_arts");
			views.multiList.setVisibility(View.VISIBLE);
			// With no arts the multi-column list is shown but keeps its previous adapter, and
			// currentAdapter is unchanged.
			if (arts != null) {
				currentAdapter = new ArtGridAdapter(host, loader, arts);
				views.multiList
						.setOnScrollListener(scrollListener);

				views.multiList.setAdapter(currentAdapter);
			}
			path = "android/views/Artist/Works";
			break;
		case R.id.layout_intro:
			views.listView.setVisibility(View.VISIBLE);
			// The profile adapter takes a list, so the whole data map is wrapped as its single
			// item.
			List infos = new ArrayList();
			infos.add(data);
			ArtistInfoAdapter infoAdapter = new ArtistInfoAdapter(host, infos);
			views.listView.setAdapter(infoAdapter);
			path = "android/views/Artist/Profile";
			break;
		case R.id.layout_comment:
			views.listView.setVisibility(View.VISIBLE);
			// A fresh adapter is built on each visit, which is how the entry prepended by
			// addComment becomes visible.
			CommentAdapter commentAdapter = new CommentAdapter(
					host.getContext(), comments);
			views.listView.setAdapter(commentAdapter);
			path = "android/views/Artist/Comments";
			break;
		}
		// Every call, including the re-show from addComment, reports one page view for the chosen
		// path.
		ApiTask task = new ApiTask(ApiTask.API_REPORT_VIEW_NUMBER);
		task.setPath(path);
		task.execute();

	}

	/**
	 * The three listener fields are built in field initializers with this, which run before the
	 * constructor body; they only store the reference and read page state when events arrive.
	 */
	private View.OnClickListener tabClickListener = new ArtistTabClickListener(this);

	/**
	 * Resets all three tabs to the plain icon, content colour and hidden underline, then
	 * highlights only the tab matching mode; without the reset a previously selected tab would
	 * stay highlighted.
	 */
	void updateTabStyle(int mode, ArtistItemViews view) {
		view.artsBottom.setVisibility(View.GONE);
		view.artsIcon.setImageResource(R.drawable.btn_artist_work);
		view.artsText.setTextColor(host.getContext().getResources()
				.getColor(R.color.content));
		view.introBottom.setVisibility(View.GONE);
		view.introIcon.setImageResource(R.drawable.btn_artist_intro);
		view.introText.setTextColor(host.getContext().getResources()
				.getColor(R.color.content));
		view.commentBottom.setVisibility(View.GONE);
		view.commentIcon.setImageResource(R.drawable.bt_comment);
		view.commentText.setTextColor(host.getContext().getResources()
				.getColor(R.color.content));
		switch (mode) {

		case R.id.layout_arts:
			view.artsBottom.setVisibility(View.VISIBLE);
			view.artsIcon.setImageResource(R.drawable.btn_artist_work_click);
			view.artsText.setTextColor(host.getContext().getResources()
					.getColor(R.color.name_font));
			break;
		case R.id.layout_intro:
			view.introBottom.setVisibility(View.VISIBLE);
			view.introIcon.setImageResource(R.drawable.btn_artist_intro_click);
			view.introText.setTextColor(host.getContext().getResources()
					.getColor(R.color.name_font));
			break;
		case R.id.layout_comment:
			view.commentBottom.setVisibility(View.VISIBLE);
			view.commentIcon.setImageResource(R.drawable.bt_comment_click_b);
			view.commentText.setTextColor(host.getContext().getResources()
					.getColor(R.color.name_font));

			break;
		}
	}

	private void addHeaders(ArtistViews holder) {
		// each list gets its own copy of the artist header
		holder.listView.addHeaderView(headerView);
		
		// build() runs this before refreshTabs gives either list an adapter.
		holder.multiList.addHeaderView(introHeaderView);
	}

	/**
	 * Looks up one header's widgets by id into the given holder; both headers come from the same
	 * layout, so the same ids resolve to separate widget instances.
	 */
	private void bindItemViews(ArtistItemViews view, View headerView) {
		view.itemLayout = (FrameLayout) headerView
				.findViewById(R.id.art_item);
		view.nameLayout = (LinearLayout) headerView
				.findViewById(R.id.name_layout);
		view.nameText = (TextView) headerView.findViewById(R.id.name);
		view.websiteLayout = (LinearLayout) headerView
				.findViewById(R.id.website_layout);
		view.websiteText = (TextView) headerView.findViewById(R.id.website);
		view.artImage = (ImageView) headerView.findViewById(R.id.art_image);
		view.commentButton = (ImageView) headerView
				.findViewById(R.id.bt_comment);
		view.likeButton = (ImageView) headerView.findViewById(R.id.bt_like);
		view.shareButton = (ImageView) headerView.findViewById(R.id.bt_share);

		view.artsLayout = (LinearLayout) headerView
				.findViewById(R.id.layout_arts);
		view.introLayout = (LinearLayout) headerView
				.findViewById(R.id.layout_intro);
		view.commentLayout = (LinearLayout) headerView
				.findViewById(R.id.layout_comment);
		view.artsIcon = (ImageView) headerView.findViewById(R.id.image_arts);
		view.introIcon = (ImageView) headerView.findViewById(R.id.image_intro);
		view.commentIcon = (ImageView) headerView.findViewById(R.id.image_comment);
		view.artsText = (TextView) headerView.findViewById(R.id.text_arts);
		view.introText = (TextView) headerView.findViewById(R.id.text_intro);
		view.commentText = (TextView) headerView.findViewById(R.id.text_comment);
		view.artsBottom = (ImageView) headerView
				.findViewById(R.id.bottom_image_arts);
		view.introBottom = (ImageView) headerView
				.findViewById(R.id.bottom_image_intro);
		view.commentBottom = (ImageView) headerView
				.findViewById(R.id.bottom_image_comment);

	}

	private void bindArtistInfo(ArtistViews holder) {
		holder.firstHolder.likeButton.setVisibility(View.INVISIBLE);
		holder.secondHolder.likeButton.setVisibility(View.INVISIBLE);

		// The art area's height comes from ImageUtils.ratioToPx with a fixed ratio and is applied
		// to both headers so they stay the same size.
		holder.firstHolder.itemLayout.getLayoutParams().height = ImageUtils
				.ratioToPx(host.getContext(), 1.2213740458015268);
		holder.secondHolder.itemLayout.getLayoutParams().height = ImageUtils
				.ratioToPx(host.getContext(), 1.2213740458015268);
		if (data.containsKey("arts")) {

			if ((arts != null) && (arts.size() > 0)) {
				// The first art's art_id is the cover; it is set as the view tag before loadImage
				// so the tag matches the requested image.
				if (((Map) arts.get(0)).containsKey("art_id")) {
					String cover = (String) ((Map) arts.get(0)).get("art_id");
					String photoUrl = cover;
					holder.firstHolder.artImage.setTag(photoUrl);
					loader.getImageLoader().loadImage(photoUrl,
							holder.firstHolder.artImage,1,-1.0);
					holder.secondHolder.artImage.setTag(photoUrl);
					loader.getImageLoader().loadImage(photoUrl,
							holder.secondHolder.artImage,1,-1.0);
				}
			}
		}

		if (data.containsKey("artist") && (data.get("artist") != null)
				&& (!data.get("artist").equals(""))) {

			holder.firstHolder.nameText.setText((String) data.get("artist"));
			holder.firstHolder.nameLayout.setVisibility(View.VISIBLE);

			holder.secondHolder.nameText.setText((String) data.get("artist"));
			holder.secondHolder.nameLayout.setVisibility(View.VISIBLE);

		}
		// The id is stored as the name view's tag, which getArtistId reads back; a non-String id
		// would fail the cast.
		if (data.containsKey("id")) {
			holder.firstHolder.nameText.setTag((String) data
					.get("id"));

			holder.secondHolder.nameText.setTag((String) data
					.get("id"));

		}

		// A missing, null or empty website hides its row on both headers, whereas the name row is
		// only ever shown, never hidden.
		if (data.containsKey("website") && (data.get("website") != null)
				&& (!data.get("website").equals(""))) {
			holder.firstHolder.websiteText.setText((String) data.get("website"));
			holder.firstHolder.websiteLayout.setVisibility(View.VISIBLE);

			holder.secondHolder.websiteText.setText((String) data
					.get("website"));
			holder.secondHolder.websiteLayout.setVisibility(View.VISIBLE);

		} else {
			holder.firstHolder.websiteLayout.setVisibility(View.GONE);

			holder.secondHolder.websiteLayout.setVisibility(View.GONE);

		}

	}

	private void bindHeaderViews(ArtistViews views) {
		// firstHolder binds to the plain-list header and secondHolder to the arts-list header,
		// matching the order in addHeaders.
		bindItemViews(views.firstHolder, headerView);
		bindItemViews(views.secondHolder, introHeaderView);

		views.listView = (ListView) host.findView(R.id.page);
		views.multiList = (MultiColumnListView) host.findView(R.id.page_multi);
		views.backButton = (ImageView) host.findView(R.id.bt_back);
		views.backSlider = (SlidableButton) host
				.findView(R.id.btn);
	}

	/**
	 * Each header is inflated only when its field is still null, so a repeated build() reuses the
	 * same views.
	 */
	private void inflateHeaders(){
		if (headerView == null) 
			headerView = inflater.inflate(R.layout.detail_artist_header, null);
		if (introHeaderView == null) 
			introHeaderView = inflater.inflate(R.layout.detail_artist_header, null);
	}
	/**
	 * Order matters: headers must exist before binding, the list views must be bound before
	 * headers are added, and all views must be complete before refreshTabs calls changePage and
	 * bindListeners attaches handlers.
	 */
	public void build() {
		views = new ArtistViews(this);
		views.firstHolder = new ArtistItemViews(this);
		views.secondHolder = new ArtistItemViews(this);
		inflateHeaders();
		bindHeaderViews(views);
		addHeaders(views);
		bindArtistInfo(views);

		refreshTabs();

		bindListeners();
	}

	private View.OnTouchListener backTouchListener = new BackTouchListener(this);

	private void refreshTabs() {
		// Both headers get the same style, so whichever list is visible shows the same selection.
		updateTabStyle(selectedTab, views.firstHolder);
		updateTabStyle(selectedTab, views.secondHolder);
		changePage(selectedTab);
	}

	private void bindListeners() {
		// One shared listener serves all six tab layouts; this works because each layout's id is
		// the tab id that changePage switches on.
		views.firstHolder.artsLayout.setOnClickListener(tabClickListener);
		views.firstHolder.introLayout.setOnClickListener(tabClickListener);
		views.firstHolder.commentLayout.setOnClickListener(tabClickListener);
		views.secondHolder.artsLayout.setOnClickListener(tabClickListener);
		views.secondHolder.introLayout.setOnClickListener(tabClickListener);
		views.secondHolder.commentLayout.setOnClickListener(tabClickListener);

		views.backButton.setOnTouchListener(backTouchListener);

		// first stays null when there are no arts or the first entry is null; it is the picture
		// handed to the share listener.
		String first = null;
		if (arts != null && arts.size() > 0) {
			if (arts.get(0) != null) {
				first = (String) ((Map) arts.get(0)).get("art_id");
			}
		}

		// The comment and share listeners are keyed by the artist id from data, and each instance
		// serves both headers.
		ActionClickListener commentListener = new ActionClickListener(host,
				(String) data.get("id"), "artist", ActionClickListener.OPEN_COMMENT);
		views.firstHolder.commentButton.setOnClickListener(commentListener);
		views.secondHolder.commentButton.setOnClickListener(commentListener);

		// The share picture is the first art; a missing value adds the word "null" to the text.
		ActionClickListener shareListener = new ActionClickListener(host, first,
				(String) data.get("artist"),
				host.getContext().getResources().getString(R.string.share_artist) + "\n"
						+ host.getContext().getResources().getString(R.string.item_artist)
						+ (String) data.get("artist") + "\n"
						+ host.getContext().getResources().getString(R.string.item_website)
						+ (String) data.get("website") + "\n"
						+ (String) data.get("introduction"),
				ActionClickListener.SHARE_NODE);
		shareListener.setShareId((String) data.get("id"));
		shareListener.setNodeType("art");
		views.firstHolder.shareButton.setOnClickListener(shareListener);
		views.secondHolder.shareButton.setOnClickListener(shareListener);
	}

	private PLA_AbsListView.OnScrollListener scrollListener = new LoadMoreListener(this);

	@Override
	public Context getContext() {
		return host.getContext();
	}

	public void addComment(String comment) {
		// Adds the comment locally instead of reloading: comments must be non-null and modifiable,
		// the name is the device's unique id and the time is the localized just-now text. Both
		// headers are restyled to the comment tab, and changePage rebuilds the list so the new
		// entry shows first.
		commentCount++;
		updateTabStyle(R.id.layout_comment, views.firstHolder);
		updateTabStyle(R.id.layout_comment, views.secondHolder);

		Map c = new HashMap();
		c.put("name", DeviceInfo.getUniqueId());
		c.put("content", comment);
		c.put("time", host.getContext().getResources()
				.getString(R.string.just_now));
		comments.add(0, c);
		changePage(R.id.layout_comment);
	}

	@Override
	public void addItems(List item_array,int curPage) {
		// Passes the artist id, the caller's list and the page number straight to
		// ArtApi.loadArtsBySource.
		ArtApi.loadArtsBySource((String) data.get("id"), item_array,curPage);
	}

	@Override
	public void setFinished(boolean isFinished) {
		finished = isFinished;
	}

	@Override
	public List getItemList() {
		return arts;
	}

	@Override
	public void setRefreshing(boolean isRefresh) {
		loading = isRefresh;
	}

	@Override
	public BaseAdapter getAdapter() {
		// Null until the arts tab has been shown with a non-null arts list.
		return (BaseAdapter) currentAdapter;
	}

	public Object getArtistId() {
		// Returns the id tag set in bindArtistInfo; it is null before build() or when data has no
		// id.
		return (views != null && views.firstHolder.nameText != null) ? views.firstHolder.nameText
				.getTag() : null;
	}
	/**
	 * Called by BackTouchListener once the back slider is dragged far enough; starts
	 * TabPageActivity from the host's context.
	 */
	protected void openTabActivity() {
		Intent intent = new Intent();
		intent.setClass(host.getContext(), TabPageActivity.class);

		host.getContext().startActivity(intent);
	}
}
