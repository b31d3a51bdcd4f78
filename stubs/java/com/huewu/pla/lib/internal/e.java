package com.huewu.pla.lib.internal;

/*
 * Stand-in for the multi-column list library's scroll listener (obfuscated name "e"):
 * the list calls it as an AbsListView calls its OnScrollListener.
 */
public interface e {

	/** The scroll state changed (0 idle, 1 touch scroll, 2 fling). */
	void a(PLA_AbsListView view, int scrollState);

	/** The list scrolled or was laid out; positions count the header views first. */
	void a(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount);
}
