package com.baidu.platform.comapi.d;

/*
 * Stand-in for the map SDK's holder of the two values a passed key check hands back
 * (com.baidu.platform.comapi.d.c, static b(String, String)). The stand-in key check never
 * passes, so nothing is ever stored here by the app.
 */
public class c {

	static String first;
	static String second;

	public static void b(String first, String second) {
		c.first = first;
		c.second = second;
	}
}
