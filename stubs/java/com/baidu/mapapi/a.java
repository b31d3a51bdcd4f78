package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/*
 * Stand-in for the map SDK's engine message handler (com.baidu.mapapi.a): made by BMapManager
 * with itself, it hands every message on the main thread to the manager's handleEngineMessage.
 */
class a extends Handler {

	private final BMapManager manager;

	a(BMapManager manager) {
		super(Looper.getMainLooper());
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		manager.handleEngineMessage(msg);
	}
}
