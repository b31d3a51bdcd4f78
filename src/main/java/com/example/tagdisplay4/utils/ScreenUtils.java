/*
 * Keeps display metrics captured from an activity by initMetrics; until that call, width and
 * height fall back to 320 by 480 pixels.
 */
package com.example.tagdisplay4.utils;

import android.app.Activity;
import android.hardware.Camera;
import android.util.DisplayMetrics;

public class ScreenUtils {
	
	private static DisplayMetrics metrics = null;
	
	public static void initMetrics(Activity activity){
		metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}
	
	public static int getScreenWidth(){
		return metrics != null ? metrics.widthPixels : 320;
	}
	
	public static int getScreenHeight(){
		return metrics != null ? metrics.heightPixels : 480;
	}
	
	public static boolean hasCamera(){
		// True when the device reports at least one camera.
		return Camera.getNumberOfCameras() > 0;
	}

}
