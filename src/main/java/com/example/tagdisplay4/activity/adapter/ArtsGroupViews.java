/*
 * Holds the art group header's widgets, plus the page list and back layout that
 * ArtsGroupPage.bindViews finds through the host.
 */
package com.example.tagdisplay4.activity.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huewu.pla.lib.MultiColumnListView;

public final class ArtsGroupViews {
	public ImageView artImage;
	public ImageView qrcodeButton;
	public ImageView likeButton;
	public ImageView commentButton;
	public ImageView shareButton;
	public FrameLayout itemLayout;

	public MultiColumnListView pageList;
	public RelativeLayout backLayout;

	final ArtsGroupPage owner;

	public ArtsGroupViews(ArtsGroupPage artsGroupHolder) {
		owner = artsGroupHolder;
	}

}
