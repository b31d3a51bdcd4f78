package com.baidu.mapapi.utils;

import android.content.Context;

/*
 * Stand-in for the map SDK's helper (com.baidu.mapapi.utils.a, static a(Context)) giving the
 * app's identity that the key check sends along with the key: here the app's package name.
 */
public class a {

	public static String a(Context context) {
		return context.getPackageName();
	}
}
