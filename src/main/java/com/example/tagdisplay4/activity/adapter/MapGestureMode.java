package com.example.tagdisplay4.activity.adapter;

/**
 * Gesture modes for the map.
 */
public enum MapGestureMode {
	PAN,
	ZOOM
}
