package com.baidu.platform.comjni.engine;

import android.os.Handler;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the map SDK's engine message registry (com.baidu.platform.comjni.engine.a):
 * a(id, handler) registers a handler for an engine message id, b(id, handler) removes it.
 */
public class a {

	/**
	 * Handlers are only stored here; nothing ever sends them a message.
	 */
	private static final SparseArray<List<Handler>> handlers = new SparseArray<List<Handler>>();

	public static synchronized void a(int what, Handler handler) {
		List<Handler> list = handlers.get(what);
		if (list == null) {
			list = new ArrayList<Handler>();
			handlers.put(what, list);
		}
		if (!list.contains(handler)) {
			list.add(handler);
		}
	}

	public static synchronized void b(int what, Handler handler) {
		List<Handler> list = handlers.get(what);
		if (list != null) {
			list.remove(handler);
		}
	}
}
