/*
 * What a helper needs from its screen: context, view lookup by id, and closing it.
 */
package com.example.tagdisplay4.activity.template;

import android.content.Context;
import android.view.View;

public interface ViewHost {
    public Context getContext();
    public View findView(int id);
    public void finish();
}
