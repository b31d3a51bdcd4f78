package com.example.tagdisplay4.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class AppInfo {
	
	/**
	 * The installed versionCode of this app, or -1 if the package manager does not know it.
	 */
	public static int getVersionCode(Context context) {
		// -1 stays when the lookup fails; StartActivity then treats any fetched version as newer.
		int verCode = -1;
		try {
			// Flags 0 asks for no extra package details; only the version fields are read.
			verCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("Update", e.getMessage());
		}
		return verCode;
	}
	
	/**
	 * The installed versionName of this app, or "" if the package manager does not know it.
	 */
	public static String getVersionName(Context context) {
		// "" stays when the lookup fails.
		String verName = "";
		try {
			verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("Update", e.getMessage());
		}
		return verName;
	}

}
