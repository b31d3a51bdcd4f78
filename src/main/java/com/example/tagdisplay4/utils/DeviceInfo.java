/*
 * Caches one device identifier for the whole process, read once from the telephony service, and
 * returns it with an android- prefix.
 */
package com.example.tagdisplay4.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

public class DeviceInfo {
	
	private static String prefix = "android-";
	
	private static String deviceId = null;
	
	public static void loadDeviceId(Context context){
		if (deviceId == null){
			// Set first so the id stays anonymity if reading the real id throws.
			deviceId = "anonymity";
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	        try{
	        	deviceId = telephonyManager.getDeviceId();
	        }
	        catch(Exception ex){
	        	Log.e("STATE",ex.getMessage());
	        }
		}
	}
	
	public static String getUniqueId(){
		return prefix + deviceId;
	}

}
