package com.baidu.platform.comapi;

import android.content.Context;

/*
 * Stand-in for the map SDK's engine (com.baidu.platform.comapi.a) that BMapManager creates:
 * a(Context) initialises it, a() starts, b() stops, c() destroys. There is no native engine
 * behind it, so each step only keeps its state and succeeds.
 */
public class a {

	private Context context;
	private boolean started;

	/** Initialises the engine with the app's context; true when it accepts it. */
	public boolean a(Context context) {
		this.context = context;
		return true;
	}

	/** Starts the engine. */
	public boolean a() {
		started = true;
		return true;
	}

	/** Stops the engine. */
	public boolean b() {
		started = false;
		return true;
	}

	/** Destroys the engine. */
	public void c() {
		started = false;
		context = null;
	}
}
