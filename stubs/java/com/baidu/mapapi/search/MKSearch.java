package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/*
 * Stand-in for the map SDK's MKSearch, whose geocoding asks its maker's server. This one looks
 * the address up in a small table of the exhibition halls the backend stand-in serves, and
 * answers on the main thread, as the SDK's callback does: onGetAddrResult with the point and
 * error 0, or with no result and ERROR_NOT_FOUND for an address not in the table.
 */
public class MKSearch {

	/** Error of a geocode search whose address is not known. */
	public static final int ERROR_NOT_FOUND = 100;

	// "city|address" (trimmed, lower case) -> {latitude, longitude}
	private static final Map<String, double[]> ADDRESSES = new HashMap<String, double[]>();
	static {
		ADDRESSES.put(key("1 Riverside Avenue", "Shanghai"), new double[] { 31.2304, 121.4737 });
		ADDRESSES.put(key("88 Museum Road", "Shanghai"), new double[] { 31.2243, 121.4690 });
		ADDRESSES.put(key("12 Gallery Lane", "Beijing"), new double[] { 39.9042, 116.4074 });
	}

	private MKSearchListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private static String key(String address, String city) {
		return (city == null ? "" : city.trim().toLowerCase(Locale.ROOT)) + "|"
				+ (address == null ? "" : address.trim().toLowerCase(Locale.ROOT));
	}

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	/**
	 * Looks the address up, in any city when none is given; the answer goes to the listener later,
	 * on the main thread.
	 */
	public int geocode(final String address, final String city) {
		double[] found = ADDRESSES.get(key(address, city));
		if (city == null || city.trim().isEmpty()) {
			for (Map.Entry<String, double[]> entry : ADDRESSES.entrySet()) {
				if (entry.getKey().endsWith(key(address, null))) {
					found = entry.getValue();
				}
			}
		}
		final double[] point = found;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (point == null) {
					listener.onGetAddrResult(null, ERROR_NOT_FOUND);
					return;
				}
				MKAddrInfo result = new MKAddrInfo();
				result.geoPt = new GeoPoint((int) Math.round(point[0] * 1E6),
						(int) Math.round(point[1] * 1E6));
				listener.onGetAddrResult(result, 0);
			}
		});
		return 0;
	}
}
