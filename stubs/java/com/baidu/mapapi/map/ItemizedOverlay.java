package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the map SDK's ItemizedOverlay: an overlay keeping its marker items and the
 * default marker used by items that have none.
 */
public class ItemizedOverlay extends Overlay {

	private final Drawable defaultMarker;
	private final MapView mapView;
	private final List<OverlayItem> items = new ArrayList<OverlayItem>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
		this.mapView = mapView;
	}

	public void addItem(OverlayItem item) {
		items.add(item);
	}

	public List<OverlayItem> getAllItem() {
		return items;
	}
}
