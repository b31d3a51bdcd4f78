package com.example.tagdisplay4.activity.adapter;

/**
 * Gesture modes for the image view.
 */
public enum ZoomGestureMode {
	/**
	 * PAN is a one-finger drag; ZOOM is a two-finger pinch.
	 */
	PAN,
	ZOOM
}
