package com.example.tagdisplay4.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.tagdisplay4.activity.R;
import com.example.tagdisplay4.activity.template.ImageLoaderProvider;
import com.example.tagdisplay4.activity.template.ViewHost;
import com.example.tagdisplay4.imageloader.ArtHistoryManager;
import com.example.tagdisplay4.utils.ImageUtils;
import com.huewu.pla.lib.MultiColumnListView;

import java.util.List;
import java.util.Map;

/**
 * Builds the art group page: one header over a multi-column list of the group's arts.
 */
public class ArtsGroupPage {
	private ViewHost host;
	private ImageLoaderProvider loader;
	private ArtGridAdapter adapter;
	private View headerView;
	private LayoutInflater inflater;

	private List items;

	private ArtHistoryManager historyManager;

	private ArtsGroupViews holder = null;

	private String artsKey;
	private String visitSource;
	
	public ArtsGroupPage(ViewHost host, ImageLoaderProvider loader, List items,
			String artsKey, String visitSource) {
		this.host = host;
		this.items = items;
		this.loader = loader;
		// Both the history manager and the inflater take the Context returned by host.getContext().
		historyManager = new ArtHistoryManager(host.getContext());
		inflater = LayoutInflater.from(host.getContext());
		this.artsKey = artsKey;
		this.visitSource = visitSource;
		headerView = null;
	}

	/**
	 * The header image shows the "art_id" value of the first item; with a null or empty list it is
	 * left unset and only the adapter is bound.
	 */
	private void bindAdapter(ArtsGroupViews holder) {
		if (items != null && items.size() > 0) {
			if (((Map) items.get(0)).containsKey("art_id")) {
				String cover = (String) ((Map) items.get(0)).get("art_id");
				// The tag is set to the same value that is passed to loadImage().
				holder.artImage.setTag(cover);
				loader.getImageLoader().loadImage(cover,
						holder.artImage,1,-1.0);
			}
		}

		adapter = new ArtGridAdapter(host, loader, items,
				visitSource);
		holder.pageList.setAdapter(adapter);
		// The list is tagged with the arts key, and getListTag() reads that tag back.
		holder.pageList.setTag(artsKey);
	}

	private void initVisibility(ArtsGroupViews holder) {
		holder.backLayout.setVisibility(View.GONE);
		holder.qrcodeButton.setVisibility(View.VISIBLE);
		holder.likeButton.setVisibility(View.INVISIBLE);
		holder.commentButton.setVisibility(View.INVISIBLE);
		holder.shareButton.setVisibility(View.GONE);

		// Sets the header item height from 3.5 through ImageUtils.dpToPx.
		holder.itemLayout.getLayoutParams().height = ImageUtils.dpToPx(
				host.getContext(), 3.5);
	}

	private void bindClickListener() {
		// This reads the field holder, not a parameter, so it must run after build() has assigned
		// it.
		holder.qrcodeButton.setOnClickListener(new ActionClickListener(host,null,ActionClickListener.OPEN_QR_SCANNER));
	}

	private void bindViews(ArtsGroupViews holder) {
		holder.artImage = (ImageView) headerView.findViewById(R.id.art_image);

		holder.qrcodeButton = (ImageView) headerView
				.findViewById(R.id.bt_qrcode);
		holder.commentButton = (ImageView) headerView
				.findViewById(R.id.bt_comment);
		holder.likeButton = (ImageView) headerView.findViewById(R.id.bt_like);
		holder.shareButton = (ImageView) headerView.findViewById(R.id.bt_share);

		holder.itemLayout = (FrameLayout) headerView
				.findViewById(R.id.item_art_layout);

		// The list and the back layout are looked up on the host, not on the header view.
		holder.pageList = (MultiColumnListView) host.findView(R.id.page);
		holder.backLayout = (RelativeLayout) host
				.findView(R.id.bt_back_layout);
	}

	private void inflateHeader() {
		if (headerView == null) {
			// The header is inflated only once, so a second call to build() binds to the same
			// view.
			headerView = inflater.inflate(R.layout.arts_group_header, null);
		}
	}

	/**
	 * Order matters: the header must exist before its views are found, and the views must be bound
	 * before visibility, adapter and listener use them.
	 */
	public void build() {
		holder = new ArtsGroupViews(this);

		inflateHeader();

		bindViews(holder);

		holder.pageList.addHeaderView(headerView);

		initVisibility(holder);

		bindAdapter(holder);

		bindClickListener();
	}

	/**
	 * Takes this page's header off the list, so a later page's build() leaves one header. Throws if
	 * build() has not run.
	 */
	public void removeHeader() {
		holder.pageList.removeHeaderView(headerView);
	}

	public Object getListTag() {
		// Returns null until build() has run and the header image has been found.
		return (holder != null && holder.artImage != null) ? holder.pageList
				.getTag() : null;
	}

}
