/*
 * Keeps the exhibition image pager's swipes from being taken by enclosing views. On down, move and
 * up events it asks the pager's parents not to intercept touches. It always returns false, so the
 * pager still handles the event itself.
 */
package com.example.tagdisplay4.activity.adapter;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

class PagerTouchListener implements View.OnTouchListener {
    final ExhibitionDetail detail;

    PagerTouchListener(ExhibitionDetail detail) {
        this.detail = detail;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PointF oriP = new PointF();
        PointF curP = new PointF();
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            ((ViewGroup) v).requestDisallowInterceptTouchEvent(true);
            if (oriP.x != curP.x || oriP.y != curP.y) {
                return false;
            }
        }
        return false;
    }
}
