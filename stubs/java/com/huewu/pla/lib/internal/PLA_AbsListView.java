package com.huewu.pla.lib.internal;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the multi-column list library's base list view (PLA_AbsListView): a ScrollView
 * holding the header views and, below them, the adapter's item views dealt round-robin into
 * columns. It rebuilds its items when the adapter's data changes and calls its scroll listener
 * as an AbsListView does: when the listener is set, after the items change, on every
 * layout and on every scroll.
 */
public class PLA_AbsListView extends ScrollView {

	/** Called as an AbsListView calls its OnScrollListener. */
	public interface OnScrollListener {

		/** The scroll state changed (0 idle, 1 touch scroll, 2 fling). */
		void onScrollStateChanged(PLA_AbsListView view, int scrollState);

		/** The list scrolled or was laid out; positions count the header views first. */
		void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount);
	}

	private static final int SCROLL_STATE_IDLE = 0;
	private static final int SCROLL_STATE_TOUCH_SCROLL = 1;

	private final LinearLayout headerLayout;
	private final LinearLayout columnLayout;
	private LinearLayout[] columns;

	private final List<View> headerViews = new ArrayList<View>();
	private final List<View> itemViews = new ArrayList<View>();
	private final List<Integer> itemTypes = new ArrayList<Integer>();

	private ListAdapter adapter;
	private OnScrollListener scrollListener;
	private int scrollState = SCROLL_STATE_IDLE;
	private boolean touching;

	// last position triple handed to the listener, so layouts report only changes
	private int lastFirst = -1;
	private int lastCount = -1;
	private int lastTotal = -1;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuild();
		}

		@Override
		public void onInvalidated() {
			rebuild();
		}
	};

	public PLA_AbsListView(Context context) {
		this(context, null);
	}

	public PLA_AbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		headerLayout = new LinearLayout(context);
		headerLayout.setOrientation(LinearLayout.VERTICAL);
		columnLayout = new LinearLayout(context);
		columnLayout.setOrientation(LinearLayout.HORIZONTAL);
		content.addView(headerLayout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		content.addView(columnLayout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(content, new ScrollView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setColumnCount(1);
	}

	/** Sets the number of columns the items are dealt into. */
	protected void setColumnCount(int count) {
		columnLayout.removeAllViews();
		columns = new LinearLayout[Math.max(1, count)];
		for (int i = 0; i < columns.length; i++) {
			columns[i] = new LinearLayout(getContext());
			columns[i].setOrientation(LinearLayout.VERTICAL);
			columnLayout.addView(columns[i], new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		rebuild();
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		itemViews.clear();
		itemTypes.clear();
		scrollTo(0, 0);
		rebuild();
	}

	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
		reportScroll(true);
	}

	/** Adds a header view above the items. */
	public void addHeaderView(View header) {
		headerViews.add(header);
		headerLayout.addView(header);
	}

	/** Takes away a header view added with addHeaderView(View). */
	public void removeHeaderView(View header) {
		headerViews.remove(header);
		headerLayout.removeView(header);
		reportScroll(false);
	}

	/** Makes the item views again from the adapter, offering the old ones for reuse. */
	private void rebuild() {
		if (columns == null) {
			return;
		}
		// Every item view is made and kept at once, and an old view is offered back only to the
		// same position. The library's list makes only the visible views and reuses any scrapped
		// view of the same type.
		List<View> oldViews = new ArrayList<View>(itemViews);
		List<Integer> oldTypes = new ArrayList<Integer>(itemTypes);
		itemViews.clear();
		itemTypes.clear();
		for (LinearLayout column : columns) {
			column.removeAllViews();
		}
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			int type = adapter.getItemViewType(i);
			View convertView = (type >= 0 && i < oldViews.size() && oldTypes.get(i) == type)
					? oldViews.get(i) : null;
			LinearLayout column = columns[i % columns.length];
			View view = adapter.getView(i, convertView, column);
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			column.addView(view);
			itemViews.add(view);
			itemTypes.add(type);
		}
		reportScroll(false);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		reportScroll(true);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (touching && scrollState == SCROLL_STATE_IDLE) {
			setScrollState(SCROLL_STATE_TOUCH_SCROLL);
		}
		reportScroll(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		touching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
		boolean handled = super.onTouchEvent(ev);
		if (!touching) {
			// Lifting the finger goes straight to idle, so fling (2) is never reported. The
			// library's list reports fling while a fling runs.
			setScrollState(SCROLL_STATE_IDLE);
		}
		return handled;
	}

	private void setScrollState(int state) {
		if (state != scrollState) {
			scrollState = state;
			if (scrollListener != null) {
				scrollListener.onScrollStateChanged(this, state);
			}
		}
	}

	/**
	 * Hands the listener the first visible position, the number of visible positions and the
	 * total (headers first, then items; nothing without an adapter); unless always is set, only when they changed since the
	 * last call. Views not laid out yet count as not visible.
	 */
	private void reportScroll(boolean always) {
		if (scrollListener == null) {
			return;
		}
		int top = getScrollY();
		int bottom = top + getHeight();
		int first = -1;
		int last = -1;
		// as in a list view, the headers count only once there is an adapter
		int total = adapter == null ? 0 : headerViews.size() + itemViews.size();
		for (int position = 0; position < total; position++) {
			View view = position < headerViews.size() ? headerViews.get(position)
					: itemViews.get(position - headerViews.size());
			if (getHeight() == 0 || !view.isLaidOut()) {
				continue;
			}
			int y = topInList(view);
			if (y < bottom && y + view.getHeight() >= top) {
				if (first < 0) {
					first = position;
				}
				last = position;
			}
		}
		int visible = first < 0 ? 0 : last - first + 1;
		first = Math.max(first, 0);
		if (!always && first == lastFirst && visible == lastCount && total == lastTotal) {
			return;
		}
		lastFirst = first;
		lastCount = visible;
		lastTotal = total;
		scrollListener.onScroll(this, first, visible, total);
	}

	private int topInList(View view) {
		int y = 0;
		View v = view;
		while (v != null && v != this) {
			y += v.getTop();
			v = v.getParent() instanceof View ? (View) v.getParent() : null;
		}
		return y;
	}
}
