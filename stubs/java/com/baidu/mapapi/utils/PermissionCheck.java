package com.baidu.mapapi.utils;

import android.content.Context;

/*
 * Stand-in for the map SDK's PermissionCheck, the check of the app's map key against its
 * maker's server. That server is not here and no key is made, so the stand-in always refuses:
 * check() hands the listener a result with status -1 and a non-zero state, and returns false.
 */
public class PermissionCheck {

	/** State of a refused check: the key could not be verified. */
	public static final int STATE_REFUSED = 1;

	/** Receives the result of a check. */
	public interface b {
		void onGetPermissionCheckResult(a result);
	}

	/** Result of a check: a status, b state, c and d the values a passed check gives, e message. */
	public static class a {
		public int a;
		public int b;
		public String c;
		public String d;
		public String e;
	}

	private static Context context;
	private static String key;
	private static String appName;
	private static String appId;
	private static b listener;

	public static void init(Context context, String key, String appName, String appId) {
		PermissionCheck.context = context;
		PermissionCheck.key = key;
		PermissionCheck.appName = appName;
		PermissionCheck.appId = appId;
	}

	public static void setPermissionCheckResultListener(b listener) {
		PermissionCheck.listener = listener;
	}

	public static boolean check() {
		a result = new a();
		result.a = -1;
		result.b = STATE_REFUSED;
		result.e = "key refused: the key check server is not available";
		if (listener != null) {
			listener.onGetPermissionCheckResult(result);
		}
		return false;
	}

	public static void destory() {
		listener = null;
		context = null;
	}
}
