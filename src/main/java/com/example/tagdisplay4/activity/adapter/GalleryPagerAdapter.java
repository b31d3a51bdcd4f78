/*
 * Pages through a fixed list of ready-made views, using each view itself as its page key.
 */
package com.example.tagdisplay4.activity.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class GalleryPagerAdapter extends PagerAdapter {
    private List itemList;

    public GalleryPagerAdapter(List itemList) {
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) itemList.get(position), 0);
        return itemList.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) itemList.get(position));
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public void startUpdate(View arg0){
    }

    @Override
    public void finishUpdate(View arg0){
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1){
    	return arg0 == arg1;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
