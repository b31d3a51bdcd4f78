package com.example.tagdisplay4.activity.template;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.example.tagdisplay4.activity.Styleable;

/**
 * Per-child flow settings; posX/posY are written during measure and read during layout.
 */
public class FlowLayout$LayoutParams extends ViewGroup.LayoutParams {

    public boolean newLine;
    public int horizontalSpacing;

    int posX;
    int posY;

    public FlowLayout$LayoutParams(int w, int h) {
        super(w, h);
        // Not set, so the parent's horizontal spacing is used.
        horizontalSpacing = -1;
    }

    public FlowLayout$LayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);

        TypedArray a = c.obtainStyledAttributes(attrs, Styleable.FlowLayout_LayoutParams);

        try {
            // -1 default marks "not set" so the parent's horizontal spacing is used instead.
            horizontalSpacing = a.getDimensionPixelSize(1, -1);
            // When true, the next child starts a new row.
            newLine = a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
    }
}
