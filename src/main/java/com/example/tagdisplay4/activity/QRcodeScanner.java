package com.example.tagdisplay4.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.example.tagdisplay4.activity.template.SlidableButton;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 二维码扫描界面：相机预览的每一帧都按二维码解码，解出的文字即艺术品编号，交给 Tab 首页的扫描页显示。
 */
public class QRcodeScanner extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	// 返回滑块，由 QRcodeTouchListener 拖动
	SlidableButton backButton;
	/**
	 * The preview starts on whichever comes second, the surface or the open camera; this flag
	 * tells onResume that the surface already exists.
	 */
	private SurfaceView previewView;
	private Camera camera = null;
	private boolean hasSurface = false;
	/**
	 * Set by the first decoded code so that frames already queued are ignored. It is cleared in
	 * onResume so that a return to the scanner scans again.
	 */
	private boolean scanned = false;
	/**
	 * One reader serves every frame and is reset after each decode attempt.
	 */
	private final QRCodeReader reader = new QRCodeReader();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", "QRcodeScanner onCreate");
		setContentView(R.layout.activity_qrcode_scanner);
		previewView = (SurfaceView) findViewById(R.id.preview_view);
		backButton = (SlidableButton) findViewById(R.id.bt_slide_back);
		findViewById(R.id.back_bar).setOnTouchListener(new QRcodeTouchListener(this));
		previewView.getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		scanned = false;
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			camera = null;
		}
		// No camera (absent or held by another app): nothing to scan with, so the scanner closes.
		if (camera == null) {
			Log.e("QR", "camera open failed");
			Toast.makeText(this, R.string.prompt_camera_err, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// The callback is set before the preview can start, so no early frame goes undecoded.
		camera.setPreviewCallback(this);
		if (hasSurface)
			startPreview(previewView.getHolder());
	}

	@Override
	protected void onPause() {
		// The camera is released on every pause and reopened in onResume, so other apps can open
		// it in between.
		releaseCamera();
		super.onPause();
	}

	/**
	 * Frames arrive on the main thread; each is decoded until one holds a QR code.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (scanned || data == null)
			return;
		Camera.Size size = camera.getParameters().getPreviewSize();
		String artId = decode(data, size.width, size.height);
		if (artId != null) {
			scanned = true;
			Log.i("QR", "scanned:" + artId);
			// TabPageActivity is singleTask: an existing one takes this intent in onNewIntent.
			Intent intent = new Intent(this, TabPageActivity.class);
			intent.putExtra("QRcode", true);
			intent.putExtra("art", artId);
			startActivity(intent);
			// Releasing here clears the preview callback, so no further frame arrives. The release
			// in onPause then finds no camera and does nothing.
			closeScanner();
		}
	}

	/**
	 * The preview is NV21 by default, whose first width*height bytes are the luminance plane.
	 * Returns null when the frame holds no readable QR code.
	 */
	private String decode(byte[] data, int width, int height) {
		try {
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
					0, 0, width, height, false);
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			// Surrounding whitespace is dropped before the text is passed on as the art id.
			return result.getText().trim();
		} catch (ReaderException e) {
			return null;
		} catch (IllegalArgumentException e) {
			// A frame smaller than the preview size
			return null;
		} finally {
			// This runs whether or not a code was found, so the next frame starts with a fresh
			// reader.
			reader.reset();
		}
	}

	void closeScanner() {
		releaseCamera();
		finish();
	}

	/**
	 * Does nothing without an open camera. A failing preview display is only logged, and the
	 * scanner stays open without a preview.
	 */
	private void startPreview(SurfaceHolder holder) {
		if (camera == null)
			return;
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			Log.e("QR", "preview failed", e);
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			// The callback is cleared first, so no more frames are delivered once the camera is
			// released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			// Nulling the field makes a second call, as from closeScanner and then onPause, do
			// nothing.
			camera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		startPreview(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only the flag is cleared; the camera is stopped and released in onPause.
		hasSurface = false;
	}
}
