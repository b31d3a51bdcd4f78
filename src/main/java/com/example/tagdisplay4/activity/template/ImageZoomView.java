/*
 * Draws a bitmap zoomed and panned according to a ZoomState, which it observes so that every
 * change the state notifies triggers a redraw. On each draw it turns the state's pan offsets and
 * zoom into a source rectangle in bitmap pixels and a destination rectangle on the view. It trims
 * both where the zoomed image does not reach the view's edges. The aspect quotient passed to the
 * state is refreshed whenever the image or layout changes.
 */
package com.example.tagdisplay4.activity.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.example.tagdisplay4.activity.adapter.ZoomState;

import java.util.Observable;
import java.util.Observer;

public class ImageZoomView extends View implements Observer {
	private final Paint paint;

	private Bitmap image;
	private ZoomState zoomState;

	private final Rect srcRect;
	private final Rect dstRect;

	/**
	 * Image width/height ratio divided by view width/height ratio; a 400x200 bitmap in a 200x200
	 * view gives 2.0 / 1.0 = 2.0.
	 */
	private float aspectQuotient;

	public ImageZoomView(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		srcRect = new Rect();
		dstRect = new Rect();
	}

	private void updateAspectQuotient() {
		if (image != null) {
			aspectQuotient = ((float) image.getWidth() / image.getHeight())
					/ ((float) getWidth() / getHeight());
		}
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		if (image == null || zoomState == null) {
			return;
		}

		final int canvasWidth = getWidth();
		final int canvasHeight = getHeight();
		final int bitmapWidth = image.getWidth();
		final int bitmapHeight = image.getHeight();

		final float panX = zoomState.getOffsetX();
		final float panY = zoomState.getOffsetY();
		// Horizontal and vertical zoom each depend on aspectQuotient through ZoomState and are converted to
		// screen pixels per bitmap pixel.
		final float zoomX = zoomState.getZoomX(aspectQuotient) * canvasWidth / bitmapWidth;
		final float zoomY = zoomState.getZoomY(aspectQuotient) * canvasHeight / bitmapHeight;

		// 设置图片缩放区域位置
		srcRect.left = (int) (panX * bitmapWidth - canvasWidth / (zoomX * 2));
		srcRect.top = (int) (panY * bitmapHeight - canvasHeight / (zoomY * 2));
		srcRect.right = (int) (srcRect.left + canvasWidth / zoomX);
		srcRect.bottom = (int) (srcRect.top + canvasHeight / zoomY);

		// 设置图片显示区域位置 (the canvas is in the view's own coordinates)
		dstRect.left = 0;
		dstRect.top = 0;
		dstRect.right = canvasWidth;
		dstRect.bottom = canvasHeight;

		// 控制图片不要出屏
		if (srcRect.left < 0) {
			dstRect.left += -srcRect.left * zoomX;
			srcRect.left = 0;
		}
		if (srcRect.right > bitmapWidth) {
			dstRect.right -= (srcRect.right - bitmapWidth) * zoomX;
			srcRect.right = bitmapWidth;
		}
		if (srcRect.top < 0) {
			dstRect.top += -srcRect.top * zoomY;
			srcRect.top = 0;
		}
		if (srcRect.bottom > bitmapHeight) {
			dstRect.bottom -= (srcRect.bottom - bitmapHeight) * zoomY;
			srcRect.bottom = bitmapHeight;
		}

		canvas.drawBitmap(image, srcRect, dstRect, paint);
	}

	@Override
	protected void onLayout(final boolean changed, final int left, final int top, final int right,
			final int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// The aspect quotient depends on the view size, so it is recomputed after each layout.
		updateAspectQuotient();
	}

	public void setImage(final Bitmap image) {
		this.image = image;
		updateAspectQuotient();
		invalidate();
	}

	public void setZoomState(final ZoomState state) {
		if (zoomState != null) {
			// Unregistering from the previous state stops it from still invalidating this view.
			zoomState.deleteObserver(this);
		}

		zoomState = state;
		// state must not be null, since addObserver is called on it directly.
		zoomState.addObserver(this);

		invalidate();
	}

	@Override
	public void update(final Observable observable, final Object data) {
		// Reached through the state's notifyObservers; the next onDraw reads the new values.
		invalidate();
	}
}
