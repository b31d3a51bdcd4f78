/*
 * What LoadDataTask needs from a list screen: its context, adapter, item list, a loader for more
 * items, and finished and refreshing flags.
 */
package com.example.tagdisplay4.activity.template;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public interface ListHost {
    public Context getContext();
    public BaseAdapter getAdapter();
    public List getItemList();
    public void addItems(List results, int initialCount);
    public void setFinished(boolean finished);
    public void setRefreshing(boolean refreshing);
}
