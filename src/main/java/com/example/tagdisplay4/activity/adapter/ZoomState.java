package com.example.tagdisplay4.activity.adapter;

import java.util.Observable;

/**
 * Observable zoom state of the image view. Setters mark the state changed only on a real change, so
 * notifyObservers alerts observers only after a change.
 */
public class ZoomState extends Observable {
	/**
	 * Starts at 0, below minZoom 1.0, until it is set.
	 */
	private float zoom;
	private float offsetX, offsetY;
	/**
	 * Fixed limits with no setters; ZoomTouchListener keeps zoom strictly between them.
	 */
	private double maxZoom = 4.0;
	private double minZoom = 1.0;
	
	public void setZoom(float zoom) {
		// Exact float comparison: setting the current value leaves the state unchanged, and
		// notifyObservers then does nothing.
		if (zoom != this.zoom) {
			this.zoom = zoom;
			setChanged();
		}
	}

	public void setOffsetX(float offsetX) {
		if (offsetX != this.offsetX) {
			this.offsetX = offsetX;
			setChanged();
		}
	}

	public void setOffsetY(float offsetY) {
		if (offsetY != this.offsetY) {
			this.offsetY = offsetY;
			setChanged();
		}
	}	

	public double getMaxZoom()
	{
		return maxZoom;
	}
	
	public double getMinZoom()
	{
		return minZoom;
	}	
	
	public float getZoom() {
		return zoom;
	}


	
	public float getOffsetX() {
		return offsetX;
	}

	public float getOffsetY() {
		return offsetY;
	}

	/**
	 * The axis zoom is capped by the aspect quotient. With zoom 2 and quotient 1.5, Y gets min(2,
	 * 1.33) = 1.33, while getZoomX gives min(2, 3) = 2.
	 */
	public float getZoomY(float aspectQuotient) {
		float scale = zoom / aspectQuotient;
		return Math.min(zoom, scale);
	}


	public float getZoomX(float aspectQuotient) {
		float scale = zoom * aspectQuotient;
		return Math.min(zoom, scale);
	}	
}
