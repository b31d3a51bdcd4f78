package com.huewu.pla.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.example.tagdisplay4.activity.Styleable;
import com.huewu.pla.lib.internal.PLA_AbsListView;

/*
 * Stand-in for the multi-column list library's MultiColumnListView: the list view of
 * PLA_AbsListView with the number of columns taken from the layout's plaColumnNumber
 * attribute (2 when not given).
 */
public class MultiColumnListView extends PLA_AbsListView {

	public MultiColumnListView(Context context) {
		this(context, null);
	}

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.MultiColumnListView);
		int columns = a.getInt(Styleable.MultiColumnListView_plaColumnNumber, 2);
		a.recycle();
		setColumnCount(columns);
	}
}
