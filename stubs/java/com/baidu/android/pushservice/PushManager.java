package com.baidu.android.pushservice;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for the push service's PushManager: the push service is a cloud service, so this
 * only keeps what the app hands it (the login type and api key of startWork, and the
 * notification builders by id).
 */
public class PushManager {

	public static int loginType;
	public static String apiKey;
	public static final Map<Integer, CustomPushNotificationBuilder> builders =
			new HashMap<Integer, CustomPushNotificationBuilder>();

	public static void startWork(Context context, int loginType, String apiKey) {
		PushManager.loginType = loginType;
		PushManager.apiKey = apiKey;
	}

	public static void setNotificationBuilder(Context context, int id,
			CustomPushNotificationBuilder builder) {
		builders.put(id, builder);
	}
}
