package com.baidu.mapapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*
 * Stand-in for the map SDK's network receiver (com.baidu.mapapi.b), which BMapManager registers
 * for connectivity and wifi changes. It would tell the native map engine about them; the
 * stand-in engine has nothing to tell, so it ignores them.
 */
class b extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
